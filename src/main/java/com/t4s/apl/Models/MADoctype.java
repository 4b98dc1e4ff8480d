/*
 * Holds one record made of an int id, DocID and DocName, AreaInchargeID and AreaInchargeDesc, the
 * two PrevTcp values and four s_ values. Every field is public, so code can set the fields
 * directly as well as through the matching getters and setters. No method checks or converts
 * anything.
 */
package com.t4s.apl.Models;

public class MADoctype {

    /**
     * Because id is a primitive int, an unset id reads as 0 and cannot be told apart from a stored
     * 0.
     */
    public int id;
    public String DocID;
    public String DocName;
    public String AreaInchargeID;
    public String AreaInchargeDesc;
    public String PrevTcpCode; //Previous TCP Code
    public String PrevTcpDate; //Previous TCP Date


    /**
     * s_is_sync is an int that defaults to 0. s_long, s_lat and s_dt are strings that default to
     * null, and none of them is converted or validated here.
     */
    public int s_is_sync;
    public String s_long;
    public String s_lat;
    public String s_dt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getDocName() {
        return DocName;
    }

    public void setDocName(String docName) {
        DocName = docName;
    }

    public String getAreaInchargeID() {
        return AreaInchargeID;
    }

    public void setAreaInchargeID(String areaInchargeID) {
        AreaInchargeID = areaInchargeID;
    }

    public String getAreaInchargeDesc() {
        return AreaInchargeDesc;
    }

    public void setAreaInchargeDesc(String areaInchargeDesc) {
        AreaInchargeDesc = areaInchargeDesc;
    }

    public String getPrevTcpCode() {
        return PrevTcpCode;
    }

    public void setPrevTcpCode(String prevTcpCode) {
        PrevTcpCode = prevTcpCode;
    }

    public String getPrevTcpDate() {
        return PrevTcpDate;
    }

    public void setPrevTcpDate(String prevTcpDate) {
        PrevTcpDate = prevTcpDate;
    }

    public String getS_dt() {
        return s_dt;
    }

    public void setS_dt(String s_dt) {
        this.s_dt = s_dt;
    }

    public int getS_is_sync() {
        return s_is_sync;
    }

    public void setS_is_sync(int s_is_sync) {
        this.s_is_sync = s_is_sync;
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
