/*
 * Supplies a fixed list of page views to a VerticalViewPager. Each page is attached when the pager
 * asks for its position and detached when the pager destroys it. The view itself serves as the
 * page key.
 */
package com.android.tutuerge.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.tutuerge.common.PageAdapterBase;
import com.android.tutuerge.common.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPageAdapter extends PageAdapterBase {

    List<View> pages = new ArrayList<View>();

    public ViewPageAdapter(List<View> viewlist) {
	this.pages = viewlist;
    }

    @Override
    public int getCount() {
	return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
	// Identity comparison works because instantiateItem returns the page view itself as its key.
	return view == object;
    }

    /**
     * The container must be a VerticalViewPager or the cast throws ClassCastException, and a page
     * still attached to another parent makes addView throw.
     */
    @Override
    public Object instantiateItem(View container, int position) {
	((VerticalViewPager) container).addView(pages.get(position));
	return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
	((VerticalViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Parcelable saveState() {
	// Returning null means no adapter state is saved for the pager to restore.
	return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }

}
