/*
 * Plain model of one sales-document row, built through setters; every field but the selection flag
 * is kept as text, quantity included, and the class declares no getters.
 */
package com.t4s.apl.Models;


/**
 * A sales document row shown for inclusion in the sales data.
 */
public class SalesDataConsiderationDetailModel {

    private String type;
    private String docNo;
    private String docDate;
    private String product;
    private String qty;
    private String tankLorryNo;
    /**
     * Held as an int rather than a boolean; it starts at 0 until setSelectionCheckBox is called.
     */
    private int selectionCheckBox;
    private String tourCircuitCode;

    public void setType(String type) {
        this.type = type;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public void setDocDate(String docDate) {
        this.docDate = docDate;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setTankLorryNo(String tankLorryNo) {
        this.tankLorryNo = tankLorryNo;
    }

    public void setSelectionCheckBox(int selectionCheckBox) {
        this.selectionCheckBox = selectionCheckBox;
    }

    public void setTourCircuitCode(String tourCircuitCode) {
        this.tourCircuitCode = tourCircuitCode;
    }

}
