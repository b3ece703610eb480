package com.android.tutuerge.player;

import java.util.ArrayList;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.PagedLoadTask;
import com.android.tutuerge.loader.ResultCallback;

/**
 * Merges a loaded page into the download table and the playlist.
 */
class PlaylistLoadCallback implements ResultCallback {
    final VideoViewPlayingActivity activity;
    private final PagedLoadTask task;

    PlaylistLoadCallback(VideoViewPlayingActivity activity, PagedLoadTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onResult(ApiResult result) {
        // isSuccess() is true on an error, which only sets loadState to 1; a page that loaded is merged.
        if (result.isSuccess()) {
            this.activity.loadState = 1;
        } else {
            ArrayList<VideoInfo> items = this.task.getItems();
            if ((items != null) && (items.size() >= 0)) {
                for (VideoInfo item : items) {
                    DownloadDao dao = new DownloadDao(this.activity);
                    // store new videos, refresh the ones already known
                    if (dao.find(item.id) == null) {
                        dao.insert(item);
                    } else {
                        // For known rows only playCount and collectCount are updated.
                        dao.setPlayCount(item.id, item.playCount, item.collectCount);
                    }
                    // The item is appended whether it was inserted or updated.
                    this.activity.videoList.add(item);
                }
            }
            // Runs after the loop, and also when the item list is null or empty.
            this.activity.listAdapter.notifyDataSetInvalidated();
        }
    }
}
