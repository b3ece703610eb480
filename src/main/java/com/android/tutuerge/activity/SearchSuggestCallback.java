/*
 * Handles the hot keyword load. When result.isSuccess() is false, it takes the task's items as
 * hotItems and, if there are any, hands them to hotAdapter and refreshes it. Otherwise nothing
 * changes.
 */
package com.android.tutuerge.activity;

import com.android.tutuerge.common.ApiResult;
import com.android.tutuerge.loader.HotKeywordTask;
import com.android.tutuerge.loader.ResultCallback;

class SearchSuggestCallback implements ResultCallback {


	final SearchListActivity searchActivity;
	private final HotKeywordTask suggestTask;

	/**
	 * 构造方法
	 */
	SearchSuggestCallback(SearchListActivity search, HotKeywordTask task) {
		this.searchActivity = search;
		suggestTask = task;
	}

    @Override
    public void onResult(ApiResult result) {
        if (!result.isSuccess()) {
            searchActivity.hotItems =  suggestTask.getItems();
            if (searchActivity.hotItems.size()>0){	
            	searchActivity.hotAdapter.items = searchActivity.hotItems;
            	searchActivity.hotAdapter.notifyDataSetChanged();
            }
        }
    }

}
