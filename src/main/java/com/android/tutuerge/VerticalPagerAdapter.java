/*
 * Adapter for the vertical pager that serves a fixed list of prebuilt views, the same way as the
 * horizontal adapter. Each view is its own page object, added to the pager when instantiated and
 * removed when destroyed. No state is saved or restored.
 */
package com.android.tutuerge;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.android.tutuerge.common.PageAdapterBase;
import com.android.tutuerge.common.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class VerticalPagerAdapter extends PageAdapterBase {
	final MainActivity mainActivity;

	List<View> views = new ArrayList<View>();

	public VerticalPagerAdapter(MainActivity activity, ArrayList views) {
		mainActivity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		// The views list must be non-null here, because its size is read directly.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((VerticalViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((VerticalViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
