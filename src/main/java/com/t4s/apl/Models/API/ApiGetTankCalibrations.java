/*
 * Wraps the TankCalibrations array of a JSON response as TankCalibration objects. A missing key
 * leaves the list null rather than empty, so check before use.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiGetTankCalibrations {

    @SerializedName("TankCalibrations")
    @Expose
    private List<TankCalibration> tankCalibrations = null;

    public List<TankCalibration> getTankCalibrations() {
        return tankCalibrations;
    }

    public void setTankCalibrations(List<TankCalibration> tankCalibrations) {
        this.tankCalibrations = tankCalibrations;
    }

}
