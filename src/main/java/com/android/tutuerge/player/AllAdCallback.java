package com.android.tutuerge.player;

import com.android.tutuerge.entity.AllADList;

/**
 * Holds the player activity for ad-list results; no methods are overridden here.
 */
class AllAdCallback extends com.a.a.c.a_2<AllADList> {
    final VideoViewPlayingActivity activity;

    AllAdCallback(VideoViewPlayingActivity paramMediaPlayerActivity) {
        this.activity = paramMediaPlayerActivity;
    }
}
