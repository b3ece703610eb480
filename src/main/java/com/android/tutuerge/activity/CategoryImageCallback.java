/*
 * Handles the loaded ad image. A non-null bitmap becomes the background of the category page's
 * adLayout and is saved through ImageUtils under its URL; a null bitmap changes nothing.
 */
package com.android.tutuerge.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class CategoryImageCallback implements BitmapCallback {
	
	

	final CategoryListActivity categoryActivity;

	/**
	 * 构造方法
	 */
	CategoryImageCallback(CategoryListActivity category) {
		categoryActivity = category;

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if(bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);     				
			categoryActivity.adLayout.setBackgroundDrawable(drawable);
			ImageUtils.saveBitmap(categoryActivity.context, url, bitmap);
		}
	}

	
}
