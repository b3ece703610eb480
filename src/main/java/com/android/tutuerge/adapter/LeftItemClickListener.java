/*
 * Click handler for a left cell. Rapid repeat clicks are ignored. In edit mode the click toggles
 * the item's selection; otherwise the item plays only when a network is available and mobile data
 * is not blocked, and a short toast explains either refusal.
 */
package com.android.tutuerge.adapter;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.common.util.NetworkUtil;

final class LeftItemClickListener implements View.OnClickListener {
	
	final CollectListAdapter adapter;
	private final int position;
	
	LeftItemClickListener(CollectListAdapter adapter, int position)
    {
        this.adapter = adapter;        
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		
		if (!NetworkUtil.isFastClick()) {
			if (adapter.editMode) {
				adapter.toggleSelect(this.position);
			} else {
				if (NetworkUtil.isNetworkAvailable(adapter.activity)) {
					if (NetworkUtil.isMobileDataBlocked(adapter.activity)) {
						Toast.makeText(adapter.activity, "当前无wifi，且设置不允许3G播放",
								Toast.LENGTH_SHORT).show();
					} else {
						adapter.playVideo(this.position);
					}
				} else {
					Toast.makeText(adapter.activity, "无网络连接",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	

}
