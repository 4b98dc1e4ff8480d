/*
 * Gson model of a conversion reply: the litre amount arrives as text, and status is a boxed
 * Boolean that is null when the key is absent.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Tour/DipsToLiter: the litres of a dip in millimetres.
 */
public class RootObjectMMToL {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("Litre")
    @Expose
    private String litre;

    public Boolean getStatus() {
        return status;
    }

    public String getLitre() {
        return litre;
    }

}
