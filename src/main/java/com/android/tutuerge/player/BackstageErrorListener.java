/*
 * Error callback for the background player service; it keeps the service but does no error
 * handling itself.
 */
package com.android.tutuerge.player;

import android.media.MediaPlayer;

class BackstageErrorListener implements MediaPlayer.OnErrorListener {
    final BackstageService service;

    BackstageErrorListener(BackstageService service) {
        this.service = service;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false;
    }
}
