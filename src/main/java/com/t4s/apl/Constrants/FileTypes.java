/*
 * Defines the fixed text values sent as an attachment's type; the spelling of each string is the
 * value itself.
 */
package com.t4s.apl.Constrants;

/**
 * FileType of an attachment uploaded to the server.
 */
public class FileTypes {
    public static final String SIGNATURE = "SIGNATURE";
    public static final String STANDARD = "STANDARD";
    public static final String EQUIPMENT = "EQUIPMENT";
}
