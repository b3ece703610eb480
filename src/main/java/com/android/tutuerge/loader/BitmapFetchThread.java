/*
 * Downloads one bitmap away from the UI thread, saves it through the loader, then posts the result
 * to a handler.
 */
package com.android.tutuerge.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapFetchThread extends Thread {
	final BitmapLoader owner;
	private final String url;
	private final String cacheKey;
	private final Handler handler;

	BitmapFetchThread(BitmapLoader loader, String url, String fileName,
			Handler handler) {
		owner = loader;
		this.url = url;
		this.cacheKey = fileName;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapLoader.downloadBitmap(url);
		if (bitmap != null) {
			owner.saveBitmap(cacheKey, bitmap);
		}
		// The message is sent even when the bitmap is null, so the callback also learns of
		// failures.
		Message msg = this.handler.obtainMessage(0, bitmap);
		this.handler.sendMessage(msg);
	}
}
