/*
 * Holds one header record that Gson reads and writes: each field maps to the JSON key named in its
 * @SerializedName, and the detail rows go in the AddTCPDetail list. Gson works on the fields
 * directly, so the getters and setters serve only Java callers. Renaming a field changes nothing
 * in the JSON, but changing an annotation does. @Expose only matters when the Gson instance is
 * built with excludeFieldsWithoutExposeAnnotation; otherwise every non-transient field is used
 * anyway.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddTCP {

    @SerializedName("AreaIncharge")
    @Expose
    private String areaIncharge;
    @SerializedName("DocType")
    @Expose
    private String docType;
    /**
     * PrevTCPCode and PrevTCPDate use the same JSON keys as in AddTCPDetail and DocType. Every
     * date here is a plain string, and no format is parsed or checked.
     */
    @SerializedName("PrevTCPCode")
    @Expose
    private String prevTCPCode;
    @SerializedName("PrevTCPDate")
    @Expose
    private String prevTCPDate;
    @SerializedName("DocDate")
    @Expose
    private String docDate;
    /**
     * The field starts with a lowercase t while its accessors are getTCPCode and setTCPCode; the
     * JSON key comes only from the annotation, TCPCode.
     */
    @SerializedName("TCPCode")
    @Expose
    private String tCPCode;
    @SerializedName("TourDesc")
    @Expose
    private String tourDesc;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Comments")
    @Expose
    private String comments;
    /**
     * Starts null and stays null when the JSON has no AddTCPDetail key, so readers must check
     * before iterating. The setter stores the caller's own list, so later edits to that list show
     * up here too.
     */
    @SerializedName("AddTCPDetail")
    @Expose
    private List<AddTCPDetail> addTCPDetail = null;

    public String getAreaIncharge() {
        return areaIncharge;
    }

    public void setAreaIncharge(String areaIncharge) {
        this.areaIncharge = areaIncharge;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getPrevTCPCode() {
        return prevTCPCode;
    }

    public void setPrevTCPCode(String prevTCPCode) {
        this.prevTCPCode = prevTCPCode;
    }

    public String getPrevTCPDate() {
        return prevTCPDate;
    }

    public void setPrevTCPDate(String prevTCPDate) {
        this.prevTCPDate = prevTCPDate;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getTCPCode() {
        return tCPCode;
    }

    public void setTCPCode(String tCPCode) {
        this.tCPCode = tCPCode;
    }

    public String getTourDesc() {
        return tourDesc;
    }

    public void setTourDesc(String tourDesc) {
        this.tourDesc = tourDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<AddTCPDetail> getAddTCPDetail() {
        return addTCPDetail;
    }

    public void setAddTCPDetail(List<AddTCPDetail> addTCPDetail) {
        this.addTCPDetail = addTCPDetail;
    }

}
