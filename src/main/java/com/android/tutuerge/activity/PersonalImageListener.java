package com.android.tutuerge.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.loader.BitmapCallback;

class PersonalImageListener implements BitmapCallback {
    final PersonalActivity activity;

    public void onBitmapLoaded(Bitmap bitmap, String s) {
        if (bitmap != null) {
            BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
            activity.logoImage.setImageDrawable(bitmapdrawable);
            activity.logoImage.setBackgroundDrawable(null);
        }
    }

    PersonalImageListener(PersonalActivity activity) {
        this.activity = activity;
    }
}
