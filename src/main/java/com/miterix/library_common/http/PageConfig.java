package com.miterix.library_common.http;

/**
 * Route constants; the values use a custom scheme, not http.
 */
public class PageConfig {
    //权益
    public static String RIGHT_HOME = "rights://home";
}
