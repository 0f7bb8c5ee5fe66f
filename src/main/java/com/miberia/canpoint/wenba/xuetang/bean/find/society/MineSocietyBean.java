/*
 * Declares an empty class with no fields or methods.
 */
package com.miberia.canpoint.wenba.xuetang.bean.find.society;

public class MineSocietyBean {
}
