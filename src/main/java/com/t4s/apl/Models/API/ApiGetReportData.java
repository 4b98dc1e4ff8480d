/*
 * Gson root whose Score array becomes a list of month and score pairs; a reply without that key
 * leaves the list null.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of InspExecution/GetRetailScore: a site's score per month.
 */
public class ApiGetReportData {

    @SerializedName("Score")
    @Expose
    private List<Score> score;

    public List<Score> getScore() {
        return score;
    }

}
