/*
 * Defines status codes for a TCP's retail site. getMeaterReadingStatus writes SAVED and treats any
 * reading at or below TEMP (0) as unsaved.
 */
package com.t4s.apl.Constrants;

/**
 * Status of a TCP's retail site (s_status of ma_tcp_retailsites) and of its inspection parts.
 */
public class TCP_STATUS_RETAIL_SITE {
    public static final int TEMP = 0;
    public static final int SAVED = 50;
    public static final int FINALIZED = 400;
    public static final int FINALIZED_SYNCED = 450;
    public static final int FINALIZED_REVIEWED = 500;
    public static final int FINALIZED_REVIEWED_SYNCED = 550;
}
