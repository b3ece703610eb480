/*
 * Reacts to the search input after each edit. An emptied input hides the clear button and results,
 * shows the history scroll view, reloads hot keywords and history, and sets historyCount to the
 * history's size. Any other text just shows the clear button. Every edit sets showingResults to
 * false.
 */
package com.android.tutuerge.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索输入框内容变化监听
  */
 class SearchTextWatcher implements TextWatcher {

	final SearchListActivity searchActivity;

	 SearchTextWatcher(SearchListActivity search) {
		this.searchActivity = search;
	}
	
		
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			searchActivity.clearButton.setVisibility(View.GONE);
			searchActivity.scrollView.setVisibility(View.VISIBLE);
			searchActivity.resultList.setVisibility(View.GONE);
			searchActivity.errorLayout.setVisibility(View.GONE);
			searchActivity. loadHotKeywords();
			searchActivity.loadHistory();
			searchActivity.historyCount = searchActivity.historyItems.size();
		} else {
			searchActivity.clearButton.setVisibility(View.VISIBLE);
		}
		searchActivity.showingResults = false;

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
}
