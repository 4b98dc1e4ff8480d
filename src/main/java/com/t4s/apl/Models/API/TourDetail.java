/*
 * Represents one location row from a JSON payload mapped by Gson, with location, district, cost
 * centre code and description, and the last inspection date, each held as a String.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TourDetail {
   @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("CostCentre")
    @Expose
    private String costCentre;
    @SerializedName("CostCentreDesc")
    @Expose
    private String costCentreDesc;
    /**
     * The date is kept as the raw String from the payload, so comparing two of these values as
     * text orders them correctly only when the format puts the year first.
     */
    @SerializedName("LastInspDate")
    @Expose
    private String lastInspDate;

    public String getCostCentre() {
        return costCentre;
    }

    public void setCostCentre(String costCentre) {
        this.costCentre = costCentre;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLastInspDate() {
        return lastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        this.lastInspDate = lastInspDate;
    }

}
