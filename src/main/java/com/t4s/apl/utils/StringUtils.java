/*
 * Holds one static check on strings, which counts only what is left after trimming, so "  " fails.
 */
package com.t4s.apl.utils;

/**
 * Small checks on strings typed by the user or read from the server.
 */
public class StringUtils {

    /**
     * True when the string is not null and holds something other than white space.
     */
    public static boolean isValidString(String str) {
        return str != null && str.trim().length() > 0;
    }
}
