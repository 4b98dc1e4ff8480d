/*
 * Tag GenericNetworkManager copies into each response, so callbacks know which call answered.
 */
package com.t4s.apl.enums;

public enum RequestType {
    LOGIN, DIPS_TO_LITTER, ADDRECORD, SAVEINSPECTION, REPORTS
}
