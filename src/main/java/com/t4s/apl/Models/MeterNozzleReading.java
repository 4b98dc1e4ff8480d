/*
 * Maps one meter/nozzle reading from JSON through Gson. Each annotated field takes the value of
 * the capitalized key in its @SerializedName, such as ProductCode, while the Java field stays
 * lower camel case. Keys absent from the JSON leave their field null.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeterNozzleReading {

    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductDesc")
    @Expose
    private String productDesc;
    @SerializedName("TankCode")
    @Expose
    private String tankCode;
    @SerializedName("TankDesc")
    @Expose
    private String tankDesc;
    @SerializedName("NozzleMtrCode")
    @Expose
    private String nozzleMtrCode;
    @SerializedName("NozzleMtrDesc")
    @Expose
    private String nozzleMtrDesc;
    /**
     * OpeningReading arrives as a String. Numeric use needs parsing, and a null from an absent key
     * must be checked first.
     */
    @SerializedName("OpeningReading")
    @Expose
    private String openingReading;
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    private Boolean isStatusShow;
    @SerializedName("Status")
    @Expose
    private String status;

    /**
     * Returns the boxed Boolean, which is null until setStatusShow runs. Using it directly in an
     * if statement unboxes it and then throws NullPointerException.
     */
    public Boolean getStatusShow() {
        return isStatusShow;
    }

    public void setStatusShow(Boolean statusShow) {
        isStatusShow = statusShow;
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

    public String getNozzleMtrCode() {
        return nozzleMtrCode;
    }

    public void setNozzleMtrCode(String nozzleMtrCode) {
        this.nozzleMtrCode = nozzleMtrCode;
    }

    public String getNozzleMtrDesc() {
        return nozzleMtrDesc;
    }

    public void setNozzleMtrDesc(String nozzleMtrDesc) {
        this.nozzleMtrDesc = nozzleMtrDesc;
    }

    public String getOpeningReading() {
        return openingReading;
    }

    public void setOpeningReading(String openingReading) {
        this.openingReading = openingReading;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    /**
     * status comes from the JSON key Status and is unrelated to isStatusShow; setting one does not
     * touch the other.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
