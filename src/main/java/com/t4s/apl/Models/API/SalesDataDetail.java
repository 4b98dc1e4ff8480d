/*
 * Holds one sales document line of ten text values that Gson maps to and from the JSON keys given
 * in each SerializedName annotation. Field order does not matter to Gson, so the Type field
 * declared after its accessors binds the same way as the rest. Accessors store and return values
 * untouched.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesDataDetail {

    @SerializedName("DocDate")
    @Expose
    private String docDate;

    @SerializedName("Qty")
    @Expose
    private String qty;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getType() {
        return Type;
    }

    /**
     * The parameter is lowercase type while the field is Type, so the bare assignment writes the
     * field. Giving the parameter the field's exact name would make it assign to itself.
     */
    public void setType(String type) {
        Type = type;
    }

    @SerializedName("Type")
    @Expose
    private String Type;

    @SerializedName("ProductCode")
    @Expose
    private String productCode;

    @SerializedName("IncludeSale")
    @Expose
    private String includeSale;

    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;

    /**
     * The Java field starts with a lowercase t, but the accessor names use TCPCode. The
     * SerializedName, not either of these names, decides the JSON key.
     */
    @SerializedName("TCPCode")
    @Expose
    private String tCPCode;
    @SerializedName("LastInspDate")
    @Expose
    private String lastInspDate;
    @SerializedName("TankLorryNo")
    @Expose
    private String TankLorryNo;
    @SerializedName("DocNo")
    @Expose
    private String DocNo;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getIncludeSale() {
        return includeSale;
    }

    public void setIncludeSale(String includeSale) {
        this.includeSale = includeSale;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getTCPCode() {
        return tCPCode;
    }

    public void setTCPCode(String tCPCode) {
        this.tCPCode = tCPCode;
    }

    public String getLastInspDate() {
        return lastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        this.lastInspDate = lastInspDate;
    }


    public String getTankLorryNo() {
        return TankLorryNo;
    }

    public void setTankLorryNo(String tankLorryNo) {
        this.TankLorryNo = tankLorryNo;
    }


    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
    }
}
