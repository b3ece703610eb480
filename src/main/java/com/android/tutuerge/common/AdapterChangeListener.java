package com.android.tutuerge.common;

/**
 * Package-private, so only classes in this package can implement it.
 */
interface AdapterChangeListener
{
    /**
     * Invoked when the pager's adapter is replaced.
     *
     * @param oldAdapter The adapter which was replaced by <code>newAdapter</code>.
     * @param newAdapter The adapter which replaced <code>oldAdapter</code>.
     */
    void onAdapterChanged(final PageAdapterBase oldAdapter, final PageAdapterBase newAdapter);
}
