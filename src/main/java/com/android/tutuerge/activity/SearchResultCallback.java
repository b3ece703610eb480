/*
 * Handles a finished SearchTask for SearchListActivity. On the branch that reads items, it takes
 * the list from the task, records each item in the download database, hands the list to the search
 * adapter, and shows or hides the error layout that echoes the searched keyword. The items come
 * from the task it was built with, not from the ApiResult.
 */
package com.android.tutuerge.activity;

import android.view.View;

import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.ResultCallback;
import com.android.tutuerge.loader.SearchTask;

class SearchResultCallback implements ResultCallback{


	final SearchListActivity searchActivity;
	/**
	 * Kept because the result items are read from the task, not from the ApiResult.
	 */
	private final SearchTask searchTask;

	/**
	 * 构造方法
	 */
	SearchResultCallback(SearchListActivity activity, SearchTask task) {
		searchActivity = activity;
		searchTask = task;
	}
	
	@Override
	public void onResult(ApiResult result) {
            // Both a failure and an empty result show the error layout with the searched keyword.
            if (result.isSuccess()) {
       		 searchActivity.errorLayout.setVisibility(View.VISIBLE);
       		 searchActivity.errorText.setText(searchActivity.keyword);
 
            }else {
                // resultItems is overwritten here even when the new list is empty. In that case
                // the adapter keeps its previous list, because adapter.items is assigned only in
                // the non-empty branch below.
                searchActivity.resultItems = searchTask.getItems();
                // Set only on success; while true the search button does nothing until the text
                // changes.
                searchActivity.showingResults = true;
                if (searchActivity.resultItems.size() == 0) {
                	searchActivity.errorText.setText(searchActivity.keyword);
                    searchActivity.errorLayout.setVisibility(View.VISIBLE);
                } else {
                   
                    //添加到下载列表
                    if (searchActivity.resultItems != null && searchActivity.resultItems.size()> 0){
                    	VideoInfo info;
                        // Each result is upserted by id: unknown ids are inserted, known ones only
                        // get playCount and downloadState refreshed.
                        for(int i =0;i<searchActivity.resultItems.size();i++){
                        	info = searchActivity.resultItems.get(i);
                        	DownloadDao dao = new DownloadDao(searchActivity);
                            // The id lookup decides between insert and update for each result.
                            VideoInfo storedInfo = dao.find(info.id);
                            if (storedInfo == null) {
                            	dao.insert(info);
                            } else {
                            	dao.setPlayCount(info.id, info.playCount, info.downloadStatus);
                            }
                        }
                    }
                    
                    // The adapter gets the same list object as resultItems, not a copy, so later
                    // changes to one are visible through the other.
                    searchActivity.searchAdapter.items = searchActivity.resultItems;
                    searchActivity.searchAdapter.notifyDataSetChanged();
                    // The error layout is hidden only when there are results to show.
                    searchActivity.errorLayout.setVisibility(View.GONE);
                }
            }
	}

}
