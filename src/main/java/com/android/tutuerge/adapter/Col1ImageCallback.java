/*
 * Fills a first-column thumbnail when a bitmap arrives by finding the ImageView in the adapter's
 * rootView tagged with the reported filename and applying the shared size, a transparent
 * background, the bitmap and center-crop. A null bitmap, or a tag no view carries any more, is
 * ignored.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tutuerge.loader.BitmapCallback;

class Col1ImageCallback implements BitmapCallback {
	final CategoryMediaAdapter outer;
	private final LinearLayout.LayoutParams params;

	Col1ImageCallback(CategoryMediaAdapter adapter, LinearLayout.LayoutParams params) {
		outer = adapter;
		this.params = params;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String filename) {
		if (bitmap != null) {
			ImageView col1Image = (ImageView) outer.rootView
					.findViewWithTag(filename);
			if (col1Image != null) {
				col1Image.setLayoutParams(this.params);
				col1Image.setBackgroundColor(Color.TRANSPARENT);// 设置透明
				col1Image.setImageBitmap(bitmap);
				col1Image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}
	}
}
