/*
 * Pauses the background service's shared media player when a broadcast arrives and leaves the
 * service running. A paused player keeps its position and can be started again, unlike a stopped
 * one.
 */
package com.android.tutuerge.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceSleepReceiver extends BroadcastReceiver {
    final BackstageService service;

    ServiceSleepReceiver(BackstageService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any received broadcast pauses background playback. If the player is not playing, nothing
        // happens.
        if (service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.pause();
        }
    }
}
