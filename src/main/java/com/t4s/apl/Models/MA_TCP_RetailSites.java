/*
 * Holds one retail site entry tied to a TCP record. It covers site and cost-centre identifiers,
 * location and district, last inspection code and date, tour and visit details, and a comment with
 * its author and date. It also has a String status, five int Status_IE flags and the shared s_
 * trailer. MA_TCP_ID and Server_TCP_code are plain stored values that nothing here looks up or
 * validates; unlike MA_TCP, this class uses the upper-case Server_TCP_code spelling.
 */
package com.t4s.apl.Models;

public class MA_TCP_RetailSites {

    public int getMA_TCP_ID() {
        return MA_TCP_ID;
    }

    public void setMA_TCP_ID(int MA_TCP_ID) {
        this.MA_TCP_ID = MA_TCP_ID;
    }

    public String getServer_TCP_code() {
        return Server_TCP_code;
    }

    public void setServer_TCP_code(String server_TCP_code) {
        this.Server_TCP_code = server_TCP_code;
    }

    /**
     * MA_RetailSites_id is an int here, whereas MA_SalesData, MA_StockReconciliation and
     * MA_TANKDIPS store MA_TCP_Retailsites_id as a String. Matching them needs a conversion such
     * as Integer.parseInt("42") giving 42, and that call throws NumberFormatException on null or
     * non-numeric text.
     */
    public int getMA_RetailSites_id() {
        return MA_RetailSites_id;
    }

    public void setMA_RetailSites_id(int MA_RetailSites_id) {
        this.MA_RetailSites_id = MA_RetailSites_id;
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

    public String getCostCentreID() {
        return CostCentreID;
    }

    public void setCostCentreID(String costCentreID) {
        this.CostCentreID = costCentreID;
    }

    public String getCostCentreDesc() {
        return CostCentreDesc;
    }

    public void setCostCentreDesc(String costCentreDesc) {
        this.CostCentreDesc = costCentreDesc;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        this.District = district;
    }

    public String getLastInspCode() {
        return LastInspCode;
    }

    public void setLastInspCode(String lastInspCode) {
        this.LastInspCode = lastInspCode;
    }

    /**
     * Field and accessors spell Lastinsp with a lower-case i, unlike LastInspCode just above.
     * Name-matched code must use this exact spelling.
     */
    public String getLastinspDate() {
        return LastinspDate;
    }

    public void setLastinspDate(String lastinspDate) {
        this.LastinspDate = lastinspDate;
    }

    public String getTourPlanning() {
        return TourPlanning;
    }

    public void setTourPlanning(String tourPlanning) {
        this.TourPlanning = tourPlanning;
    }

    /**
     * Unlike its neighbours, the backing field is named visitDate with a lower-case v, so code
     * that reads fields by name must use that form.
     */
    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * TravelTime, InspTime and KMs are Strings. Totals across sites need each value parsed, and a
     * null from an unset field must be handled first.
     */
    public String getTravelTime() {
        return TravelTime;
    }

    public void setTravelTime(String travelTime) {
        this.TravelTime = travelTime;
    }

    public String getInspTime() {
        return InspTime;
    }

    public void setInspTime(String inspTime) {
        this.InspTime = inspTime;
    }

    /**
     * InspectionDate, visitDate and LastinspDate are independent; setting one does not change the
     * others.
     */
    public String getInspectionDate() {
        return InspectionDate;
    }

    public void setInspectionDate(String inspectionDate) {
        this.InspectionDate = inspectionDate;
    }

    public String getCocoSite() {
        return CocoSite;
    }

    public void setCocoSite(String cocoSite) {
        this.CocoSite = cocoSite;
    }

    public String getKMs() {
        return KMs;
    }

    public void setKMs(String KMs) {
        this.KMs = KMs;
    }

    public String getVisitPurpose() {
        return VisitPurpose;
    }

    public void setVisitPurpose(String visitPurpose) {
        this.VisitPurpose = visitPurpose;
    }

    public String getTourOrderNo() {
        return TourOrderNo;
    }

    public void setTourOrderNo(String tourOrderNo) {
        this.TourOrderNo = tourOrderNo;
    }

    /**
     * Comment, CommentedBy and CommentedDate are set separately, so one may be filled while the
     * others stay null.
     */
    public String getCommentedBy() {
        return CommentedBy;
    }

    public void setCommentedBy(String commentedBy) {
        this.CommentedBy = commentedBy;
    }

    public String getCommentedDate() {
        return CommentedDate;
    }

    public void setCommentedDate(String commentedDate) {
        this.CommentedDate = commentedDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        this.Comment = comment;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * The five Status_IE values are separate fields, not an array, so code that walks them must
     * call each getter by name. Each starts at 0 and accepts any int.
     */
    public int getStatus_IE_1() {
        return Status_IE_1;
    }

    public void setStatus_IE_1(int status_IE_1) {
        this.Status_IE_1 = status_IE_1;
    }

    public int getStatus_IE_2() {
        return Status_IE_2;
    }

    public void setStatus_IE_2(int status_IE_2) {
        this.Status_IE_2 = status_IE_2;
    }

    public int getStatus_IE_3() {
        return Status_IE_3;
    }

    public void setStatus_IE_3(int status_IE_3) {
        this.Status_IE_3 = status_IE_3;
    }

    public int getStatus_IE_4() {
        return Status_IE_4;
    }

    public void setStatus_IE_4(int status_IE_4) {
        this.Status_IE_4 = status_IE_4;
    }

    public int getStatus_IE_5() {
        return Status_IE_5;
    }

    public void setStatus_IE_5(int status_IE_5) {
        this.Status_IE_5 = status_IE_5;
    }


    int id;
    int MA_TCP_ID;
    String Server_TCP_code;
    int MA_RetailSites_id;
    String DocID;
    String DocName;
    String CostCentreID;
    String CostCentreDesc;
    String Location;
    String District;
    String LastInspCode;
    String LastinspDate;
    String TourPlanning;
    String visitDate;
    String TravelTime;
    String InspTime;
    String InspectionDate;
    String CocoSite;
    String KMs;
    String VisitPurpose;
    String TourOrderNo;
    String CommentedBy;
    String CommentedDate;
    String Comment;
    /**
     * Status (String) and s_status (int) are unrelated here; updating one leaves the other as it
     * was.
     */
    String Status;
    int Status_IE_1;
    int Status_IE_2;
    int Status_IE_3;
    int Status_IE_4;
    int Status_IE_5;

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
