/*
 * Holds the base addresses for requests and the file-transfer settings. The base URLs are
 * non-final statics, so reassigning BASE_URL changes every request built from it afterwards.
 */
package com.t4s.apl.Constrants;

/**
 * Server addresses. BASE_URL ends with "/" because callers append paths such as "Tour/..." to it;
 * it points at the replacement server on this machine (stubs/server).
 */
public class URLConstants {
    public static String BASE_URL = "http://localhost:8765/";
    public static String BASE_URL_TEST = "http://localhost:8765/";

    public static final String FTP_SERVER_URL = "localhost";
    public static final String FTP_SERVER_USER = "apl";
    public static final String FTP_SERVER_PASSWORD = "apl";
}
