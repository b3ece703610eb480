/*
 * Shows a toast suggesting a download the first time the video player reports buffering; the
 * activity's toastShown flag holds it to once per video.
 */
package com.android.tutuerge.player;

import android.widget.Toast;

import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;

/**
 * 缓冲显示
 */
class BufferCacheListener implements OnPlayingBufferCacheListener {
    final VideoViewPlayingActivity activity;

    BufferCacheListener(VideoViewPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        // percent is ignored, so any buffering callback triggers it; PlaylistItemClickListener
        // clears toastShown so the next video can show it again.
        if (!activity.toastShown) {
            // The toast is created lazily and then reused.
            if (activity.bufferToast == null)
            {
                activity.bufferToast = Toast.makeText(activity, "您正在播放高清视频，下载后会更加流畅喔！", Toast.LENGTH_SHORT);
            }
            activity.bufferToast.show();
            activity.toastShown = true;
        }
    }
}
