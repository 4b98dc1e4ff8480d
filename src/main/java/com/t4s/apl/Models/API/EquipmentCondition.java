/*
 * Represents one equipment entry in GeneralInspection's "Equipment Condition" list, with Gson
 * mapping each string field to its JSON key. It pairs a code with a description for both the
 * equipment and the fixed asset. It also holds a checked value, serial number, ownership, remarks
 * and an attachment, and validates none of them.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EquipmentCondition {

    /**
     * Typed as String, so a JSON true or 1 arrives as the text "true" or "1"; callers compare
     * text, not a boolean.
     */
    @SerializedName("Checked")
    @Expose
    private String checked;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    /**
     * Each code and its description are stored independently, and nothing keeps them consistent
     * with one another.
     */
    @SerializedName("FixedAssetCode")
    @Expose
    private String fixedAssetCode;
    @SerializedName("FixedAssetDesc")
    @Expose
    private String fixedAssetDesc;
    /**
     * The attachment text is stored exactly as the JSON gives it; this class neither decodes nor
     * checks it.
     */
    @SerializedName("Attachment")
    @Expose
    private String attachment;
    /**
     * The key OwnerShip has a capital S, and Gson matches keys case-sensitively, so "Ownership" in
     * the JSON would leave this field null.
     */
    @SerializedName("OwnerShip")
    @Expose
    private String ownerShip;
    @SerializedName("EquipmentCode")
    @Expose
    private String equipmentCode;
    @SerializedName("EquipmentDesc")
    @Expose
    private String equipmentDesc;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getEquipmentDesc() {
        return equipmentDesc;
    }

    public void setEquipmentDesc(String equipmentDesc) {
        this.equipmentDesc = equipmentDesc;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFixedAssetDesc() {
        return fixedAssetDesc;
    }

    public void setFixedAssetDesc(String fixedAssetDesc) {
        this.fixedAssetDesc = fixedAssetDesc;
    }

    public String getOwnerShip() {
        return ownerShip;
    }

    public void setOwnerShip(String ownerShip) {
        this.ownerShip = ownerShip;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getFixedAssetCode() {
        return fixedAssetCode;
    }

    public void setFixedAssetCode(String fixedAssetCode) {
        this.fixedAssetCode = fixedAssetCode;
    }

}
