/*
 * Pairs a name with an int id; both fields are public and unchecked.
 */
package com.miberia.canpoint.wenba.entity;

public class Emoji {
    public String name;
    public int id;
}
