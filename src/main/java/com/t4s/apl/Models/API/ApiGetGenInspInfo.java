/*
 * Wraps the GeneralInspection array of a JSON response as GeneralInspectionInfo objects. The list
 * is null, not empty, when the key is missing.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiGetGenInspInfo {


    @SerializedName("GeneralInspection")
    @Expose
    private List<GeneralInspectionInfo> generalInspection = null;

    public List<GeneralInspectionInfo> getGeneralInspection() {
        return generalInspection;
    }

    public void setGeneralInspection(List<GeneralInspectionInfo> generalInspection) {
        this.generalInspection = generalInspection;
    }

}
