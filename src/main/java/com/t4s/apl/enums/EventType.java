/*
 * Tags that the event classes carry, so one event class can stand for several different actions
 * and receivers can tell them apart.
 */
package com.t4s.apl.enums;

public enum EventType {

    REFRESH_MY_TCP_LIST,
    REPORT_READY,
    SELECT_IMAGE, CLICK_COMMENT, FROM_RI_COMMENT, Image_Selected, ATTECHMENT_SHOWN, ATTECHMENT_NOT_SHOWN,
    SELECT_IMAGE_STANDARD,
    TANK_DIPS_M,
    TANK_DIPS_L,
    updateSale,
    EquipmentRightItem, EquipmentLeftItem, SELECT_IMAGE_EQUPMENT, Refresh_Sales_Reconsilation
    , UPDATE_POINTS
    , UPDATE_TCP

}
