/*
 * Puts a loaded bitmap into the personal screen's logo image.
 */
package com.android.tutuerge.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.tutuerge.loader.BitmapCallback;

class PersonalImageListener implements BitmapCallback {
    final PersonalActivity activity;

    public void onBitmapLoaded(Bitmap bitmap, String url) {
        // A null bitmap keeps the current logo; otherwise the view's background is cleared so only
        // the new drawable shows.
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            activity.logoImage.setImageDrawable(drawable);
            activity.logoImage.setBackgroundDrawable(null);
        }
    }

    PersonalImageListener(PersonalActivity activity) {
        this.activity = activity;
    }
}
