/*
 * Drives pull-to-refresh and load-more on the category list. Refresh resets to page 1 with an
 * empty videoList, then loads from the network, or from local storage in offline mode when there
 * is no connection. Load-more either pages through cachedList locally or requests the next network
 * page until videoList reaches totalCount. Refresh and network load-more then post refreshComplete
 * after a delay.
 */
package com.android.tutuerge.activity;

import android.widget.Toast;

import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.XListViewListener;

import java.util.ArrayList;

class CategoryRefreshListener implements XListViewListener {

	final CategoryListActivity categoryActivity;
	
	CategoryRefreshListener(CategoryListActivity category) {
		this.categoryActivity = category;
	}

	@Override
	public void onRefresh() {
		categoryActivity.resetDownloadMode();
        categoryActivity.pageNo = 1;
        categoryActivity.videoList = new ArrayList<VideoInfo>();
		if( CommonUtils.isNetworkAvailable(categoryActivity)) {
			categoryActivity.offlineMode = false;
            categoryActivity.loadSongs();
		} else {
            categoryActivity.offlineMode = true;
            categoryActivity.pageList = new ArrayList<VideoInfo>();
            categoryActivity.loadLocalSongs();
			
		}
        categoryActivity.handler.postDelayed(new DelayedRefreshTask(this), 600);
	}
	
	@Override
	public void onLoadMore() {
		if (categoryActivity.offlineMode ){   
			categoryActivity.pageNo++;
			// Offline pages are slices of cachedList: with pageSize 6, page 2 covers indexes 6 to
			// 11, and indexes past the list's end are skipped.
			int start = (categoryActivity.pageNo-1)*categoryActivity. pageSize ;
			int end = start + categoryActivity.pageSize;
			int count = categoryActivity.cachedList.size();
			for (int i= start;i<end;i++){
				if ( i<count){
					categoryActivity.pageList.add(categoryActivity.cachedList.get(i));
				}
			}
			categoryActivity.listAdapter.items = categoryActivity.pageList;
			categoryActivity.listView.setXListViewListener(new CategoryRefreshListener(categoryActivity));
			categoryActivity.listView.setPullLoadEnable(true);
			categoryActivity.listAdapter.notifyDataSetChanged();
		}else{
		    // Once the loaded count reaches totalCount, only a toast appears and pageNo stays
		    // unchanged.
		    if (categoryActivity.videoList.size() < categoryActivity. totalCount){
			    categoryActivity.pageNo++;
		  	    categoryActivity.loadSongs();
    		}else{
	    		Toast.makeText(categoryActivity, "已经看完了", Toast.LENGTH_SHORT).show();
	    	}
            categoryActivity.handler.postDelayed(new DelayedLoadTask(this), 100);
		}
	}
}
