/*
 * Holds one sales document line as a mutable bean: identifiers, document number and date, product,
 * quantity and tank lorry number. It also carries the five-field s_ trailer (s_date, s_is_sync,
 * s_status, s_long, s_lat), which recurs in the other MA_ classes of this package. Each method
 * only reads or writes one field, and nothing validates, converts or cross-checks values, so
 * callers own all consistency.
 */
package com.t4s.apl.Models;

public class MA_SalesData {

    /**
     * MA_TCP_ID is a separate int from the row id. Both read 0 until a setter runs, so a stored 0
     * cannot be told apart from unset.
     */
    public int getMA_TCP_ID() {
        return MA_TCP_ID;
    }

    public void setMA_TCP_ID(int MA_TCP_ID) {
        this.MA_TCP_ID = MA_TCP_ID;
    }

    public String getServer_TCP_code() {
        return Server_TCP_code;
    }

    public void setServer_TCP_code(String server_TCP_code) {
        this.Server_TCP_code = server_TCP_code;
    }

    /**
     * This id is a String, while MA_TCP_RetailSites keeps MA_RetailSites_id as an int, so code
     * that matches the two has to convert one side.
     */
    public String getMA_TCP_Retailsites_id() {
        return MA_TCP_Retailsites_id;
    }

    public void setMA_TCP_Retailsites_id(String MA_TCP_Retailsites_id) {
        this.MA_TCP_Retailsites_id = MA_TCP_Retailsites_id;
    }

    public String getCostCentreID() {
        return CostCentreID;
    }

    public void setCostCentreID(String costCentreID) {
        this.CostCentreID = costCentreID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getDocNo() {
        return DocNo;
    }

    public void setDocNo(String docNo) {
        this.DocNo = docNo;
    }

    public String getDocDate() {
        return DocDate;
    }

    public void setDocDate(String docDate) {
        this.DocDate = docDate;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        this.ProductCode = productCode;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String product) {
        this.Product = product;
    }

    /**
     * Quantity is kept as text, so sums or comparisons need parsing first. As Strings, "12.5"
     * sorts before "9" because '1' comes before '9'.
     */
    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getTankLorryNo() {
        return TankLorryNo;
    }

    public void setTankLorryNo(String tankLorryNo) {
        this.TankLorryNo = tankLorryNo;
    }

    /**
     * Selection is a plain int with no range check; it accepts any value and starts at 0.
     */
    public int getSelection() {
        return Selection;
    }

    public void setSelection(int selection) {
        this.Selection = selection;
    }


    /**
     * Fields are package-private, so other classes in com.t4s.apl.Models can read and write them
     * without going through the accessors.
     */
    int id;
    int MA_TCP_ID;
    String Server_TCP_code;
    String MA_TCP_Retailsites_id;
    String CostCentreID;
    String Type;
    String DocNo;
    String DocDate;
    String ProductCode;
    String Product;
    String QTY;
    String TankLorryNo;
    int Selection;

    /**
     * There is no shared supertype for this trailer, so code handling it across the MA_ classes
     * must call each class's own accessors.
     */
    String s_date;
    int s_is_sync;
    int s_status;
    String s_long;
    String s_lat;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public int getS_is_sync() {
        return s_is_sync;
    }

    public void setS_is_sync(int s_is_sync) {
        this.s_is_sync = s_is_sync;
    }

    public int getS_status() {
        return s_status;
    }

    public void setS_status(int s_status) {
        this.s_status = s_status;
    }

    public String getS_long() {
        return s_long;
    }

    public void setS_long(String s_long) {
        this.s_long = s_long;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }
}
