/*
 * Holds a compile-time flag for request logging, set to false.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

public class PatternUtils {
    public static final boolean REQUEST_LOG = false;
}
