package com.android.tutuerge.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class DownLoadImageListener implements BitmapCallback {
    final DownLoadListActivity activity;

    public void onBitmapLoaded(Bitmap bitmap, String s) {
        if (bitmap != null) {
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            activity.adLayout.setBackgroundDrawable(bitmapdrawable);
            ImageUtils.saveBitmap(activity.context, s, bitmap);
        }
    }

    DownLoadImageListener(DownLoadListActivity activity) {
        this.activity = activity;
    }
}
