/*
 * Linear search for an exact match using equals; an empty array gives false.
 */
package com.evbetra.fuse.sdk.utils;

public class Arrays {
    /**
     * 数组中是否含有该字符串
     */
    public static boolean contain(String[] array, String value) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
