/*
 * Checks mobile number format and builds strings of random digits.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import java.util.Random;

public class PhoneUtils {

    /**
     * 手机号码
     */
    public static boolean isMobil(String phone) {
        // matches requires the whole string to fit: eleven digits, starting with 1, with a second
        // digit from 3 to 9. So "13812345678" passes, while "12812345678" and "+8613812345678"
        // fail. A null phone returns false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * num 位随机数字
     */
    public static String code(int num) {
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < num; i++) {
            // Each position is an independent digit from 0 to 9, so leading zeros can appear, as
            // in "0427". A num of zero or less gives an empty string.
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
