/*
 * Holds one sales document of thirteen text values that Gson reads from and writes to JSON using
 * the key in each SerializedName annotation. Beyond the per-line detail class, it also carries the
 * document's site, year and period and a second last-inspection key. Accessors pass values through
 * unchanged, and no field depends on another.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesDatum {

    /**
     * The document number is kept as text, so any leading zeros sent in a JSON string survive.
     */
    @SerializedName("DocNo")
    @Expose
    private String docNo;
    @SerializedName("DocDate")
    @Expose
    private String docDate;
    @SerializedName("Qty")
    @Expose
    private String qty;
    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("TankLorryNo")
    @Expose
    private String tankLorryNo;

    @SerializedName("DocSite")
    @Expose
    private String docSite;

    /**
     * Year and period are held as text, so comparing or sorting them as strings orders them by
     * characters. For example, a period of 10 sorts before 9 unless the values are zero padded.
     */
    @SerializedName("DocYear")
    @Expose
    private String docYear;

    @SerializedName("DocPeriod")
    @Expose
    private String docPeriod;

    @SerializedName("TCPCode")
    @Expose
    private String tCPCode;

    /**
     * LastInspDt and LastInspDate are two separate keys that land in two separate fields. Gson
     * fills each only from its own key, so input carrying just one of them leaves the other null.
     */
    @SerializedName("LastInspDt")
    @Expose
    private String lastInspDt;

    @SerializedName("LastInspDate")
    @Expose
    private String lastInspDate;

    @SerializedName("ProductCode")
    @Expose
    private String productCode;

    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getDocDate() {
        return docDate;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public String getDocSite() {
        return docSite;
    }

    public void setDocSite(String docSite) {
        this.docSite = docSite;
    }

    public String getDocYear() {
        return docYear;
    }

    public void setDocYear(String docYear) {
        this.docYear = docYear;
    }

    public String getDocPeriod() {
        return docPeriod;
    }

    public void setDocPeriod(String docPeriod) {
        this.docPeriod = docPeriod;
    }

    public String getTankLorryNo() {
        return tankLorryNo;
    }

    public void setTankLorryNo(String tankLorryNo) {
        this.tankLorryNo = tankLorryNo;
    }

    public String getTCPCode() {
        return tCPCode;
    }

    public void setTCPCode(String tCPCode) {
        this.tCPCode = tCPCode;
    }

    public String getLastInspDt() {
        return lastInspDt;
    }

    public void setLastInspDt(String lastInspDt) {
        this.lastInspDt = lastInspDt;
    }

    public String getLastInspDate() {
        return lastInspDate;
    }

    public void setLastInspDate(String lastInspDate) {
        this.lastInspDate = lastInspDate;
    }
}
