/*
 * Gson root holding the sales-data rows; SerializedName supplies the exact JSON key, which no Java
 * field name could spell.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of InspExecution/GetSalesData. The key contains a space.
 */
public class ApiGetSalesData {

    @SerializedName("Sales Data")
    @Expose
    private List<SalesDatum> salesData;

    public List<SalesDatum> getSalesData() {
        return salesData;
    }

}
