/*
 * Wraps the MeterNozzleReading array of a JSON document as MeterNozzleReading objects through
 * Gson. The list stays null if the key is missing, so callers must check for null before looping.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootObjectMeterReading {

    @SerializedName("MeterNozzleReading")
    @Expose
    private List<MeterNozzleReading> meterNozzleReading = null;

    public List<MeterNozzleReading> getMeterNozzleReading() {
        return meterNozzleReading;
    }

    public void setMeterNozzleReading(List<MeterNozzleReading> meterNozzleReading) {
        this.meterNozzleReading = meterNozzleReading;
    }

}
