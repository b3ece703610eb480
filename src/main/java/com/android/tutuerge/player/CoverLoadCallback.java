/*
 * Receives the loaded pause-ad bitmap, shows it as the background of the pause-ad image and writes
 * it out through ImageUtils.
 */
package com.android.tutuerge.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class CoverLoadCallback implements BitmapCallback {
    final VideoViewPlayingActivity activity;

    CoverLoadCallback(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String cacheKey) {
        // A null bitmap leaves the current background in place and saves nothing.
        if (bitmap != null){
            this.activity.pauseAdImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
            // Saved under cacheKey, the key the loader passed back with the bitmap.
            ImageUtils.saveBitmap(this.activity, cacheKey, bitmap);
        }

    }
}
