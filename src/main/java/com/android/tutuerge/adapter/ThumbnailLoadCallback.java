/*
 * Bitmap-loader callback for a DownloadMediaListAdapter row. It puts a non-null bitmap,
 * center-cropped, into the list view whose tag equals the url and saves it to storage under that
 * url. It then records the local path for the VideoInfo through DownloadDao.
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

class ThumbnailLoadCallback implements BitmapCallback {
    final DownloadMediaListAdapter outer;
    private final LinearLayout.LayoutParams params;
    private final VideoInfo item;

    ThumbnailLoadCallback(DownloadMediaListAdapter outer, LinearLayout.LayoutParams params, VideoInfo item) {
	this.outer = outer;
	this.params = params;
	this.item = item;
    }

    public void onBitmapLoaded(Bitmap bitmap, String url) {
	if (bitmap != null) {
	    // Nothing happens unless a view currently in the list has this url as its tag, so a
	    // recycled or scrolled-off row gets no display, file or database update.
	    ImageView imageview = (ImageView) outer.listView.findViewWithTag(url);
	    if (imageview != null) {
		imageview.setLayoutParams(params);
		imageview.setBackgroundColor(Color.TRANSPARENT);
		imageview.setImageBitmap(bitmap);
		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageUtils.saveBitmap(outer.activity, url, bitmap);
		// 数据库
		DownloadDao dao = new DownloadDao(outer.activity);
		// The recorded path joins AppConstants.picDir and the url.
		String imageURL = AppConstants.picDir + url;
		dao.setIllustrationLocal(item.id, imageURL);
	    }
	}
    }
}
