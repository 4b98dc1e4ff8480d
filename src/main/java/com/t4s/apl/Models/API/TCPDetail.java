/*
 * Holds one site record with tour, visit and inspection values as twenty-three fields that Gson
 * maps to and from the JSON keys named in each SerializedName annotation. Twenty-two of them are
 * text. The InspExecDetail key holds a nested JSON object, which Gson parses into a separate
 * InspExecDetail instance and writes back as a nested object. Accessors only store and return
 * fields. Kilometres, times and coordinates therefore stay as the strings received and must be
 * parsed by the caller before any arithmetic.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TCPDetail {
    @SerializedName("Kms")
    @Expose
    private String kms;
    @SerializedName("CoCoSite")
    @Expose
    private String coCoSite;
    /**
     * The fields InspectionDate, IsOnSite and RIComments start with a capital letter, but Gson
     * binds by the SerializedName value. Renaming one of these Java fields does not change its
     * JSON key.
     */
    @SerializedName("InspectionDate")
    @Expose
    private String InspectionDate;
    /**
     * IsOnSite is a String, not a boolean. A JSON true under this key is read by Gson's String
     * adapter as the text true, so checking it needs string comparison.
     */
    @SerializedName("IsOnSite")
    @Expose
    private String IsOnSite;
    @SerializedName("RIComments")
    @Expose
    private String RIComments;
    @SerializedName("s_long")
    @Expose
    private String s_long;
    @SerializedName("s_lat")
    @Expose
    private String s_lat;
    @SerializedName("PrevTCPCode")
    @Expose
    private String prevTCPCode;
    @SerializedName("PrevTCPDate")
    @Expose
    private String prevTCPDate;
    /**
     * If this key is missing or JSON null, the reference stays null. Callers reaching into the
     * nested record must check it first.
     */
    @SerializedName("InspExecDetail")
    @Expose
    private InspExecDetail inspExecDetail;
    @SerializedName("CostCentreDesc")
    @Expose
    private String costCentreDesc;
    @SerializedName("DistrictDesc")
    @Expose
    private String districtDesc;
    @SerializedName("District")
    @Expose
    private String district;
    @SerializedName("CostCentre")
    @Expose
    private String costCentre;

    @SerializedName("Location")
    @Expose
    private String location;

    @SerializedName("LocationDesc")
    @Expose
    private String locationDesc;

    /**
     * Tour order is text, so sorting by it as a string puts 10 before 2. Parse it to an integer to
     * get the numeric order.
     */
    @SerializedName("TourOrder")
    @Expose
    private String tourOrder;
    /**
     * The serialized name must match the incoming key letter for letter, including its doubled n,
     * or the field stays null.
     */
    @SerializedName("TourPlanninng")
    @Expose
    private String tourPlanninng;
    @SerializedName("VisitDate")
    @Expose
    private String visitDate;
    @SerializedName("VisitPurpose")
    @Expose
    private String visitPurpose;
    @SerializedName("TravelTime")
    @Expose
    private String travelTime;
    @SerializedName("InspectionTime")
    @Expose
    private String inspectionTime;

    /**
     * The last inspection date is separate from InspectionDate and PrevTCPDate. Each is filled
     * only from its own key, and none is derived from another.
     */
    @SerializedName("LastInspectionDate")
    @Expose
    private String lastInspectionDate;

    public String getVisitPurpose() {
        return visitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.visitPurpose = visitPurpose;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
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

    public String getDistrictDesc() {
        return districtDesc;
    }

    public void setDistrictDesc(String districtDesc) {
        this.districtDesc = districtDesc;
    }

    public String getLastInspectionDate() {
        return lastInspectionDate;
    }

    public void setLastInspectionDate(String lastInspectionDate) {
        this.lastInspectionDate = lastInspectionDate;
    }

    public String getTourPlanninng() {
        return tourPlanninng;
    }

    public void setTourPlanninng(String tourPlanninng) {
        this.tourPlanninng = tourPlanninng;
    }

    public InspExecDetail getInspExecDetail() {
        return inspExecDetail;
    }

    public void setInspExecDetail(InspExecDetail inspExecDetail) {
        this.inspExecDetail = inspExecDetail;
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

    public String getCostCentreDesc() {
        return costCentreDesc;
    }

    public void setCostCentreDesc(String costCentreDesc) {
        this.costCentreDesc = costCentreDesc;
    }

    public String getCoCoSite() {
        return coCoSite;
    }

    public void setCoCoSite(String coCoSite) {
        this.coCoSite = coCoSite;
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

    public String getInspectionDate() {
        return InspectionDate;
    }

    /**
     * The parameter name differs from the field only in case, so the bare assignment writes the
     * field. The same holds for setRIComments and setIsOnSite below.
     */
    public void setInspectionDate(String inspectionDate) {
        InspectionDate = inspectionDate;
    }

    public String getRIComments() {
        return RIComments;
    }

    public void setRIComments(String riComments) {
        RIComments = riComments;
    }

    public String getIsOnSite() {
        return IsOnSite;
    }

    public void setIsOnSite(String isOnSite) {
        IsOnSite = isOnSite;
    }

    public String getS_long() {
        return s_long;
    }

    public void setS_long(String s_long) {
        this.s_long = s_long;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

}
