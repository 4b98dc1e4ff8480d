/*
 * Holds one row of stock reconciliation figures as strings: opening stock, stockRecepit, sale,
 * balance, dip stock, gain or loss, and a status. It computes nothing, and each value is stored as
 * given, so any arithmetic or consistency between the figures is left to callers.
 */
package com.t4s.apl.Models;

public class StockReconciliationModel  {
    /**
     * The fields are package-private and default to null. Since they are strings, a caller adding
     * them up must parse each one and handle null or non-numeric text.
     */
    String openingStock;
    String stockRecepit;
    String sale;
    String balanceStock;
    String dipStock;
    String gainLoss;
    String reconciliationStatus;

    public String getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(String openingStock) {
        this.openingStock = openingStock;
    }

    public String getStockRecepit() {
        return stockRecepit;
    }

    public void setStockRecepit(String stockRecepit) {
        this.stockRecepit = stockRecepit;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getBalanceStock() {
        return balanceStock;
    }

    public void setBalanceStock(String balanceStock) {
        this.balanceStock = balanceStock;
    }

    public String getDipStock() {
        return dipStock;
    }

    public void setDipStock(String dipStock) {
        this.dipStock = dipStock;
    }

    public String getGainLoss() {
        return gainLoss;
    }

    public void setGainLoss(String gainLoss) {
        this.gainLoss = gainLoss;
    }

    public String getReconciliationStatus() {
        return reconciliationStatus;
    }


    public void setReconciliationStatus(String reconciliationStatus) {
        this.reconciliationStatus = reconciliationStatus;
    }



}
