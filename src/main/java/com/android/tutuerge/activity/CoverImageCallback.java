/*
 * Stores a loaded cover image for one AdItem. The bitmap is saved through ImageUtils under its
 * URL. Then the item's titleimageLocal and its AdDao row are both set to the activity's defaultKey
 * followed by the URL. A null bitmap leaves everything unchanged.
 */
package com.android.tutuerge.activity;

import android.graphics.Bitmap;

import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class CoverImageCallback implements BitmapCallback {
	
	

	final AdListLoadCallback imageHost;
	private final AdItem categoryInfo;

	/**
	 * 构造方法
	 */
	CoverImageCallback(AdListLoadCallback callback, AdItem info) {
		imageHost = callback;

		categoryInfo = info;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if(bitmap != null) {
			AdDao dao = new AdDao(imageHost.activity);
			ImageUtils.saveBitmap(imageHost.activity, url, bitmap);
			//更新数据库
			categoryInfo.titleimageLocal = imageHost.activity.defaultKey + url;
			dao.setTitleImageLocal(categoryInfo.id, imageHost.activity.defaultKey + url);
		}
	}

	
}
