/*
 * Loader callback for VideoListAdapter. A delivered bitmap is shown in the ImageView under the
 * adapter's container whose tag equals the url. A null bitmap or a failed lookup changes nothing,
 * and nothing is written to storage.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.android.tutuerge.loader.BitmapCallback;

class VideoThumbCallback implements BitmapCallback {
    final VideoListAdapter outer;

    VideoThumbCallback(VideoListAdapter outer) {
	this.outer = outer;
    }

    public void onBitmapLoaded(Bitmap bitmap, String url) {
	if (bitmap != null) {
	    ImageView imageview = (ImageView) outer.container.findViewWithTag(url);
	    if (imageview != null) {
		imageview.setBackgroundColor(Color.TRANSPARENT);
		imageview.setImageBitmap(bitmap);
	    }
	}
    }
}
