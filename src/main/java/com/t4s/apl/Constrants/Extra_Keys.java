/*
 * Defines string keys that the sending and receiving screens must both use for the same value.
 */
package com.t4s.apl.Constrants;

/**
 * Keys of intent extras and bundle arguments.
 */
public class Extra_Keys {
    public static final String COST_CENTRE_DESC = "cost_centre_desc";
    public static final String KEY_PRODUCT_CODE = "key_product_code";
}
