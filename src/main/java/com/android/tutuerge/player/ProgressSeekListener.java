/*
 * Seek bar listener for playback progress. It logs full-play analytics once progress reaches 80.
 * While the user drags it stops the activity's message 2 loop, and on release it seeks the video
 * and restarts that loop.
 */
package com.android.tutuerge.player;

import android.util.Log;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final VideoViewPlayingActivity activity;

    ProgressSeekListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String localFilePath;
        // 80 is compared with raw progress, so it means 80 percent only when the bar's max is 100.
        // fullPlayCounted limits this branch to once until it is reset.
        if (progress >= 80 && !this.activity.fullPlayCounted) {
            Log.d("test", "flag_fullplay = true");
            this.activity.fullPlayCounted = true;
            localFilePath = this.activity.storagePath + "/tutu/media/" + this.activity.getMediaFileName(this.activity.videoInfo.mediaUrl);
            // For playType 1 or 3, the offline event needs the local media file to exist and
            // downloadStatus to be 3. Any other type logs the online event.
            if ((this.activity.playType != 1) && (this.activity.playType != 3)) {
                MobclickAgent.onEvent(this.activity, "play_online_stage_full_count");
            } else if ((this.activity.fileExists(localFilePath))
                    && (this.activity.videoInfo.downloadStatus == 3)) {
                MobclickAgent.onEvent(this.activity, "play_offline_stage_full_count");
            }
        } else if (this.activity.playType == 2) {
            MobclickAgent.onEvent(this.activity, "play_offline_stage_full_count");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.handler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.activity.videoView != null) {
            int progress = this.activity.progressSeekBar.getProgress();
            int duration = this.activity.videoView.getDuration();
            int max = this.activity.progressSeekBar.getMax();
            // Maps bar position to milliseconds. For example, progress 50 of max 100 on a 200000
            // ms video seeks to 50 * 200000 / 100 = 100000 ms.
            this.activity.videoView.seekTo(progress * duration / max);
        }
        this.activity.handler.sendEmptyMessage(2);
    }
}
