/*
 * Orders pager children by their VerticalViewPager.LayoutParams. Every child compared must carry
 * that type, or the cast throws ClassCastException.
 */
package com.android.tutuerge.common;

import android.view.View;

import java.util.Comparator;

/**
 * Sorts views with isDecor set after the others, then by position.
 */
class ChildPositionComparator implements Comparator
{
    public
    int compareByLayoutParams(final View lhs, final View rhs)
    {
        final VerticalViewPager.LayoutParams llp = (VerticalViewPager.LayoutParams) lhs.getLayoutParams();
        final VerticalViewPager.LayoutParams rlp = (VerticalViewPager.LayoutParams) rhs.getLayoutParams();

        // When exactly one view is decor, that view compares greater. Otherwise positions 2 and 5
        // give -3, so lower positions sort first.
        if( llp.isDecor != rlp.isDecor ) { return (llp.isDecor) ? 1 : -1; }
        else                 { return llp.position - rlp.position;      }
    }


    @Override
    public
    int compare(final Object lhs, final Object rhs)
    {
        return compareByLayoutParams((View) lhs, (View) rhs);
    }
}
