/*
 * Background thread that resets the service's MediaPlayer and points it at the current video. The
 * source is either the file under storagePath/tutu/media or a network source, prepared
 * asynchronously. Playback starts in ServicePreparedListener, which receives the start position.
 * In mode "2" with no local file, MediaUrlTask resolves the URL and its result goes to
 * ServiceParseResultCallback.
 */
package com.android.tutuerge.player;

import android.media.AudioManager;
import android.os.Message;

import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.loader.MediaUrlTask;
import com.umeng.analytics.MobclickAgent;

/**
 * 后台播放准备线程
 */
class PlayerPrepareThread extends Thread {
    final BackstageService service;
    /**
     * Start position in seconds; ServicePreparedListener seeks to position * 1000 ms.
     */
    int position = 0;

    public PlayerPrepareThread(BackstageService service, int position) {
        this.service = service;
        this.position = position;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();

        try {
            // reset returns the player to idle so that a new data source can be set.
            service.mediaPlayer.reset();
            service.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            String playPath = service.storagePath + "/tutu/media/"
                    + service.getVideoFileName(service.currentVideo.id);
            // isjiexi picks the path. "2" resolves a stream through MediaUrlTask when there is
            // no local file. "1" streams the stored mediaUrl. Any other value prepares nothing.
            String isjiexi = PrefsHelper.getString2(service, "isjiexi");

            // If getString2 returned null, equals would throw and the catch below would absorb it.
            if (isjiexi.equals("2")) {
                // 判断本地和网络视频
                if (service.fileExists(playPath)) {
                    MobclickAgent.onEvent(service, "play_offline_backstage_count");

                    service.mediaPlayer.setDataSource(playPath);

                    // prepareAsync returns at once; the listener starts playback once preparation
                    // finishes.
                    service.mediaPlayer.setOnPreparedListener(new ServicePreparedListener(service, position));
                    service.mediaPlayer.prepareAsync();
                } else {
                    MobclickAgent.onEvent(service, "play_online_backstage_count");

                    MediaUrlTask task = new MediaUrlTask(service.getApplicationContext(),
                            Integer.toString(service.currentVideo.id));
                    task.setListener(new ServiceParseResultCallback(this,task));
                    task.execute();


                }
            } else if (isjiexi.equals("1")) {
                if (service.fileExists(playPath)) {
                    MobclickAgent.onEvent(service, "play_offline_backstage_count");

                    service.mediaPlayer.setDataSource(playPath);
                } else {
                    MobclickAgent.onEvent(service, "play_online_backstage_count");

                    service.mediaPlayer.setDataSource(service.currentVideo.mediaUrl);
                }

                // Both the local and the network branch share this listener and the async prepare.
                service.mediaPlayer.setOnPreparedListener(new ServicePreparedListener(service, position));
                service.mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            msg.what = 2;
        }

        super.run();
    }
}
