/*
 * Holds one record from a JSON payload mapped by Gson: header values such as code, date, status,
 * creator, approver and attached document, plus a nested list of detail entries. Each field is
 * bound to its exact JSON key through @SerializedName, so the Java names can change freely but the
 * key strings must keep matching the payload. Every scalar is kept as a String, so dates and codes
 * arrive unparsed and any conversion falls to callers. Gson fills the fields by reflection rather
 * than through the setters, so the setters matter only for code that builds or edits instances.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TCPList {
    @SerializedName("TCPCode")
    @Expose
    private String tCPCode;
    @SerializedName("TCPDate")
    @Expose
    private String tCPDate;
    @SerializedName("TCPDesc")
    @Expose
    private String tCPDesc;
    @SerializedName("AreaInchargeCode")
    @Expose
    private String areaInchargeCode;
    @SerializedName("AreaInchargeName")
    @Expose
    private String areaInchargeName;
    @SerializedName("TCPStatus")
    @Expose
    private String tCPStatus;
    /**
     * The previous date and the previous code under PrevTCPCode are separate keys, and nothing in
     * this class ties them to the current TCPDate or TCPCode.
     */
    @SerializedName("PrevTCPDate")
    @Expose
    private String prevTCPDate;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @SerializedName("ApprovingUserID")
    @Expose
    private String approvingUserID;
    @SerializedName("TCPDocName")
    @Expose
    private String tCPDocName;
    @SerializedName("PrevTCPCode")
    @Expose
    private String prevTCPCode;
    /**
     * Unlike the other fields, this name starts with a capital letter, which is why setComments
     * can assign it without this. while the JSON key stays "Comments".
     */
    @SerializedName("Comments")
    @Expose
    private String Comments;

    public String getAreaInchargeName() {
        return areaInchargeName;
    }

    public void setAreaInchargeName(String areaInchargeName) {
        this.areaInchargeName = areaInchargeName;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    @SerializedName("TCPDocType")
    @Expose
    private String tCPDocType;

    public String getTCPDocType() {
        return tCPDocType;
    }

    public void setTCPDocType(String tCPDocType) {
        this.tCPDocType = tCPDocType;
    }

    /**
     * Stays null when the payload omits the key, so callers of getTCPDetail must check for null
     * before iterating, while an empty JSON array yields an empty list instead.
     */
    @SerializedName("TCPDetail")
    @Expose
    private List<TCPDetail> tCPDetail = null;


    public String getPrevTCPCode() {
        return prevTCPCode;
    }

    public void setPrevTCPCode(String prevTCPCode) {
        this.prevTCPCode = prevTCPCode;
    }

    public String getTCPDocName() {
        return tCPDocName;
    }

    public void setTCPDocName(String tCPDocName) {
        this.tCPDocName = tCPDocName;
    }

    public String getApprovingUserID() {
        return approvingUserID;
    }

    public void setApprovingUserID(String approvingUserID) {
        this.approvingUserID = approvingUserID;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the stored list itself, so any change made through the returned reference alters
     * this record.
     */
    public List<TCPDetail> getTCPDetail() {
        return tCPDetail;
    }

    public void setTCPDetail(List<TCPDetail> tCPDetail) {
        this.tCPDetail = tCPDetail;
    }

    public String getPrevTCPDate() {
        return prevTCPDate;
    }

    public void setPrevTCPDate(String prevTCPDate) {
        this.prevTCPDate = prevTCPDate;
    }

    public String getTCPDate() {
        return tCPDate;
    }

    public void setTCPDate(String tCPDate) {
        this.tCPDate = tCPDate;
    }

    public String getTCPCode() {
        return tCPCode;
    }

    public void setTCPCode(String tCPCode) {
        this.tCPCode = tCPCode;
    }

    public String getTCPDesc() {
        return tCPDesc;
    }

    public void setTCPDesc(String tCPDesc) {
        this.tCPDesc = tCPDesc;
    }

    public String getAreaInchargeCode() {
        return areaInchargeCode;
    }

    public void setAreaInchargeCode(String areaInchargeCode) {
        this.areaInchargeCode = areaInchargeCode;
    }

    public String getTCPStatus() {
        return tCPStatus;
    }

    public void setTCPStatus(String tCPStatus) {
        this.tCPStatus = tCPStatus;
    }

}
