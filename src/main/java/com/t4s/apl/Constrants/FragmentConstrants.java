/*
 * Gathers the tags that name fragments and the argument keys used to pass values between screens.
 * It also holds one static list used to hand data from one screen to another.
 */
package com.t4s.apl.Constrants;

import com.t4s.apl.Models.MA_TCP_RetailSites;

import java.util.List;

/**
 * Fragment tags and the keys of the bundles passed between screens.
 */
public class FragmentConstrants {
    /**
     * Fragment tags, one for each screen in this set.
     */
    public static final String CREATE_TOUR = "create_tour";
    public static final String TOUR_DETAIL = "tour_detail";
    public static final String LIST = "list";
    public static final String SALES_RECON = "sales_recon";
    public static final String GENERAL_INSPECTION = "general_inspection";
    public static final String TANK_DIPS = "tank_dips";
    public static final String SALES_RECONCILIATION = "sales_reconciliation";

    /**
     * Bundle argument keys; the sender and the receiver must use the same constant.
     */
    public static final String REPORT_OFFLINE = "report_offline";
    public static final String RETAIL_SITE_ID = "retail_site_id";
    public static final String FROM_PARAM_SCREEN = "from_param_screen";
    public static final String FROM_DATE = "from_date";
    public static final String TO_DATE = "to_date";
    public static final String COST_CENTER_ID = "cost_center_id";
    public static final String SHOW_EQU = "show_equ";
    public static final String SERVER_TCP_CODE = "server_tcp_code";
    public static final String TCP_DATE = "tcp_date";

    /** Values of the "from" extra of TourSircutPlanDetail. */
    public static final int LS_TCP_FROM_LIST_TCP = 1;
    /**
     * The two values must differ so the detail screen can tell which screen opened it.
     */
    public static final int LS_TCP_FROM_CREATE_TCP = 2;

    /** The sites of the TCP being created, handed from CreateTour to the detail screen. */
    public static List<MA_TCP_RetailSites> addTCPDetailList;
}
