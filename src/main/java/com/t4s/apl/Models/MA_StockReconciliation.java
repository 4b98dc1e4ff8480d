/*
 * Holds one stock reconciliation row: product, type, opening stock, receipt, sale, balance, dip
 * stock, gain/loss and a reconciliation status. It sits beside the same identifiers and s_ trailer
 * used by MA_SalesData. Every figure is a String, and the class never derives BalanceStock or
 * GainLoss from the others; each field holds exactly what its setter last received.
 */
package com.t4s.apl.Models;

public class MA_StockReconciliation {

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

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        this.ProductCode = productCode;
    }

    public String getProductDesc() {
        return ProductDesc;
    }

    public void setProductDesc(String productDesc) {
        this.ProductDesc = productDesc;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getOpeningStock() {
        return OpeningStock;
    }

    public void setOpeningStock(String openingStock) {
        this.OpeningStock = openingStock;
    }

    /**
     * Field and accessors are both spelled StockRecept, so callers and any name-based mapping must
     * use that exact spelling.
     */
    public String getStockRecept() {
        return StockRecept;
    }

    public void setStockRecept(String stockRecept) {
        this.StockRecept = stockRecept;
    }

    public String getSale() {
        return Sale;
    }

    public void setSale(String sale) {
        this.Sale = sale;
    }

    /**
     * Balance is stored, not computed. Changing OpeningStock, StockRecept or Sale later leaves
     * BalanceStock and GainLoss as they were.
     */
    public String getBalanceStock() {
        return BalanceStock;
    }

    public void setBalanceStock(String balanceStock) {
        this.BalanceStock = balanceStock;
    }

    /**
     * DipStock is text like the other figures. Taking a difference, say between "1500" and "1480",
     * needs Double.parseDouble first. That call throws on a null value and on an empty one.
     */
    public String getDipStock() {
        return DipStock;
    }

    public void setDipStock(String dipStock) {
        this.DipStock = dipStock;
    }

    public String getGainLoss() {
        return GainLoss;
    }

    public void setGainLoss(String gainLoss) {
        this.GainLoss = gainLoss;
    }

    /**
     * ReconciliationStatus is free text; no set of allowed values is enforced.
     */
    public String getReconciliationStatus() {
        return ReconciliationStatus;
    }

    public void setReconciliationStatus(String reconciliationStatus) {
        this.ReconciliationStatus = reconciliationStatus;
    }

    /**
     * id is separate from MA_TCP_ID and, like every int field, starts at 0. String fields start as
     * null.
     */
    int id;
    int MA_TCP_ID;
    String Server_TCP_code;
    String MA_TCP_Retailsites_id;
    String CostCentreID;
    String ProductCode;
    String ProductDesc;
    String Type;
    String OpeningStock;
    String StockRecept;
    String Sale;
    String BalanceStock;
    String DipStock;
    String GainLoss;
    String ReconciliationStatus;

    /**
     * s_is_sync and s_status are ints with no range check. They are independent of the String
     * ReconciliationStatus above.
     */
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
