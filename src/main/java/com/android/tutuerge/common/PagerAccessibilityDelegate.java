/*
 * Exposes VerticalViewPager's paging to accessibility services by reading the pager's adapter and
 * currentItem fields directly. The node info advertises the forward and backward scroll actions
 * only where a next or previous page exists. performAccessibilityAction carries those actions out
 * by moving currentItem by one through setCurrentItem. Both methods use the same bounds, so any
 * advertised action is one that will be handled.
 */
package com.android.tutuerge.common;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class PagerAccessibilityDelegate extends AccessibilityDelegateCompat
{
    final VerticalViewPager            pager;

    PagerAccessibilityDelegate(final VerticalViewPager pager)
    {
        super();
        this.pager = pager;
    }


    @Override
    public
    void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(VerticalViewPager.class.getName());
        // Scrollable only with two or more pages; a null adapter or a single page leaves it false.
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);

        // Forward needs currentItem in 0..count-2, and backward needs 1..count-1. With 3 pages,
        // item 0 gets forward only, item 1 gets both and item 2 gets backward only.
        if( pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1 )
        {
            info.addAction (AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }

        if( pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount() )
        {
            info.addAction (AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
        }
    }


    // support-v4 r7's AccessibilityDelegateCompat has no performAccessibilityAction: the view's
    // own handling runs first, in VerticalViewPager.performAccessibilityAction, which calls this.
    public
    boolean performAccessibilityAction(final View v, final int event, final
 Bundle args) {
        boolean handled = true;

        // Only actions the view leaves unhandled reach here and fall through to paging.
        {
            switch(event)
            {
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    // At the last page, with no adapter, or with a negative index, this returns
                    // false instead of moving, so the caller can treat the action as unhandled.
                    if( pager.adapter == null || pager.currentItem < 0 || pager.currentItem >= pager.adapter.getCount() - 1 )
                    {
                        handled = false;
                    }
                    else
                    {
                        pager.setCurrentItem(1 + pager.currentItem);
                        handled = true;
                    }
                    break;

                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    // The mirror of the forward case. Item 0, an index at or past count, or a null
                    // adapter is reported as unhandled.
                    if( pager.adapter == null || pager.currentItem <= 0 || pager.currentItem >= pager.adapter.getCount() )
                    {
                        handled = false;
                    }
                    else
                    {
                        pager.setCurrentItem(pager.currentItem - 1);
                        handled = true;
                    }
                    break;

                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }


    @Override
    public
    void onInitializeAccessibilityEvent(final View view, final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        // Events carry the pager's class name, matching the node info above.
        event.setClassName(VerticalViewPager.class.getName());
    }
}
