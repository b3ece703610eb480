/*
 * Copies the tapped history record's name into searchInput without starting a search; with an
 * empty history list, the input is set to an empty string.
 */
package com.android.tutuerge.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.tutuerge.model.SearchRecord;

/**
 * 类SearchHistoryItemClickListener 功能 搜索记录点击
  */
 class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SearchListActivity searchActivity;

	 SearchHistoryItemClickListener(SearchListActivity search) {
		this.searchActivity = search;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String itemKeywords;
        // position indexes historyItems directly, so that list must match what the view displays.
        if (searchActivity.historyItems.size()>0){
        	SearchRecord record = searchActivity.historyItems.get(position);
            itemKeywords = record.name; 
        }else itemKeywords ="";
        searchActivity.searchInput.setText(itemKeywords);
		
	}

}
