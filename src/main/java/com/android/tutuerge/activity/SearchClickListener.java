/*
 * Handles the search page's buttons. The search button acts only while showingResults is false. It
 * saves the typed keyword into search history, reloads history, loads results and swaps the
 * history view for a fresh result list. The clear button deletes every history record and resets
 * historyCount, and the delete icon empties the input.
 */
package com.android.tutuerge.activity;

import android.view.View;
import android.widget.Toast;

import com.android.tutuerge.R;
import com.android.tutuerge.adapter.CategoryMediaAdapter;
import com.android.tutuerge.database.SearchHistoryDao;
import com.android.tutuerge.model.SearchRecord;
import com.android.tutuerge.common.util.NetworkUtil;

/**
 * 类SearchClickListener 功能 搜索页面点击监听
  */
 class SearchClickListener implements View.OnClickListener {

	final SearchListActivity searchActivity;

	 SearchClickListener(SearchListActivity search) {
		this.searchActivity = search;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			SearchHistoryDao dao = new SearchHistoryDao(searchActivity);
	            SearchRecord newRecord = new SearchRecord();
	             
	            searchActivity.keyword = searchActivity.searchInput.getText().toString();
                
                if (! searchActivity. showingResults){
                	// An empty keyword shows a toast and returns before any database write.
                	if (!"".equals(searchActivity.keyword)){
	                	// The loop stops at the first record with the same name, so historyCount
	                	// only sees records before that match.
	                	for ( int i=0;i< searchActivity.historyItems.size() ;i++){
	                		SearchRecord record = searchActivity.historyItems.get(i);
	                		if (record.name.equals(searchActivity.keyword)){
	                			// keywordInHistory marks that the keyword is already in history;
	                			// newRecord then holds the matching record.
	                			newRecord = record;
	                			searchActivity.keywordInHistory = true;
	                			break;
	                		}
	                		// 新记录的编号排在已有记录的最大编号之后
	                		searchActivity.historyCount = Math.max(searchActivity.historyCount, record.keywordId);
	                	}
                	 }else {
                		 Toast.makeText(searchActivity, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                		 return;
                	 }
	                if (!searchActivity.keywordInHistory){
	                    //历史记录满十条时删除最后一条
	                    if (searchActivity.historyItems.size() == 10){
	                        // With ten records held, the entry at index 9 is removed by its
	                        // keywordId before the new record is inserted.
	                        dao.deleteById(searchActivity.historyItems.get(searchActivity.historyItems.size()-1).keywordId);
	                    }
	                    // Ids follow historyCount, the largest id in the history, e.g. 4 gives id 5.
	                    newRecord.keywordId = searchActivity.historyCount + 1;	                   
	                    newRecord.name = searchActivity.keyword;
	                    newRecord.lastTime = NetworkUtil.currentTimeSeconds();
	                    dao.insertItem(newRecord);
	                }else{
	                	// A matching record keeps its id and name; only lastTime is refreshed and
	                	// written back with updateItem.
	                	newRecord.lastTime = NetworkUtil.currentTimeSeconds();
	                    dao.updateItem(newRecord);
	                }
                    // 重新读取记录，下一次搜索按当前的记录判断
                    searchActivity.loadHistory();
                    com.umeng.analytics.MobclickAgent.onEvent(searchActivity, "searchcount");
	                searchActivity.loadSearchResults();
	                searchActivity.scrollView.setVisibility(View.GONE);
	                searchActivity.resultList.setVisibility(View.VISIBLE);
	                
	                searchActivity.searchAdapter = new CategoryMediaAdapter(searchActivity, searchActivity.resultList);
	                searchActivity.resultList.setAdapter(searchActivity.searchAdapter);
	                // keywordInHistory is reset so the next search starts unmatched.
	                searchActivity.keywordInHistory = false;
			}
			break;
		case R.id.txt_clear_srarchRecord:
			 SearchHistoryDao delDao = new SearchHistoryDao(searchActivity);
			 // Every record is deleted by keywordId before the in-memory list is cleared and
			 // historyCount returns to 0, so the next new record gets id 1.
			 for(int i=0;i<searchActivity.historyItems.size();i++){
				 delDao.deleteById(searchActivity.historyItems.get(i).keywordId);
			  }
			 searchActivity.historyItems.clear();
	         searchActivity.historyCount = 0;
		     searchActivity.localAdapter.notifyDataSetChanged();
			break;
		case R.id.img_deletetext:
			searchActivity.searchInput.setText("");
			break;

		default:
			break;
		}
		
	}
	
	
	
	
}
