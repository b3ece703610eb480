/*
 * Handles a finished thumbnail load for one download item: draws the bitmap into the list image
 * tagged with the url, saves it to disk and records the saved path for the item through
 * DownloadDao.
 */
package com.android.tutuerge.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.BitmapCallback;

class BitmapLoadListener implements BitmapCallback {
	final DownloadMediaListAdapter owner;
	private final VideoInfo model;
	private final LinearLayout.LayoutParams params;

	BitmapLoadListener(DownloadMediaListAdapter downloadMediaListAdapter,
			LinearLayout.LayoutParams lp, VideoInfo mediaModel) {
		this.owner = downloadMediaListAdapter;
		this.params = lp;
		this.model = mediaModel;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if (bitmap != null) {
			// A null bitmap, or a list with no view tagged with this url (for example a row
			// recycled for another item), leaves both the screen and storage untouched.
			ImageView expectedImageView = (ImageView) owner.listView.findViewWithTag(url);
			if (expectedImageView != null) {
				expectedImageView.setLayoutParams(params);
				expectedImageView.setBackgroundColor(Color.TRANSPARENT);
				expectedImageView.setImageBitmap(bitmap);
				expectedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageUtils.saveBitmap(owner.activity, url, bitmap);
				// The path, picDir plus url, is stored against the item's id.
				String localPath = AppConstants.picDir + url;
				DownloadDao dao = new DownloadDao(owner.activity);
				dao.setIllustrationLocal(model.id, localPath);
			}
		}
	}
	
}
