/*
 * Completes a media-URL parse for the background service by loading the result into the service's
 * shared player. It chooses the parsed URL or the current video's stored one, attaches a
 * ServicePreparedListener carrying the prepare thread's position, and starts asynchronous
 * preparation, so the prepared player is handled by that listener rather than here. Any exception
 * from the player calls is printed and swallowed, which leaves the player unprepared.
 */
package com.android.tutuerge.player;

import android.util.Log;

import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.loader.MediaUrlTask;
import com.android.tutuerge.loader.ResultCallback;

import java.io.IOException;

class ServiceParseResultCallback implements ResultCallback{
    private final MediaUrlTask parseTask;
    final PlayerPrepareThread prepareThread;

    /**
     * Holds the task that did the parse so onResult can read its result.
     */
    ServiceParseResultCallback( PlayerPrepareThread prepareThread, MediaUrlTask task) {
        this.prepareThread = prepareThread;
        this.parseTask = task;
    }

    @Override
    public void onResult(ApiResult result) {
        // The video is read from the task itself, and the ApiResult argument is not used. A null
        // result leaves the player unprepared.
        VideoInfo resolved = parseTask.getResult();
        if (resolved != null) {
            try {
                // A parsed URL that fails isFullUrl falls back to the stored mediaUrl.
                if (NetworkUtil.isFullUrl(resolved.mediaUrl)) {
                    // setDataSource needs the player in its idle state; otherwise the
                    // IllegalStateException is caught below and nothing more happens.
                    prepareThread.service.mediaPlayer.setDataSource(resolved.mediaUrl);
                } else {
                    prepareThread.service.mediaPlayer.setDataSource(prepareThread.service.currentVideo.mediaUrl);
                }

                // The listener is set before prepareAsync so a quick preparation cannot finish
                // with no listener attached.
                prepareThread.service.mediaPlayer.setOnPreparedListener(new ServicePreparedListener(prepareThread.service, prepareThread.position));
                prepareThread.service.mediaPlayer.prepareAsync();

                Log.d("test","后台解析播放视频");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
