/*
 * Pairs a tank code with its description. The fields have capitalised names, so the setters assign
 * them without this, because the parameter names differ only in case.
 */
package com.t4s.apl.Models;

public class Tank {
    String TankCode;
    String TankDesc;

    public String getTankCode() {
        return TankCode;
    }

    public void setTankCode(String tankCode) {
        TankCode = tankCode;
    }

    public String getTankDesc() {
        return TankDesc;
    }

    public void setTankDesc(String tankDesc) {
        TankDesc = tankDesc;
    }

}
