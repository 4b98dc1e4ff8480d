/*
 * Describes one row of AddTCP's AddTCPDetail list, with each field a string that Gson binds to the
 * key in its annotation. Nothing is parsed or validated, so values that look numeric and dates
 * travel as raw text. The class imposes no order among rows; tourOrder is just another string.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddTCPDetail {

    /**
     * Stored as text, so sorting rows by it compares strings: "10" sorts before "2" unless the
     * values are parsed first.
     */
    @SerializedName("TourOrder")
    @Expose
    private String tourOrder;
    @SerializedName("PrevTCPCode")
    @Expose
    private String prevTCPCode;
    @SerializedName("PrevTCPDate")
    @Expose
    private String prevTCPDate;
    @SerializedName("District")
    @Expose
    private String district;
    /**
     * Kept as a string, so sums or comparisons need parsing by the caller, and empty or
     * non-numeric text passes through unchanged.
     */
    @SerializedName("Kms")
    @Expose
    private String kms;
    @SerializedName("VisitPurpose")
    @Expose
    private String visitPurpose;
    @SerializedName("LastInspDate")
    @Expose
    private String lastInspDate;
    /**
     * The field, its accessors and its JSON key all share the spelling TourPlanninng. Changing the
     * key would stop it matching the JSON; renaming only the field would not.
     */
    @SerializedName("TourPlanninng")
    @Expose
    private String tourPlanninng;
    @SerializedName("Location")
    @Expose
    private String location;
    @SerializedName("VisitDate")
    @Expose
    private String visitDate;
    /**
     * Site holds this data under the names travilingTime, inspectionMIN, lastInspectionDate and
     * tourPlanning, so copying between the classes must map each name by hand.
     */
    @SerializedName("TravelTime")
    @Expose
    private String travelTime;
    @SerializedName("InspectionTime")
    @Expose
    private String inspectionTime;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * CostCentre, Status, PrevTCPCode and PrevTCPDate have no field in Site, so nothing there can
     * fill them; they stay null unless set separately.
     */
    @SerializedName("CostCentre")
    @Expose
    private String costCentre;

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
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

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getInspectionTime() {
        return inspectionTime;
    }

    public void setInspectionTime(String inspectionTime) {
        this.inspectionTime = inspectionTime;
    }

    public String getLastInspDate() {
        return lastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        this.lastInspDate = lastInspDate;
    }

    public String getTourPlanninng() {
        return tourPlanninng;
    }

    public void setTourPlanninng(String tourPlanninng) {
        this.tourPlanninng = tourPlanninng;
    }

    public String getPrevTCPCode() {
        return prevTCPCode;
    }

    public void setPrevTCPCode(String prevTCPCode) {
        this.prevTCPCode = prevTCPCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTourOrder() {
        return tourOrder;
    }

    public void setTourOrder(String tourOrder) {
        this.tourOrder = tourOrder;
    }

    public String getPrevTCPDate() {
        return prevTCPDate;
    }

    public void setPrevTCPDate(String prevTCPDate) {
        this.prevTCPDate = prevTCPDate;
    }

    public String getKms() {
        return kms;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
