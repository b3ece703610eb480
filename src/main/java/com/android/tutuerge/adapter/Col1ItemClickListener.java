/*
 * Handles a tap on a first-column item. Outside edit mode it plays the video at position, but only
 * when a network is available and mobile-data playback isn't blocked; otherwise it shows a toast.
 * In edit mode it toggles the item's selection unless the video is already in the download
 * records.
 */
package com.android.tutuerge.adapter;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.util.NetworkUtil;

class Col1ItemClickListener implements View.OnClickListener {
	/**
	 * position and item are fixed when the row is bound; getView sets a new listener on each bind.
	 */
	private final int position;
	private final VideoInfo item;
	final CategoryMediaAdapter outer;

	Col1ItemClickListener(CategoryMediaAdapter adapter, int position,
			VideoInfo item) {
		super();
		outer = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.isFastClick()) {
			return;
		}
		if (!outer.editMode) {
			if (!NetworkUtil.isNetworkAvailable(outer.activity)) {
				Toast.makeText(outer.activity, "无网络连接,请观看已经下载的内容",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 确认不允许3G播放,进行提示
			if (NetworkUtil.isMobileDataBlocked(outer.activity)) {
				Toast.makeText(outer.activity, "当前无wifi，且设置不允许3G播放",
						Toast.LENGTH_SHORT).show();
			} else {
				outer.playItem(position);
			}
		} else {
			boolean isExist = outer.downloadDb.isDownloaded(item.id);// 确认不在下载栏目
			if (!isExist) {
				outer.toggleSelection(position);
			}
		}
	}
}
