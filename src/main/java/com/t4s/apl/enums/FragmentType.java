/*
 * Values FragmentReOpenEvent carries to say which fragment it concerns.
 */
package com.t4s.apl.enums;

public enum FragmentType {
    SALES_REC,
    MY_TCP_LIST
}
