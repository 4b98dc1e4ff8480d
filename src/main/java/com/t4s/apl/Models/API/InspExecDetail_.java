/*
 * Holds one record of six text values that Gson fills from, or writes to, a JSON object, each
 * field bound to the key named in its SerializedName annotation. The getters and setters only read
 * and store the field, with no checks or conversion. A key absent from the JSON leaves its field
 * null.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InspExecDetail_ {

    /**
     * The key contains a dot, and Gson matches it as a literal key name rather than as a path into
     * a nested object. The incoming JSON must therefore carry the key Insp.DateTime exactly.
     */
    @SerializedName("Insp.DateTime")
    @Expose
    private String inspDateTime;
    @SerializedName("CostCentreDesc")
    @Expose
    private String costCentreDesc;
    @SerializedName("LastInspTCPCode")
    @Expose
    private String lastInspTCPCode;
    @SerializedName("CostCentre")
    @Expose
    private String costCentre;
    @SerializedName("InspExecCode")
    @Expose
    private String inspExecCode;
    @SerializedName("CategoryDesc")
    @Expose
    private String categoryDesc;

    public String getInspDateTime() {
        return inspDateTime;
    }

    public void setInspDateTime(String inspDateTime) {
        this.inspDateTime = inspDateTime;
    }

    public String getCostCentreDesc() {
        return costCentreDesc;
    }

    public void setCostCentreDesc(String costCentreDesc) {
        this.costCentreDesc = costCentreDesc;
    }

    public String getLastInspTCPCode() {
        return lastInspTCPCode;
    }

    public void setLastInspTCPCode(String lastInspTCPCode) {
        this.lastInspTCPCode = lastInspTCPCode;
    }

    public String getCostCentre() {
        return costCentre;
    }

    public void setCostCentre(String costCentre) {
        this.costCentre = costCentre;
    }

    public String getInspExecCode() {
        return inspExecCode;
    }

    public void setInspExecCode(String inspExecCode) {
        this.inspExecCode = inspExecCode;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

}
