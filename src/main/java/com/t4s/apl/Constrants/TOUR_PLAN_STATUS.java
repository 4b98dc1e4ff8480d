/*
 * Holds text values, matching the TourPlanning column that upateMA_TCP_RetailSites writes through
 * "" + conversion.
 */
package com.t4s.apl.Constrants;

/**
 * TourPlanning value of a TCP's retail site.
 */
public class TOUR_PLAN_STATUS {
    public static final String PLANNED = "1";
    public static final String NOT_PLANNED = "0";
}
