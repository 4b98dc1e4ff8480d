/*
 * Holds the results of one general inspection for Gson. These are a list of Standard entries, a
 * list of EquipmentCondition entries under the key "Equipment Condition", the s_long and s_lat
 * strings, a signature attachment, a user acknowledgement and comments. Both lists start null and
 * stay so when their keys are missing.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeneralInspection {

    @SerializedName("Standards")
    @Expose
    private List<Standard> standards = null;
    /**
     * s_long and s_lat are kept as text, and no range or number check happens here.
     */
    @SerializedName("s_long")
    @Expose
    private String s_long;
    @SerializedName("s_lat")
    @Expose
    private String s_lat;
    /**
     * The JSON key contains a space and must match it exactly, or the list stays null.
     */
    @SerializedName("Equipment Condition")
    @Expose
    private List<EquipmentCondition> equipmentCondition = null;

    public String getSignatureAttachment() {
        return signatureAttachment;
    }

    public void setSignatureAttachment(String signatureAttachment) {
        this.signatureAttachment = signatureAttachment;
    }

    /**
     * These keys are lowercase (signatureAttachment, userAck, comments), unlike the capitalised
     * keys elsewhere in this package. Gson matches case-sensitively, so a key "Comments" would not
     * fill comments.
     */
    @SerializedName("signatureAttachment")
    @Expose
    private String signatureAttachment;

    @SerializedName("userAck")
    @Expose
    private String userAck;

    public List<EquipmentCondition> getEquipmentCondition() {
        return equipmentCondition;
    }

    public void setEquipmentCondition(List<EquipmentCondition> equipmentCondition) {
        this.equipmentCondition = equipmentCondition;
    }

    public List<Standard> getStandards() {
        return standards;
    }

    public void setStandards(List<Standard> standards) {
        this.standards = standards;
    }
    public String getUserAck() {
        return userAck;
    }

    public void setUserAck(String userAck) {
        this.userAck = userAck;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    @SerializedName("comments")
    @Expose
    private String comments;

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
