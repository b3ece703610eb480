/*
 * Receives a bitmap fetched from the network, or null on failure, along with its cache file name.
 */
package com.android.tutuerge.loader;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap, String cacheKey);
}
