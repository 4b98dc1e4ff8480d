/*
 * Holds four Strings for a nozzle, a meter code and description plus a nozzle code and
 * description, each with a plain getter and setter.
 */
package com.t4s.apl.Models;

public class Nozzle {

    public String getNozzel_Meter_code() {
        return Nozzel_Meter_code;
    }

    public void setNozzel_Meter_code(String nozzel_Meter_code) {
        this.Nozzel_Meter_code = nozzel_Meter_code;
    }

    public String getNozzel_Meter_desc() {
        return Nozzel_Meter_desc;
    }

    public void setNozzel_Meter_desc(String nozzel_Meter_desc) {
        this.Nozzel_Meter_desc = nozzel_Meter_desc;
    }

    public String getNozzel_code() {
        return Nozzel_code;
    }

    public void setNozzel_code(String nozzel_code) {
        this.Nozzel_code = nozzel_code;
    }

    public String getNozzel_desc() {
        return Nozzel_desc;
    }

    public void setNozzel_desc(String nozzel_desc) {
        this.Nozzel_desc = nozzel_desc;
    }

    /**
     * Fields and accessors share the Nozzel spelling, and unset fields read null. With no
     * annotations, any name-based mapping uses these exact field names.
     */
    String Nozzel_Meter_code;
    String Nozzel_Meter_desc;
    String Nozzel_code;
    String Nozzel_desc;
}
