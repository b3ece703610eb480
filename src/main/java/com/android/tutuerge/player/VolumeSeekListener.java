package com.android.tutuerge.player;

import android.widget.SeekBar;

import com.android.tutuerge.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewPlayingActivity activity;

    VolumeSeekListener(VideoViewPlayingActivity paramMediaPlayerActivity) {
        this.activity = paramMediaPlayerActivity;
    }

    @Override
    public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 shows no system volume UI. Progress is
        // used directly as the volume index.
        this.activity.audioManager.setStreamVolume(3, paramInt, 0);
        // The icon shows mute only at 0.
        if (paramInt == 0) {
            this.activity.volumeButton.setBackgroundResource(R.drawable.btn_nosound_click);
        } else if (paramInt > 0) {
            this.activity.volumeButton.setBackgroundResource(R.drawable.btn_sound_click);
        }
        // Dragging the volume counts as activity and restarts both idle countdowns.
        this.activity.hideCountdown = 5;
        this.activity.lockCountdown = 30;
    }

    @Override
    public void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}
