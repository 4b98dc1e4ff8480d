/*
 * Holds one product's stock reconciliation figures as nine text values that Gson binds to JSON
 * keys through each SerializedName annotation. No figure is derived here: balance, gain or loss
 * and status are stored as received. None of them is computed from opening stock, receipts, sales
 * and dip stock. Editing one of them through its setter leaves the others unchanged.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StockReconciliation {

    /**
     * Because these figures are strings, they cannot be added directly. A caller summing them must
     * parse each one and handle a null field left by a missing key.
     */
    @SerializedName("BalanceStock")
    @Expose
    private String balanceStock;
    @SerializedName("Sale")
    @Expose
    private String sale;
    @SerializedName("DipStock")
    @Expose
    private String dipStock;
    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;
    @SerializedName("OpeningStock")
    @Expose
    private String openingStock;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("GainLoss")
    @Expose
    private String gainLoss;
    /**
     * Status is free text as sent, and this class defines no allowed set of values.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StockReceipt")
    @Expose
    private String stockReceipt;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(String openingStock) {
        this.openingStock = openingStock;
    }

    public String getStockReceipt() {
        return stockReceipt;
    }

    public void setStockReceipt(String stockReceipt) {
        this.stockReceipt = stockReceipt;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getBalanceStock() {
        return balanceStock;
    }

    public void setBalanceStock(String balanceStock) {
        this.balanceStock = balanceStock;
    }

    public String getDipStock() {
        return dipStock;
    }

    public void setDipStock(String dipStock) {
        this.dipStock = dipStock;
    }

    public String getGainLoss() {
        return gainLoss;
    }

    public void setGainLoss(String gainLoss) {
        this.gainLoss = gainLoss;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
