/*
 * Declares an empty class with no fields or methods.
 */
package com.miberia.canpoint.wenba.xuetang.config;

public class LiveBroadcastHomeBean {
}
