/*
 * Holds one tank dip record: product and tank codes with their descriptions, two dip readings and
 * a stock type. It also carries the same identifier and s_ trailer fields as the other MA_ models.
 * It is a passive bean: accessors only move references in and out, and nothing converts, validates
 * or links values.
 */
package com.t4s.apl.Models;

public class MA_TANKDIPS {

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
        this.CostCentreID = costCentreID;
    }

    /**
     * Uses Product_code and Product_desc with underscores, unlike ProductCode in MA_SalesData and
     * MA_StockReconciliation. Code shared across these classes therefore needs the accessor name
     * that matches each class.
     */
    public String getProduct_code() {
        return Product_code;
    }

    public void setProduct_code(String product_code) {
        this.Product_code = product_code;
    }

    public String getProduct_desc() {
        return Product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.Product_desc = product_desc;
    }

    public String getTank_code() {
        return Tank_code;
    }

    public void setTank_code(String tank_code) {
        this.Tank_code = tank_code;
    }

    public String getTank_desc() {
        return Tank_desc;
    }

    public void setTank_desc(String tank_desc) {
        this.Tank_desc = tank_desc;
    }

    /**
     * Dip_Stock_M and Dip_Stock_L are two independent Strings. Setting one never updates the
     * other, so keeping them consistent is up to the caller.
     */
    public String getDip_Stock_M() {
        return Dip_Stock_M;
    }

    public void setDip_Stock_M(String dip_Stock_M) {
        this.Dip_Stock_M = dip_Stock_M;
    }

    public String getDip_Stock_L() {
        return Dip_Stock_L;
    }

    public void setDip_Stock_L(String dip_Stock_L) {
        this.Dip_Stock_L = dip_Stock_L;
    }

    /**
     * StockType is unchecked free text.
     */
    public String getStockType() {
        return StockType;
    }

    public void setStockType(String stockType) {
        this.StockType = stockType;
    }

    /**
     * All fields are package-private, so classes in the same package may write them directly. A
     * breakpoint on a setter may therefore not catch every write.
     */
    int id;
    int MA_TCP_ID;
    String Server_TCP_code;
    String MA_TCP_Retailsites_id;
    String CostCentreID;
    String Product_code;
    String Product_desc;
    String Tank_code;
    String Tank_desc;
    String Dip_Stock_M;
    String Dip_Stock_L;
    String StockType;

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
