/*
 * Receives the ad banner image for the download list screen, shows it as the ad layout's
 * background and passes it with its url to ImageUtils.saveBitmap.
 */
package com.android.tutuerge.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class DownLoadImageListener implements BitmapCallback {
    final DownLoadListActivity activity;

    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // A null bitmap leaves the current background unchanged and saves nothing.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            activity.adLayout.setBackgroundDrawable(drawable);
            ImageUtils.saveBitmap(activity.context, url, bitmap);
        }
    }

    DownLoadImageListener(DownLoadListActivity activity) {
        this.activity = activity;
    }
}
