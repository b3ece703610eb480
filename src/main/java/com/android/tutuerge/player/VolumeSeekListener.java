/*
 * Drives the music stream volume from a seek bar. Each change sets the volume, shows the muted
 * button image at 0 and the sound image above 0, and resets the idle countdowns. Touch start and
 * stop do nothing.
 */
package com.android.tutuerge.player;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.android.tutuerge.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewPlayingActivity activity;

    VolumeSeekListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 shows no system volume UI. Progress is used directly as the volume index.
        this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        if (progress == 0) {
            this.activity.volumeButton.setBackgroundResource(R.drawable.btn_nosound_click);
        } else if (progress > 0) {
            this.activity.volumeButton.setBackgroundResource(R.drawable.btn_sound_click);
        }
        // fromUser is not checked, so progress set from code also resets the countdowns.
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
