/*
 * Bundles the parts of one inspection record into a single Gson object: one InspExecDetail_ header
 * plus lists of SalesDataDetail, GeneralInspection, StockReconciliation, MeterReadingDetail and
 * TankDipsDetail. Each part is bound on its own, so any of them may be null when its key is absent
 * while the rest are filled.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InspExecDetail {

    /**
     * The JSON key InspExecDetail matches the outer class name but holds a single InspExecDetail_
     * object, not a list, and that is a distinct type.
     */
    @SerializedName("InspExecDetail")
    @Expose
    private InspExecDetail_ inspExecDetail;

    @SerializedName("SalesDataDetail")
    @Expose
    private List<SalesDataDetail> salesDataDetail = null;

    /**
     * This list uses GeneralInspection elements, while ApiGetGenInspInfo reads the same JSON key
     * into GeneralInspectionInfo, so the two wrappers do not share element types.
     */
    @SerializedName("GeneralInspection")
    @Expose
    private List<GeneralInspection> generalInspection = null;

    /**
     * The key StockReconcDetail differs from the StockReconciliation key that ApiGetStockRecon
     * uses, though both bind StockReconciliation elements.
     */
    @SerializedName("StockReconcDetail")
    @Expose
    private List<StockReconciliation> stockReconcDetail = null;

    @SerializedName("MeterReadingDetail")
    @Expose
    private List<MeterReadingDetail> meterReadingDetail = null;

    @SerializedName("TankDipsDetail")
    @Expose
    private List<TankDipsDetail> tankDipsDetail = null;

    public List<SalesDataDetail> getSalesDataDetail() {
        return salesDataDetail;
    }

    public void setSalesDataDetail(List<SalesDataDetail> salesDataDetail) {
        this.salesDataDetail = salesDataDetail;
    }

    public InspExecDetail_ getInspExecDetail() {
        return inspExecDetail;
    }

    public void setInspExecDetail(InspExecDetail_ inspExecDetail) {
        this.inspExecDetail = inspExecDetail;
    }

    public List<GeneralInspection> getGeneralInspection() {
        return generalInspection;
    }

    public void setGeneralInspection(List<GeneralInspection> generalInspection) {
        this.generalInspection = generalInspection;
    }

    public List<StockReconciliation> getStockReconcDetail() {
        return stockReconcDetail;
    }

    public void setStockReconcDetail(List<StockReconciliation> stockReconcDetail) {
        this.stockReconcDetail = stockReconcDetail;
    }

    public List<MeterReadingDetail> getMeterReadingDetail() {
        return meterReadingDetail;
    }

    public void setMeterReadingDetail(List<MeterReadingDetail> meterReadingDetail) {
        this.meterReadingDetail = meterReadingDetail;
    }

    public List<TankDipsDetail> getTankDipsDetail() {
        return tankDipsDetail;
    }

    public void setTankDipsDetail(List<TankDipsDetail> tankDipsDetail) {
        this.tankDipsDetail = tankDipsDetail;
    }



}
