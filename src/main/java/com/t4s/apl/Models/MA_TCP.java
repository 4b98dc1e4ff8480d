/*
 * Holds the header of one TCP record: code, description and date, document id and name, document
 * type id, area incharge, previous code and date, creator, approval and rejection details, and a
 * status. The shared s_ trailer follows these fields. Every field has a plain getter and setter,
 * and no method relates one field to another. For example, setting ApprovedBy neither clears
 * RejectedBy nor changes Status; the class enforces no workflow rules.
 */
package com.t4s.apl.Models;

public class MA_TCP {

    /**
     * id is separate from any MA_TCP_ID kept in other classes; nothing here assigns or checks it.
     */
    int id;
    /**
     * Spelled Server_tcp_code (lower-case tcp) here and in MA_Meterreading, unlike Server_TCP_code
     * in the other classes. The accessors follow suit, so shared code must call getServer_tcp_code
     * on these two classes and getServer_TCP_code elsewhere.
     */
    String Server_tcp_code;
    String TcpDesc;
    String TcpDate;
    String DocID;
    String DocName;
    /**
     * MA_DocType_id reads 0 when unset, the same as a real 0.
     */
    int MA_DocType_id;
    String AreaInchargeID;
    String AreaInchargeDesc;
    /**
     * LastTcpCode and LastTcpDate are stored values. They are not updated when Server_tcp_code or
     * TcpDate change.
     */
    String LastTcpCode;
    String LastTcpDate;
    String CreatedBy;
    String ApprovedBy;
    /**
     * Approval and rejection fields are independent: both groups may be filled at once, and
     * neither affects Status.
     */
    String ApprovedDate;

    String ApprovedComments;
    String RejectedBy;
    String RejectedDate;
    String RejectedComments;
    /**
     * Status is a String separate from the int s_status below; this class never keeps the two in
     * step.
     */
    String Status;

    String s_date;
    int s_is_sync;
    int s_status;
    String s_long;
    String s_lat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServer_tcp_code() {
        return Server_tcp_code;
    }

    public void setServer_tcp_code(String server_tcp_code) {
        this.Server_tcp_code = server_tcp_code;
    }

    public String getTcpDesc() {
        return TcpDesc;
    }

    public void setTcpDesc(String tcpDesc) {
        this.TcpDesc = tcpDesc;
    }

    /**
     * Dates here are Strings in whatever format the caller supplies, with no parsing. Comparing
     * TcpDate with LastTcpDate as text orders correctly only for formats such as yyyy-MM-dd, where
     * "2023-01-05" precedes "2023-11-05".
     */
    public String getTcpDate() {
        return TcpDate;
    }

    public void setTcpDate(String tcpDate) {
        this.TcpDate = tcpDate;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        this.DocID = docID;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        this.DocName = docName;
    }

    public int getMA_DocType_id() {
        return MA_DocType_id;
    }

    public void setMA_DocType_id(int MA_DocType_id) {
        this.MA_DocType_id = MA_DocType_id;
    }

    public String getAreaInchargeID() {
        return AreaInchargeID;
    }

    public void setAreaInchargeID(String areaInchargeID) {
        this.AreaInchargeID = areaInchargeID;
    }

    public String getAreaInchargeDesc() {
        return AreaInchargeDesc;
    }

    public void setAreaInchargeDesc(String areaInchargeDesc) {
        this.AreaInchargeDesc = areaInchargeDesc;
    }

    public String getLastTcpCode() {
        return LastTcpCode;
    }

    public void setLastTcpCode(String lastTcpCode) {
        this.LastTcpCode = lastTcpCode;
    }

    public String getLastTcpDate() {
        return LastTcpDate;
    }

    public void setLastTcpDate(String lastTcpDate) {
        this.LastTcpDate = lastTcpDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.ApprovedBy = approvedBy;
    }

    public String getApprovedDate() {
        return ApprovedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.ApprovedDate = approvedDate;
    }

    public String getApprovedComments() {
        return ApprovedComments;
    }

    public void setApprovedComments(String approvedComments) {
        this.ApprovedComments = approvedComments;
    }

    public String getRejectedBy() {
        return RejectedBy;
    }

    public void setRejectedBy(String rejectedBy) {
        this.RejectedBy = rejectedBy;
    }

    public String getRejectedDate() {
        return RejectedDate;
    }

    public void setRejectedDate(String rejectedDate) {
        this.RejectedDate = rejectedDate;
    }

    public String getRejectedComments() {
        return RejectedComments;
    }

    public void setRejectedComments(String rejectedComments) {
        this.RejectedComments = rejectedComments;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public int getS_is_sync() {
        return s_is_sync;
    }

    public void setS_is_sync(int s_is_sync) {
        this.s_is_sync = s_is_sync;
    }

    public int getS_status() {
        return s_status;
    }

    public void setS_status(int s_status) {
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
