/*
 * Runs on the Looper of the thread that created it and passes the fetched bitmap, null included,
 * with its cache name to the BitmapCallback.
 */
package com.android.tutuerge.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapResultHandler extends Handler {
	private final BitmapCallback callback;
	private final String cacheKey;
	final BitmapLoader owner;

	BitmapResultHandler(BitmapLoader loader, BitmapCallback bitmapCallback,
			String fileName) {
		owner = loader;
		this.callback = bitmapCallback;
		this.cacheKey = fileName;
	}

	@Override
	public void handleMessage(Message msg) {
		this.callback.onBitmapLoaded((Bitmap) msg.obj, this.cacheKey);
	}
}
