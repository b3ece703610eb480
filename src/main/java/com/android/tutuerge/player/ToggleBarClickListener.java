/*
 * Toggles the settings panel between visible and gone, flips settingsHidden to match and resets
 * the idle countdowns. While the panel is shown, neither the auto-hide nor the auto-lock countdown
 * runs.
 */
package com.android.tutuerge.player;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {

    final VideoViewPlayingActivity activity;

    ToggleBarClickListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.settingsHidden) {
            this.activity.settingsPanel.setVisibility(View.VISIBLE);
        } else {
            this.activity.settingsPanel.setVisibility(View.GONE);
        }
        this.activity.settingsHidden = !this.activity.settingsHidden;
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }
}
