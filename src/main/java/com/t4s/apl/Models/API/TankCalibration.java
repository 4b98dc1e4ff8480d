/*
 * Maps one JSON calibration row that pairs a DipMM value with an Ltr value for a given TankCode
 * and SeqNo, all held as Strings that callers must parse before any lookup or arithmetic.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TankCalibration {

    /**
     * Because SeqNo is text, sorting rows by it compares characters rather than numbers, so "10"
     * sorts before "9".
     */
    @SerializedName("SeqNo")
    @Expose
    private String seqNo;
    @SerializedName("DipMM")
    @Expose
    private String dipMM;
    @SerializedName("Ltr")
    @Expose
    private String ltr;
    @SerializedName("TankCode")
    @Expose
    private String tankCode;

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public String getLtr() {
        return ltr;
    }

    public void setLtr(String ltr) {
        this.ltr = ltr;
    }

    public String getDipMM() {
        return dipMM;
    }

    public void setDipMM(String dipMM) {
        this.dipMM = dipMM;
    }

    public String getTankCode() {
        return tankCode;
    }

    public void setTankCode(String tankCode) {
        this.tankCode = tankCode;
    }

}
