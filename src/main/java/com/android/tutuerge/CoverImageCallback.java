/*
 * Receives a loaded bitmap for MainActivity's ad area: a non-null image makes the area visible,
 * becomes its background and is saved under its URL, while a null result changes nothing.
 */
package com.android.tutuerge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class CoverImageCallback implements BitmapCallback {

	final MainActivity activity;
	
	CoverImageCallback(MainActivity mainActivity){
		
		activity = mainActivity;
	}
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {

		if (bitmap != null) {
			activity.adLayout
					.setVisibility(View.VISIBLE);
			BitmapDrawable drawable = new BitmapDrawable(
					bitmap);
			activity.adLayout
					.setBackgroundDrawable(drawable);
			ImageUtils.saveBitmap(activity,
					url, bitmap);
		}

	}

}
