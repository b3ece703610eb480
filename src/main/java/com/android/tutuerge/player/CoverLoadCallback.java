package com.android.tutuerge.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.loader.BitmapCallback;

class CoverLoadCallback implements BitmapCallback {
    final VideoViewPlayingActivity activity;

    CoverLoadCallback(VideoViewPlayingActivity paramMediaPlayerActivity) {
        this.activity = paramMediaPlayerActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap paramBitmap, String paramString) {
        // On a null bitmap the pause-ad image is left unchanged and nothing is saved.
        if (paramBitmap != null){
            BitmapDrawable localBitmapDrawable = new BitmapDrawable(paramBitmap);
            this.activity.pauseAdImage.setBackgroundDrawable(localBitmapDrawable);
            // Saved under paramString, the key the loader passed back with the bitmap.
            ImageUtils.saveBitmap(this.activity.thisActivity, paramString, paramBitmap);
        }

    }
}
