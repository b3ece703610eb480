/*
 * Does the same as the first-column callback for the second column: it finds the ImageView in
 * rootView tagged with the filename, then applies the shared size, a transparent background, the
 * bitmap and center-crop. A null bitmap, or no view with that tag, leaves the screen unchanged.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tutuerge.loader.BitmapCallback;

class Col2ImageCallback implements BitmapCallback {
	private final LinearLayout.LayoutParams params;
	final CategoryMediaAdapter outer;

	Col2ImageCallback(CategoryMediaAdapter adapter, LinearLayout.LayoutParams params) {
		super();
		outer = adapter;
		this.params = params;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String filename) {
		if (bitmap != null) {
			ImageView col2Image = (ImageView) outer.rootView
					.findViewWithTag(filename);
			if (col2Image != null) {
				col2Image.setLayoutParams(this.params);
				col2Image.setBackgroundColor(Color.TRANSPARENT);
				col2Image.setImageBitmap(bitmap);
				col2Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}
	}
}
