/*
 * Holds a record made of its id, MA_TCP_ID, Server_tcp_code, MA_TCP_Retailsites_id and
 * CostCentreID; product, tank, Nozzel_Meter and Nozzel codes with descriptions; Opening, Closing
 * and Sale values; a From_date to To_date range; a Status string; five s_ values; and an
 * isStatusShow flag. The fields are package-private except for the private isStatusShow, and the
 * accessors only store and return values, with no arithmetic or checks.
 */
package com.t4s.apl.Models;

public class MA_Meterreading {

    /**
     * id and MA_TCP_ID are primitive ints here, so an unset value reads as 0, unlike the Integer
     * versions in the MA_GI_ classes, which read as null.
     */
    int id;
    int MA_TCP_ID;
    /**
     * This field is spelled Server_tcp_code, with getter getServer_tcp_code, while the MA_GI_
     * classes use Server_TCP_code, so mapping by name sees two different properties.
     */
    String Server_tcp_code;
    /**
     * MA_TCP_Retailsites_id is a String, while the MA_GI_ classes hold MA_TCP_RetailSite_id as an
     * Integer, so comparing the two needs a conversion.
     */
    String MA_TCP_Retailsites_id;
    String CostCentreID;
    String Product_code;
    String Product_desc;
    String Tank_code;
    String Tank_desc;
    String Nozzel_Meter_code;
    String Nozzel_Meter_desc;
    String Nozzel_code;
    String Nozzel_desc;
    /**
     * Opening, Closing and Sale are strings, and nothing here computes Sale from the other two.
     * For example, an Opening of "100" and a Closing of "150" leave Sale as whatever was last set,
     * not "50".
     */
    String Opening;
    String Closing;
    String Sale;
    /**
     * From_date and To_date are unparsed strings, and nothing here checks that From_date comes
     * before To_date.
     */
    String From_date;
    String To_date;
    String Status;
    /**
     * s_is_sync and s_status are ints that default to 0. s_date, s_lat and s_long are strings that
     * default to null.
     */
    int s_is_sync;
    int s_status;
    String s_date;
    String s_lat;
    String s_long;


    /**
     * isStatusShow is the only private field. As a Boolean it starts as null, and getStatusShow
     * returns that null rather than false.
     */
    private Boolean isStatusShow;

    public Boolean getStatusShow() {
        return isStatusShow;
    }

    public void setStatusShow(Boolean statusShow) {
        isStatusShow = statusShow;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMA_TCP_ID() {
        return MA_TCP_ID;
    }

    public void setMA_TCP_ID(int MA_TCP_ID) {
        this.MA_TCP_ID = MA_TCP_ID;
    }

    public String getServer_tcp_code() {
        return Server_tcp_code;
    }

    public void setServer_tcp_code(String server_tcp_code) {
        Server_tcp_code = server_tcp_code;
    }

    public String getMA_TCP_Retailsites_id() {
        return MA_TCP_Retailsites_id;
    }

    public void setMA_TCP_Retailsites_id(String MA_TCP_Retailsites_id) {
        this.MA_TCP_Retailsites_id = MA_TCP_Retailsites_id;
    }

    public String getCostCentreID() {
        return CostCentreID;
    }

    public void setCostCentreID(String costCentreID) {
        CostCentreID = costCentreID;
    }

    public String getProduct_code() {
        return Product_code;
    }

    public void setProduct_code(String product_code) {
        Product_code = product_code;
    }

    public String getProduct_desc() {
        return Product_desc;
    }

    public void setProduct_desc(String product_desc) {
        Product_desc = product_desc;
    }

    public String getTank_code() {
        return Tank_code;
    }

    public void setTank_code(String tank_code) {
        Tank_code = tank_code;
    }

    public String getTank_desc() {
        return Tank_desc;
    }

    public void setTank_desc(String tank_desc) {
        Tank_desc = tank_desc;
    }

    public String getNozzel_Meter_code() {
        return Nozzel_Meter_code;
    }

    public void setNozzel_Meter_code(String nozzel_Meter_code) {
        Nozzel_Meter_code = nozzel_Meter_code;
    }

    public String getNozzel_Meter_desc() {
        return Nozzel_Meter_desc;
    }

    public void setNozzel_Meter_desc(String nozzel_Meter_desc) {
        Nozzel_Meter_desc = nozzel_Meter_desc;
    }

    public String getNozzel_code() {
        return Nozzel_code;
    }

    public void setNozzel_code(String nozzel_code) {
        Nozzel_code = nozzel_code;
    }

    public String getNozzel_desc() {
        return Nozzel_desc;
    }

    public void setNozzel_desc(String nozzel_desc) {
        Nozzel_desc = nozzel_desc;
    }

    public String getOpening() {
        return Opening;
    }

    public void setOpening(String opening) {
        Opening = opening;
    }

    public String getClosing() {
        return Closing;
    }

    public void setClosing(String closing) {
        Closing = closing;
    }

    public String getSale() {
        return Sale;
    }

    public void setSale(String sale) {
        Sale = sale;
    }

    public String getFrom_date() {
        return From_date;
    }

    public void setFrom_date(String from_date) {
        From_date = from_date;
    }

    public String getTo_date() {
        return To_date;
    }

    public void setTo_date(String to_date) {
        To_date = to_date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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
