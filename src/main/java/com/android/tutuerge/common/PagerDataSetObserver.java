/*
 * Forwards both adapter change and invalidation notices to the pager's dataSetChanged, treating
 * the two alike.
 */
package com.android.tutuerge.common;

import android.database.DataSetObserver;

class PagerDataSetObserver extends DataSetObserver
{
    final VerticalViewPager pager;

    PagerDataSetObserver(final VerticalViewPager pager) {
        super();
        this.pager = pager;
    }


    public
    void onChanged() {
        pager.dataSetChanged();
    }


    public
    void onInvalidated() {
        pager.dataSetChanged();
    }
}
