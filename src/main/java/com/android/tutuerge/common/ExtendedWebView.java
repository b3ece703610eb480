/*
 * WebView that reports whether its content can still scroll vertically in a given direction, using
 * its vertical scroll offset, range and extent.
 */
package com.android.tutuerge.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    public ExtendedWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(final Context context, final AttributeSet attrs,
                           final int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean canScrollInDirection(final int direction) {
        boolean retVal = false;

        final int scrollPos = computeVerticalScrollOffset();
        final int scrollRange = computeVerticalScrollRange() - computeVerticalScrollExtent();

        // A zero range means the content fits the view, so neither direction can scroll. With
        // range 600, offset 599 returns false downward and offset 0 returns false upward.
        // Direction 0 counts as downward.
        if (scrollRange != 0) {
            if (direction < 0) {
                retVal = scrollPos > 0;
            } else {
                retVal = scrollPos < scrollRange - 1;
            }
        }
        return retVal;
    }
}
