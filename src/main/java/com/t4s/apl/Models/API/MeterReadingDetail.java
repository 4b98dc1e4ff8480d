/*
 * Carries one meter-reading row of fourteen text values between JSON and Java through Gson. Each
 * field is paired with the JSON key in its SerializedName annotation rather than with its Java
 * name. Every value, readings and sale included, is kept as a String, so any arithmetic on them
 * needs parsing by the caller. Accessors store and return each field unchanged. Nothing ties the
 * fields to one another, so the object can be filled in any order.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeterReadingDetail {


    /**
     * Expose only takes effect when the Gson instance is built to exclude unannotated fields. In
     * that case each field here is both read and written, because the annotation's defaults allow
     * both directions.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("EffectiveDateFrom")
    @Expose
    private String effectiveDateFrom;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("Sale")
    @Expose
    private String sale;
    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;
    /**
     * Opening and closing readings are held as text. A JSON number under these keys is read by
     * Gson's String adapter as text, so 1200.5 becomes the string 1200.5.
     */
    @SerializedName("OpeningReading")
    @Expose
    private String openingReading;
    @SerializedName("TankDesc")
    @Expose
    private String tankDesc;
    @SerializedName("TankCode")
    @Expose
    private String tankCode;
    @SerializedName("EffectiveDateTo")
    @Expose
    private String effectiveDateTo;
    @SerializedName("NozzleMtrCode")
    @Expose
    private String nozzleMtrCode;
    @SerializedName("ClosingReading")
    @Expose
    private String closingReading;
    @SerializedName("NozzleMtrDesc")
    @Expose
    private String nozzleMtrDesc;

    /**
     * The JSON keys s_long and s_lat match the Java names, so the SerializedName here changes
     * nothing today. It keeps the binding fixed if the fields are ever renamed.
     */
    @SerializedName("s_long")
    @Expose
    private String s_long;

    @SerializedName("s_lat")
    @Expose
    private String s_lat;



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEffectiveDateFrom() {
        return effectiveDateFrom;
    }

    public void setEffectiveDateFrom(String effectiveDateFrom) {
        this.effectiveDateFrom = effectiveDateFrom;
    }

    public String getNozzleMtrDesc() {
        return nozzleMtrDesc;
    }

    public void setNozzleMtrDesc(String nozzleMtrDesc) {
        this.nozzleMtrDesc = nozzleMtrDesc;
    }

    public String getClosingReading() {
        return closingReading;
    }

    public void setClosingReading(String closingReading) {
        this.closingReading = closingReading;
    }

    public String getTankDesc() {
        return tankDesc;
    }

    public void setTankDesc(String tankDesc) {
        this.tankDesc = tankDesc;
    }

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

    public String getOpeningReading() {
        return openingReading;
    }

    public void setOpeningReading(String openingReading) {
        this.openingReading = openingReading;
    }

    public String getTankCode() {
        return tankCode;
    }

    public void setTankCode(String tankCode) {
        this.tankCode = tankCode;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getEffectiveDateTo() {
        return effectiveDateTo;
    }

    public void setEffectiveDateTo(String effectiveDateTo) {
        this.effectiveDateTo = effectiveDateTo;
    }

    public String getNozzleMtrCode() {
        return nozzleMtrCode;
    }

    public void setNozzleMtrCode(String nozzleMtrCode) {
        this.nozzleMtrCode = nozzleMtrCode;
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
