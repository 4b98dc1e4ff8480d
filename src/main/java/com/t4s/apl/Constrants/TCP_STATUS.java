/*
 * Defines the integer codes stored in a TCP's s_status. TEMP (-50) is the value getLatestTCP
 * excludes, so that query depends on this exact number. The codes must stay distinct, because
 * several server letters map onto them.
 */
package com.t4s.apl.Constrants;

/**
 * Local status of a TCP (s_status of ma_tcp). The server's letters map to them: W 150, P 200,
 * A 400/420, M 450, C 1000, R -100/-200.
 */
public class TCP_STATUS {
    public static final int TEMP = -50;
    public static final int P_SUBMIT = 50;
    public static final int P_FORWARDING = 100;
    public static final int P_WAITING = 150;
    public static final int P_APPROVAL_REQUIRES = 200;
    public static final int P_APPROVED_OFFLINE = 300;
    public static final int P_REJECTED_OFFLINE = -100;
    public static final int R_REJECTED = -200;
    public static final int E_EXECUTE_SYNC_REQUIRES = 400;
    public static final int E_EXECUTE = 420;
    public static final int E_EXECUTE_RI = 450;
    public static final int E_COMPLETE = 1000;

    /** Status text of a TCP's retail site that is not inspected yet. */
    public static final String NOT_COMPLETE = "0";
}
