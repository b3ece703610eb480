/*
 * Info callback for the video view that acts on no code.
 */
package com.android.tutuerge.player;

import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;

class PlaybackInfoListener implements OnInfoListener {
    final VideoViewPlayingActivity activity;

    PlaybackInfoListener(final VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            default:
                break;
        }
        // Returning true reports every info event as handled, and what and extra are ignored.
        return true;
    }
}
