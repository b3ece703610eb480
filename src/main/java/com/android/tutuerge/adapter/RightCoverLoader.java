/*
 * Callback for a right-cell thumbnail fetched after the item's local cover file returned null.
 * When a bitmap arrives and a list view still carries the key as its tag, it sizes and shows the
 * image. It also saves the image under the key and records that saved path as the item's local
 * illustration, so a later bind can load it locally.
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

final class RightCoverLoader implements BitmapCallback {

	private final LinearLayout.LayoutParams params;
	private final VideoInfo info;
	final CollectListAdapter adapter;
	
	RightCoverLoader(CollectListAdapter adapter, LinearLayout.LayoutParams layoutparams, VideoInfo videoinfo)
    {
        this.adapter = adapter;        
        params = layoutparams;
        info = videoinfo;
    }

	@Override
	public void onBitmapLoaded(Bitmap btBitmap, String key) {
		if (btBitmap != null) {
			// The tag lookup fails when the row has been rebound to another URL; then nothing is
			// shown or saved.
			ImageView tempImage = (ImageView) adapter.listView.findViewWithTag(key);
			if (tempImage != null) {
				tempImage.setLayoutParams(params);
				tempImage.setBackgroundColor(Color.TRANSPARENT);
				tempImage.setImageBitmap(btBitmap);
				tempImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

				// save bitmap
				ImageUtils.saveBitmap(adapter.activity, key, btBitmap);
				String cachePath = AppConstants.picDir + key;

				DownloadDao downloadDao = new DownloadDao(adapter.activity);
				downloadDao.setIllustrationLocal(info.id, cachePath);
			}
		}
	}

}
