/*
 * Abstract base for a paged view's adapter: the pager creates, destroys and marks items through
 * it, and asks it for the count and whether a view belongs to an item. Each ViewGroup overload
 * casts its container and forwards to the matching View overload, so a subclass may override
 * either form. Observers are attached through package-private methods.
 */
package com.android.tutuerge.common;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapterBase {

	private DataSetObservable observable = new DataSetObservable();

	public void startUpdate(View container) {
	}

	public void startUpdate(ViewGroup container) {
		startUpdate((View) container);
	}

	/**
	 * Throws unless a subclass overrides this method or its ViewGroup form; destroyItem follows
	 * the same rule.
	 */
	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException(
				"Required method destroyItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position,
			Object object) {
		destroyItem((View) container, position, object);
	}

	public void setPrimaryItem(View container, int position,
			Object object) {
	}

	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		setPrimaryItem((View) container, position, object);
	}

	public void finishUpdate(View container) {
	}

	public void finishUpdate(ViewGroup container) {
		finishUpdate((View) container);
	}

	public abstract int getCount();

	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returns -1 for every object unless a subclass overrides it.
	 */
	public int getItemPosition(Object object) {
		return -1;
	}

	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Every page gets a width and weight of 1.0 unless a subclass overrides these methods.
	 */
	public float getPageWidth(int position) {
		return 1.0F;
	}

	public float getPageWeight(int position) {
		return 1.0F;
	}

	void registerDataSetObserver(DataSetObserver observer) {
		this.observable.registerObserver(observer);
	}

	void unregisterDataSetObserver(DataSetObserver observer) {
		this.observable.unregisterObserver(observer);
	}
}
