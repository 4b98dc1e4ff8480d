/*
 * Wraps the StockReconciliation array of a JSON response. The same element type fills
 * InspExecDetail's StockReconcDetail list, and this field stays null when the key is absent.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiGetStockRecon {

    @SerializedName("StockReconciliation")
    @Expose
    private List<StockReconciliation> stockReconciliation = null;

    public List<StockReconciliation> getStockReconciliation() {
        return stockReconciliation;
    }

    public void setStockReconciliation(List<StockReconciliation> stockReconciliation) {
        this.stockReconciliation = stockReconciliation;
    }

}
