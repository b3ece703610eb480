/*
 * Mutable per-page record holding the object, position, offset, size factors and scrolling flag.
 */
package com.android.tutuerge.common;

class ItemInfo
{
    float   heightFactor;
    float   offset;
    Object  object;
    int     position;
    boolean scrolling;
    float   widthFactor;
}
