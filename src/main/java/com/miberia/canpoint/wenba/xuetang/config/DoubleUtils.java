/*
 * Subtracts a series of doubles through BigDecimal so that decimal inputs subtract exactly.
 */
package com.miberia.canpoint.wenba.xuetang.config;

import java.math.BigDecimal;

/**
 * 金额计算，避免 double 精度误差
 */
public class DoubleUtils {

    /**
     * 第一个数依次减去后面的数
     */
    public static Double sub_reduce(double first, double... reduce) {
        // valueOf uses the shortest decimal text of the double, so sub_reduce(0.3, 0.1) gives 0.2
        // rather than 0.19999999999999998. With no reduce arguments, first comes back unchanged.
        // NaN or infinite input throws NumberFormatException.
        BigDecimal result = BigDecimal.valueOf(first);
        for (double d : reduce) {
            result = result.subtract(BigDecimal.valueOf(d));
        }
        return result.doubleValue();
    }
}
