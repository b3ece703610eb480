/*
 * Runnable that returns the pager to the idle scroll state and then repopulates its pages, so this
 * work can be posted to run later.
 */
package com.android.tutuerge.common;

class ScrollStateResetRunnable implements Runnable
{
    final VerticalViewPager         pager;

    ScrollStateResetRunnable(final VerticalViewPager pager)
    {
        this.pager = pager;
    }

    public
    void run()
    {
        pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
