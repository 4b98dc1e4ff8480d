/*
 * Holds one line made of the id, MA_TCP_ID, Server_TCP_code, MA_TCP_RetailSite_id, CostCentreID
 * and MA_GI_id identifiers; a category ID, group and name; ParticularCode and PartName; Points; a
 * Condition and an ActionPlan, each with its own code; Remarks; five Att_ values; five s_ values;
 * a Status string; and an isStatusShow flag. It has the same identifier, attachment, s_ and flag
 * fields as MA_GI_Equipment and differs only in the category through action-plan fields. Its
 * accessors store and return values with no checks, and because of the wrapper types every unset
 * number or flag is null.
 */
package com.t4s.apl.Models;

public class MA_GI_Standard {

    /**
     * Because id is an Integer, null marks an unassigned id, and unboxing it before it is assigned
     * throws NullPointerException.
     */
    private Integer id;
    private Integer MA_TCP_ID;
    private String Server_TCP_code;
    private Integer MA_TCP_RetailSite_id;
    private String CostCentreID;
    private Integer MA_GI_id;
    private String CategoryID;
    /**
     * CategoryID, CategoryGroup and CategoryName are independent strings, and nothing here looks
     * up the name or group from the ID. Category holds only an ID and a name, so CategoryGroup has
     * no counterpart there.
     */
    private String CategoryGroup;
    private String CategoryName;
    /**
     * ParticularCode and PartName are separate strings, and nothing here derives one from the
     * other.
     */
    private String ParticularCode;
    private String PartName;
    /**
     * Points is a String, so any arithmetic on it needs parsing by the caller, and a non-numeric
     * value is stored without complaint.
     */
    private String Points;
    /**
     * Condition pairs with ConditionCode and ActionPlan pairs with ActionPlanCode, but each setter
     * writes only its own field. Setting one member of a pair leaves the other as it was, which is
     * null if it was never set.
     */
    private String Condition;
    private String ConditionCode;
    private String ActionPlan;
    private String ActionPlanCode;
    private String Remarks;
    /**
     * As in MA_GI_Equipment, the five Att_ strings are set independently, and each stays null
     * until its own setter runs.
     */
    private String Att_id; //Attachment id
    private String Att_file; //Attachment file
    private String Att_path; //Attachment path
    private String Att_server_id; //Attachment server id
    private String Att_server_path; //Attachment server path
    private String s_date;
    private Integer s_is_sync;
    private Integer s_status;
    private String s_long;
    private String s_lat;
    /**
     * Status is kept apart from the Integer s_status, and setting one never updates the other.
     */
    private String Status;
    /**
     * isStatusShow is a Boolean wrapper that starts as null, and getStatusShow returns that null
     * rather than false. Because of the accessor names, bean-style tools see the property as
     * statusShow.
     */
    private Boolean isStatusShow;

    public String getCategoryGroup() {
        return CategoryGroup;
    }

    public void setCategoryGroup(String categoryGroup) {
        CategoryGroup = categoryGroup;
    }

    public String getConditionCode() {
        return ConditionCode;
    }

    public void setConditionCode(String conditionCode) {
        ConditionCode = conditionCode;
    }

    public String getActionPlanCode() {
        return ActionPlanCode;
    }

    public void setActionPlanCode(String actionPlanCode) {
        ActionPlanCode = actionPlanCode;
    }

    public String getParticularCode() {
        return ParticularCode;
    }

    public void setParticularCode(String particularCode) {
        ParticularCode = particularCode;
    }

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

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getPartName() {
        return PartName;
    }

    public void setPartName(String partName) {
        PartName = partName;
    }

    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getActionPlan() {
        return ActionPlan;
    }

    public void setActionPlan(String actionPlan) {
        ActionPlan = actionPlan;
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
