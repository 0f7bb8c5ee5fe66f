/*
 * Callback contract that hands a single boolean sync state back to its caller.
 */
package com.miberia.canpoint.wenba.ali.alipay;

public interface AlipayIO {
    void callback(boolean syncState);
}
