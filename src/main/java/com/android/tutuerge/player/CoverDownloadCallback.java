/*
 * Saves the downloaded cover bitmap locally and records AppConstants.picDir plus its url as the
 * illustration path of the current video's download row; a null bitmap is ignored.
 */
package com.android.tutuerge.player;

import android.graphics.Bitmap;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.database.DownloadDao;

class CoverDownloadCallback implements com.android.tutuerge.loader.BitmapCallback {
	final DownloadClickListener parent;

	CoverDownloadCallback(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if (null != bitmap) {
			ImageUtils.saveBitmap(parent.activity.context, url, bitmap);
			DownloadDao dao = new DownloadDao(parent.activity.context);
			dao.setIllustrationLocal(parent.activity.videoInfo.id, AppConstants.picDir + url);
		}
	}
};
