/*
 * Handles the result of a PagedLoadTask for the category page. When result.isSuccess() is true, it
 * resets pageNo to 1 and shows the error layout. Otherwise it stores the task's total count,
 * records each returned video in the download database, appends it to videoList and pushes the
 * paging state into listAdapter. Only loads of this second kind count toward the periodic closing
 * broadcast.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.view.View;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.PagedLoadTask;
import com.android.tutuerge.loader.ResultCallback;

import java.util.ArrayList;

class CategoryListCallback implements ResultCallback{


	final CategoryListActivity categoryActivity;
	private final PagedLoadTask categoryTask;

    CategoryListCallback(CategoryListActivity activity, PagedLoadTask task) {
    	categoryActivity = activity;
    	categoryTask = task;

    }

    @Override
    public void onResult(ApiResult result) {
        if (result.isSuccess()) {
            categoryActivity.pageNo = 1;
            categoryActivity.listView.setVisibility(View.GONE);
            categoryActivity.errorLayout.setVisibility(View.VISIBLE);
        } else {
        	categoryActivity.listView.setVisibility(View.VISIBLE);
        	categoryActivity.errorLayout.setVisibility(View.GONE);
            // totalCount holds the total item count; onLoadMore compares it with the size of
            // videoList.
            categoryActivity.totalCount = categoryTask.getTotalCount();
			ArrayList<VideoInfo> items = categoryTask.getItems();
        	if (items != null && items.size() >= 0) {
				VideoInfo info;	
                // A video is inserted when its id is not stored yet. For a known id, only its play
                // count and download status are updated, so repeated loads add no duplicate rows.
                for (int i=0;i<items.size();i++){
                	info = items.get(i);
            		DownloadDao dao = new DownloadDao(categoryActivity);
            		VideoInfo storedInfo = dao.find(info.id);
            		if (storedInfo == null) {
            			dao.insert(info);
            		} else {
            			dao.setPlayCount(info.id, info.playCount, info.downloadStatus);
            		}
	                categoryActivity.videoList.add(items.get(i));
     		  }

			}

			// The adapter shares the activity's videoList and paging values, and a fresh
			// CategoryRefreshListener is attached so refresh and load-more act on this activity.
			categoryActivity.listAdapter.items = categoryActivity.videoList;
			categoryActivity.listAdapter.pageNo = categoryActivity.pageNo;
			categoryActivity.listAdapter.classKey = categoryActivity.classId;
			categoryActivity.listAdapter.mediaType = categoryActivity.mediaType;
			categoryActivity.listAdapter.pageSize = categoryActivity.pageSize;
			categoryActivity.listAdapter.queryType = categoryActivity.queryType;
			categoryActivity.listView.setXListViewListener(new CategoryRefreshListener(categoryActivity));
			categoryActivity.listView.setPullLoadEnable(true);
			categoryActivity.listAdapter.notifyDataSetChanged();
			//每三次刷新视频之后关闭广告
			AppConstants.launchCount++;
			// launchCount is a shared static counter. Reaching 3 sends the com.tutuerge.closead
			// broadcast and restarts the count at 0, so loads 1, 2 and 3 send it once.
			if (AppConstants.launchCount == 3){
				Intent  intent= new Intent("com.tutuerge.closead");
				categoryActivity.sendBroadcast(intent);
				AppConstants.launchCount = 0;
			}
        }
    }


}
