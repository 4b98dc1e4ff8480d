/*
 * Wraps the TankDips array of a JSON document as TankDip objects; without that key the list is
 * null, not empty.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RootTankDips {

    @SerializedName("TankDips")
    @Expose
    private List<TankDip> tankDips = null;

    public List<TankDip> getTankDips() {
        return tankDips;
    }

    public void setTankDips(List<TankDip> tankDips) {
        this.tankDips = tankDips;
    }

}
