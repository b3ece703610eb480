/*
 * Pager adapter that serves a fixed list of prebuilt views, one per page. Each page object is the
 * view itself, so isViewFromObject compares identity. instantiateItem adds the view at that
 * position to the pager, and destroyItem removes it again. No state is saved or restored.
 */
package com.android.tutuerge;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends PagerAdapter {
	final MainActivity mainActivity;
	List<View> views = new ArrayList<View>();

	public MainPagerAdapter(MainActivity activity, ArrayList views) {
		mainActivity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of throwing.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {

		((ViewPager) container).addView(views.get(position));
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
