/*
 * Key and value pair for request params; flag starts at 0, equal to FLAG_FALSE.
 */
package com.android.tutuerge.common.request;

public class Param {
    public static Byte FLAG_FALSE = 0;
    public static Byte FLAG_TRUE = 1;

    public Byte flag = 0;
    public String key;
    public Object value;
    public Param(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
