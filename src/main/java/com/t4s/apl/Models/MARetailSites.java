/*
 * Holds one record with its own id, an int MA_DocType_id, DocID, CostCentreID and CostCentreDesc,
 * Location, District, LastInspDate and five s_ values. The fields are package-private and are
 * reached through plain getters and setters that neither check nor convert anything.
 */
package com.t4s.apl.Models;

public class MARetailSites {

    /**
     * id and MA_DocType_id are primitive ints, so both read as 0 until set, and a missing
     * MA_DocType_id cannot be told apart from a value of 0.
     */
    int id;
    int MA_DocType_id;
    String DocID;
    String CostCentreID;
    String CostCentreDesc;
    String Location;
    String District;
    /**
     * LastInspDate is kept as an unparsed string, so ordering or comparing these dates needs
     * parsing outside this class.
     */
    String LastInspDate;
    /**
     * s_is_sync and s_status are ints that default to 0. s_date, s_lat and s_long are strings that
     * default to null.
     */
    int s_is_sync;
    int s_status;
    String s_date;
    String s_lat;
    String s_long;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMA_DocType_id() {
        return MA_DocType_id;
    }

    public void setMA_DocType_id(int MA_DocType_id) {
        this.MA_DocType_id = MA_DocType_id;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getCostCentreID() {
        return CostCentreID;
    }

    public void setCostCentreID(String costCentreID) {
        CostCentreID = costCentreID;
    }

    public String getCostCentreDesc() {
        return CostCentreDesc;
    }

    public void setCostCentreDesc(String costCentreDesc) {
        CostCentreDesc = costCentreDesc;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getLastInspDate() {
        return LastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        LastInspDate = lastInspDate;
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
