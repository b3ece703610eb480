/*
 * Toggles the current video's favorite flag in the download database when the collect button is
 * clicked, swapping the button image and showing a matching short toast.
 */
package com.android.tutuerge.player;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.R;
import com.android.tutuerge.database.DownloadDao;

class CollectClickListener implements View.OnClickListener{
	final VideoViewPlayingActivity activity;
	CollectClickListener(VideoViewPlayingActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
	    DownloadDao mDownDao = new DownloadDao(activity);
            // The stored flag decides the direction, not the button image: a favorite is unset,
            // and anything else is set and counted as an analytics event.
            if (mDownDao.isFavorite(activity.videoInfo.id) == true) {
                activity.collectButton.setBackgroundResource(R.drawable.btn_collect_uncheck_nomal);
                mDownDao.unsetFavorite(activity.videoInfo.id);
                Toast.makeText(activity.context, "取消收藏",
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.collectButton.setBackgroundResource(R.drawable.btn_collect_select);
                MobclickAgent.onEvent(activity, "collectcount");
                mDownDao.setFavorite(activity.videoInfo.id);
                Toast.makeText(activity.context, "加入收藏",
                        Toast.LENGTH_SHORT).show();
            }
	}
	
};
