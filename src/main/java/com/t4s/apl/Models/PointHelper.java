/*
 * Plain holder of two doubles that start at 0.0. Dividing total by outOff, e.g. 42 by 60, gives
 * 0.7; with outOff at 0 that double division gives Infinity or NaN instead of throwing.
 */
package com.t4s.apl.Models;


/**
 * The points a site scored and the most it could score.
 */
public class PointHelper {

    private double total;
    private double outOff;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getOutOff() {
        return outOff;
    }

    public void setOutOff(double outOff) {
        this.outOff = outOff;
    }

}
