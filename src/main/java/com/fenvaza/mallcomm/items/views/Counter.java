/*
 * Holds a package-writable count that other classes read through getCount.
 */
package com.fenvaza.mallcomm.items.views;

public class Counter {
    int count;

    public int getCount() { return count; }
}
