/*
 * Holds process-wide mutable fields for the current user, which start empty and keep whatever
 * value was last assigned, alongside fixed keys.
 */
package com.t4s.apl.Constrants;

/**
 * The logged-in user's details, set at login, and keys shared between screens.
 */
public class AppConstrants {
    public static String USER_ID = "";
    public static String USER_TYPE = "";
    public static String USER_FULL_NAME = "";
    public static String SITE_OWNER_SITE_ID = "";
    public static String SITE_OWNER_SITE_DESC = "";
    public static String IMEI1 = "";

    /** The server's usertype of a retail site owner. */
    public static final String SITE_OWNER = "SO";
    public static final String SESSION_ID = "0";

    public static final String KEY_RETAIL_SITE = "key_retail_site";
    public static final String KEY_DOC_TYPE = "key_doc_type";
}
