/*
 * Gson type token that captures AllADList for deserialization and holds the playing activity.
 */
package com.android.tutuerge.player;

import com.android.tutuerge.entity.AllADList;

class AllAdCallback extends com.google.gson.reflect.TypeToken<AllADList> {
    final VideoViewPlayingActivity activity;

    AllAdCallback(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }
}
