/*
 * Holds three shared string constants; vip_image's value ends with "=".
 */
package com.miberia.canpoint.wenba.xuetang.config;

public class VipUtils {
    public static final String vip_id = "vip_id";
    public static final String vip_image = "vip_image=";
    public static final String vip_image1 = "vip_image1";
}
