/*
 * Maps one entry of the TankDips JSON array read by RootTankDips through Gson. It holds product
 * and tank codes with their descriptions plus the dipStockl and dipStockmm values, all as strings
 * stored unchanged.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TankDip {

    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;
    /**
     * The key "Tank Code" contains a space, unlike TankDesc. Gson needs the exact text, so a key
     * "TankCode" in the JSON would leave tankCode null.
     */
    @SerializedName("Tank Code")
    @Expose
    private String tankCode;
    @SerializedName("TankDesc")
    @Expose
    private String tankDesc;
    /**
     * dipStockl and dipStockmm are separate strings with no conversion or check between them, and
     * each is kept exactly as received.
     */
    @SerializedName("DipStockl")
    @Expose
    private String dipStockl;
    @SerializedName("DipStockmm")
    @Expose
    private String dipStockmm;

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

    public String getTankCode() {
        return tankCode;
    }

    public void setTankCode(String tankCode) {
        this.tankCode = tankCode;
    }

    public String getTankDesc() {
        return tankDesc;
    }

    public void setTankDesc(String tankDesc) {
        this.tankDesc = tankDesc;
    }

    public String getDipStockl() {
        return dipStockl;
    }

    public void setDipStockl(String dipStockl) {
        this.dipStockl = dipStockl;
    }

    public String getDipStockmm() {
        return dipStockmm;
    }

    public void setDipStockmm(String dipStockmm) {
        this.dipStockmm = dipStockmm;
    }

}
