package com.android.tutuerge.common;

import android.view.View;

/**
 * Applies a custom transformation to a page view when it is scrolled.
 */
public
interface PageTransformer
{
    /**
     * Apply a property transformation to the given page.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current position of the pager.
     */
    void transformPage(final View page, final float position);
}
