/*
 * Wraps the JSON array under the key "TCP List", whose space must match exactly; the list is null
 * when that key is absent.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiGetTCPList {

    @SerializedName("TCP List")
    @Expose
    private List<TCPList> tCPList = null;

    public List<TCPList> getTCPList() {
        return tCPList;
    }

    public void setTCPList(List<TCPList> tCPList) {
        this.tCPList = tCPList;
    }

}
