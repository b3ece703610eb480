/*
 * Handles a loaded bitmap for one ad item: it shows the bitmap in the list's ImageView tagged with
 * the file name, and on first load saves it locally and records the local path for the ad in the
 * database.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

import java.io.File;

class CacheSaveCallback implements BitmapCallback {
	private final LinearLayout.LayoutParams params;
	private final AdItem item;
	final ItemListAdapter outer;

	CacheSaveCallback(ItemListAdapter outer, LinearLayout.LayoutParams params, AdItem item) {
		super();
		this.outer = outer;
		this.params = params;
		this.item = item;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String filename) {
		if (bitmap != null) {
			// The view is found by tag, not held directly, so a bitmap arriving after its row has
			// been rebound to another file name finds no view and is dropped.
			ImageView imgView = (ImageView) outer.listView
					.findViewWithTag(filename);
			if (imgView != null) {
				imgView.setLayoutParams(params);
				imgView.setBackgroundColor(Color.TRANSPARENT);
				imgView.setImageBitmap(bitmap);
				File file = new File(outer.imageUrl, filename);
				// Saving and the database update run only when the file is missing under
				// outer.imageUrl, so repeated loads don't rewrite it.
				if (!file.exists()) {
					ImageUtils.saveBitmap(outer.activity, filename, bitmap);
					String savedUrl = AppConstants.picDir + filename;
					AdDao dao = new AdDao(outer.activity);
					dao.setTitleImageLocal(this.item.id, savedUrl);
				}
			}
		}
	}
}
