/*
 * Holds bitmaps keyed by cache file name, sized in bytes, and deletes the matching disk file
 * whenever an entry leaves.
 */
package com.android.tutuerge.loader;

import android.graphics.Bitmap;

import java.io.File;

class BitmapMemoryCache extends android.support.v4.util.LruCache<String, Bitmap> {

	final BitmapLoader owner;

	BitmapMemoryCache(BitmapLoader bitmaploader, int maxSize) {
		super(maxSize);
		owner = bitmaploader;
	}

	@Override
	public int sizeOf(String key, Bitmap bitmap) {
		// A 480x800 RGB_565 bitmap has 960 row bytes and counts as 768,000, so about 27 fit the 20
		// MB budget.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		File file = owner.getCacheFile(key);
		if (file != null)
			file.delete();
	}
}
