/*
 * Holds one site record of five text values that Gson binds to the JSON keys named in each
 * SerializedName annotation, and its accessors only store and return the field. A key missing from
 * the input leaves the field null. When the object is turned back into JSON, Gson by default
 * leaves null fields out.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetailSite {
    @SerializedName("CostCentre")
    @Expose
    private String costCentre;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("CostCentreDesc")
    @Expose
    private String costCentreDesc;

    @SerializedName("District")
    @Expose
    private String district;

    /**
     * Kept as the date text received, with no parsing or format check here.
     */
    @SerializedName("LastInspDate")
    @Expose
    private String lastInspDate;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCostCentreDesc() {
        return costCentreDesc;
    }

    public void setCostCentreDesc(String costCentreDesc) {
        this.costCentreDesc = costCentreDesc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCostCentre() {
        return costCentre;
    }

    public void setCostCentre(String costCentre) {
        this.costCentre = costCentre;
    }

    public String getLastInspDate() {
        return lastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        this.lastInspDate = lastInspDate;
    }
}
