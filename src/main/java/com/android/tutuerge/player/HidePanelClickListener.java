/*
 * Dismisses the pause-ad panel without following the ad, and clears the global guide flag just as
 * a tap on the ad itself does.
 */
package com.android.tutuerge.player;

import android.view.View;

import com.android.tutuerge.AppConstants;

class HidePanelClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    HidePanelClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pauseAdLayout.setVisibility(View.GONE);
        AppConstants.showGuide = false;
    }
}
