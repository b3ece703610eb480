/*
 * Plays the tapped playlist entry: sets currentIndex, prepares the video, clears the start, toast
 * and full-play flags and hides the loading view.
 */
package com.android.tutuerge.player;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final VideoViewPlayingActivity activity;

    PlaylistItemClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as the playlist index.
        activity.currentIndex = position;
        activity.playStartCounted = false;
        activity.prepareVideo();
        activity.toastShown = false;
        activity.fullPlayCounted = false;
        Log.d("test", "flag_fullplay = false");
        activity.loadingView.setVisibility(View.GONE);
    }
}
