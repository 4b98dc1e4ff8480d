/*
 * Holds one record made of the id, MA_TCP_ID, Server_TCP_code, MA_TCP_RetailSite_id and
 * CostCentreID identifiers, plus Comments, a userAck string, five UA_ image and server values,
 * five s_ values and a Status string. It shares these identifier and s_ fields with
 * MA_GI_Equipment and MA_GI_Standard, but it has no MA_GI_id and no isStatusShow flag. All numeric
 * fields are Integer, so unset values are null, and the accessors only store and return values.
 */
package com.t4s.apl.Models;

public class MA_GI_Main {

    /**
     * Because id is an Integer, null means no id has been set yet.
     */
    private Integer id;
    private Integer MA_TCP_ID;
    /**
     * Server_TCP_code is held apart from MA_TCP_ID and is not derived from it.
     */
    private String Server_TCP_code;
    private Integer MA_TCP_RetailSite_id;
    private String CostCentreID;
    private String Comments;
    /**
     * userAck is a String rather than a Boolean, so it carries whatever value callers store and
     * defaults to null.
     */
    private String userAck; // user acknowledge
    /**
     * The UA_ fields are five separate strings. Setting UA_img_path does not fill UA_server_id or
     * UA_server_path, and each field stays null until its own setter runs.
     */
    private String UA_img_id;
    private String UA_img_file;
    private String UA_img_path;
    private String UA_server_id;
    private String UA_server_path;
    private String s_date;
    /**
     * s_is_sync and s_status are Integer wrappers that start as null, so unboxing either one
     * before it is set throws NullPointerException.
     */
    private Integer s_is_sync;
    private Integer s_status;
    private String s_long;
    private String s_lat;
    /**
     * Status is a separate free string, and nothing here keeps it in step with s_status.
     */
    private String Status;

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

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getUserAck() {
        return userAck;
    }

    public void setUserAck(String userAck) {
        this.userAck = userAck;
    }

    public String getUA_img_id() {
        return UA_img_id;
    }

    public void setUA_img_id(String UA_img_id) {
        this.UA_img_id = UA_img_id;
    }

    public String getUA_img_file() {
        return UA_img_file;
    }

    public void setUA_img_file(String UA_img_file) {
        this.UA_img_file = UA_img_file;
    }

    public String getUA_img_path() {
        return UA_img_path;
    }

    public void setUA_img_path(String UA_img_path) {
        this.UA_img_path = UA_img_path;
    }

    public String getUA_server_id() {
        return UA_server_id;
    }

    public void setUA_server_id(String UA_server_id) {
        this.UA_server_id = UA_server_id;
    }

    public String getUA_server_path() {
        return UA_server_path;
    }

    public void setUA_server_path(String UA_server_path) {
        this.UA_server_path = UA_server_path;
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
