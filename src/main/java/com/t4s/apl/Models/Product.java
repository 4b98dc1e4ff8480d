/*
 * Pairs a product code with its description as two package-private Strings behind plain accessors;
 * both are null until set.
 */
package com.t4s.apl.Models;

public class Product {



    public String getProductDesc() {
        return ProductDesc;
    }

    public void setProductDesc(String productDesc) {
        this.ProductDesc = productDesc;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        this.ProductCode = productCode;
    }

    String ProductDesc;
    String ProductCode;
}
