/*
 * Pauses the background service's media player when a broadcast arrives, but only while it is
 * actually playing. It reads the service's shared mediaPlayer field directly, so that player must
 * exist whenever this receiver can be called.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 拨出电话时暂停后台播放
 */
class CallReceiver extends BroadcastReceiver {
    final BackstageService service;

    CallReceiver(BackstageService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isPaused is left alone, so the call's end does not restart what the caller paused.
        if (service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.pause();
        }
    }
}
