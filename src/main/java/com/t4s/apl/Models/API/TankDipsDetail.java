/*
 * Carries one tank entry from a JSON payload mapped by Gson: tank and product codes with their
 * descriptions, a stock reading given both as DipStockLtr and DipStockMm, a StockType, and
 * coordinates under the keys s_long and s_lat. Every value is a String, so numeric readings and
 * coordinates need parsing by callers, and a key missing from the payload leaves its field null.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TankDipsDetail {

    @SerializedName("TankCode")
    @Expose
    private String tankCode;
    /**
     * These two JSON keys are lowercase with underscores, unlike the others, so they must stay
     * exactly as written for the mapping to keep working.
     */
    @SerializedName("s_long")
    @Expose
    private String s_long;
    @SerializedName("s_lat")
    @Expose
    private String s_lat;
    @SerializedName("DipStockLtr")
    @Expose
    private String dipStockLtr;

    @SerializedName("DipStockMm")
    @Expose
    private String dipStockMm;
    /**
     * The capitalised field name lets setStockType assign it without this., because the parameter
     * name starts in lowercase and the two names never clash.
     */
    @SerializedName("StockType")
    @Expose
    private  String StockType;
    @SerializedName("TankDesc")
    @Expose
    private String tankDesc;

    public String getTankDesc() {
        return tankDesc;
    }

    public void setTankDesc(String tankDesc) {
        this.tankDesc = tankDesc;
    }

    @SerializedName("ProductCode")
    @Expose
    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDipStockLtr() {
        return dipStockLtr;
    }

    public void setDipStockLtr(String dipStockLtr) {
        this.dipStockLtr = dipStockLtr;
    }
    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getDipStockMm() {
        return dipStockMm;
    }

    public void setDipStockMm(String dipStockMm) {
        this.dipStockMm = dipStockMm;
    }

    public String getStockType() {
        return StockType;
    }

    public void setStockType(String stockType) {
        StockType = stockType;
    }

    public String getTankCode() {
        return tankCode;
    }

    public void setTankCode(String tankCode) {
        this.tankCode = tankCode;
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
