/*
 * Holds one equipment line made of its own id; the MA_TCP_ID, Server_TCP_code,
 * MA_TCP_RetailSite_id, CostCentreID and MA_GI_id identifiers; main and fixed-asset codes with
 * descriptions; Ownership, ItemChecked, Remarks and SerialNo; five Att_ values; five s_ values; a
 * Status string; and an isStatusShow flag. Every numeric and boolean field is a wrapper type, so
 * each starts as null rather than 0 or false. The class only stores values, and its getters and
 * setters neither check, convert nor relate one field to another.
 */
package com.t4s.apl.Models;

public class MA_GI_Equipment {

    /**
     * id is an Integer rather than an int, so null marks an id that has not been assigned, and
     * unboxing it into an int while it is null throws NullPointerException.
     */
    private Integer id;
    private Integer MA_TCP_ID;
    /**
     * This string is held separately from the Integer MA_TCP_ID, and nothing here derives one from
     * the other.
     */
    private String Server_TCP_code;
    private Integer MA_TCP_RetailSite_id;
    private String CostCentreID;
    private Integer MA_GI_id;
    private String MainCode;
    private String MainDesc;
    private String FixAssetCode;
    private String FixAssetDesc;
    private String Ownership;
    /**
     * ItemChecked is a String, not a Boolean, so whatever values callers use for it pass through
     * unchanged.
     */
    private String ItemChecked;
    private String Remarks;
    private String SerialNo;
    /**
     * The five Att_ fields are independent strings. Setting the local path does not fill the
     * server id or server path, which stay null until they are set.
     */
    private String Att_id; //Attachment id
    private String Att_file; //Attachment file
    private String Att_path; //Attachment path
    private String Att_server_id; //Attachment server id
    private String Att_server_path; //Attachment server path
    private String s_date;
    /**
     * s_is_sync and s_status are Integer here, unlike the int versions in MARetailSites, so they
     * can be null and throw NullPointerException if unboxed before being set.
     */
    private Integer s_is_sync;
    private Integer s_status;
    private String s_long;
    private String s_lat;
    /**
     * Status is a free string kept apart from the Integer s_status, and neither is derived from
     * the other.
     */
    private String Status;
    /**
     * As a Boolean wrapper, isStatusShow is null until setStatusShow runs, and unboxing it in a
     * condition before then throws NullPointerException.
     */
    private Boolean isStatusShow;

    /**
     * The accessors are named getStatusShow and setStatusShow, so bean-style tools that work from
     * method names see the property as statusShow rather than isStatusShow.
     */
    public Boolean getStatusShow() {
        return isStatusShow;
    }

    public void setStatusShow(Boolean statusShow) {
        isStatusShow = statusShow;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMA_TCP_ID() {
        return MA_TCP_ID;
    }

    public void setMA_TCP_ID(Integer MA_TCP_ID) {
        this.MA_TCP_ID = MA_TCP_ID;
    }

    public String getServer_TCP_code() {
        return Server_TCP_code;
    }

    public void setServer_TCP_code(String server_TCP_code) {
        Server_TCP_code = server_TCP_code;
    }

    public Integer getMA_TCP_RetailSite_id() {
        return MA_TCP_RetailSite_id;
    }

    public void setMA_TCP_RetailSite_id(Integer MA_TCP_RetailSite_id) {
        this.MA_TCP_RetailSite_id = MA_TCP_RetailSite_id;
    }

    public String getCostCentreID() {
        return CostCentreID;
    }

    public void setCostCentreID(String costCentreID) {
        CostCentreID = costCentreID;
    }

    public Integer getMA_GI_id() {
        return MA_GI_id;
    }

    public void setMA_GI_id(Integer MA_GI_id) {
        this.MA_GI_id = MA_GI_id;
    }

    public String getMainCode() {
        return MainCode;
    }

    public void setMainCode(String mainCode) {
        MainCode = mainCode;
    }

    public String getMainDesc() {
        return MainDesc;
    }

    public void setMainDesc(String mainDesc) {
        MainDesc = mainDesc;
    }

    public String getFixAssetCode() {
        return FixAssetCode;
    }

    public void setFixAssetCode(String fixAssetCode) {
        FixAssetCode = fixAssetCode;
    }

    public String getFixAssetDesc() {
        return FixAssetDesc;
    }

    public void setFixAssetDesc(String fixAssetDesc) {
        FixAssetDesc = fixAssetDesc;
    }

    public String getOwnership() {
        return Ownership;
    }

    public void setOwnership(String ownership) {
        Ownership = ownership;
    }

    public String getItemChecked() {
        return ItemChecked;
    }

    public void setItemChecked(String itemChecked) {
        ItemChecked = itemChecked;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getAtt_id() {
        return Att_id;
    }

    public void setAtt_id(String att_id) {
        Att_id = att_id;
    }

    public String getAtt_file() {
        return Att_file;
    }

    public void setAtt_file(String att_file) {
        Att_file = att_file;
    }

    public String getAtt_path() {
        return Att_path;
    }

    public void setAtt_path(String att_path) {
        Att_path = att_path;
    }

    public String getAtt_server_id() {
        return Att_server_id;
    }

    public void setAtt_server_id(String att_server_id) {
        Att_server_id = att_server_id;
    }

    public String getAtt_server_path() {
        return Att_server_path;
    }

    public void setAtt_server_path(String att_server_path) {
        Att_server_path = att_server_path;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public Integer getS_is_sync() {
        return s_is_sync;
    }

    public void setS_is_sync(Integer s_is_sync) {
        this.s_is_sync = s_is_sync;
    }

    public Integer getS_status() {
        return s_status;
    }

    public void setS_status(Integer s_status) {
        this.s_status = s_status;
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
