/*
 * Drives the search page. On creation it requests hot keywords through HotKeywordTask and shows
 * stored history from SearchHistoryDao in the local grid; loadSearchResults sends the current
 * keyword to SearchTask with a SearchResultCallback. The Search* callback and listener classes
 * share this activity's fields (keyword, item lists, adapters and error views) and update them.
 * initContent must have built the views and adapters before onCreate loads anything, and a touch
 * that no view consumes hides the soft keyboard.
 */
package com.android.tutuerge.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.CategoryMediaAdapter;
import com.android.tutuerge.adapter.SearchAdapter;
import com.android.tutuerge.database.SearchHistoryDao;
import com.android.tutuerge.model.SearchRecord;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.NoScrollableGridView;
import com.android.tutuerge.loader.HotKeywordTask;
import com.android.tutuerge.loader.SearchTask;

import java.util.ArrayList;

public class SearchListActivity extends RabbitSongBaseActivity {
	private final String pageName = "SearchListActivity";
	EditText searchInput;
	ImageView clearButton;
	private TextView clearRecordText;
	private Button searchButton;
	ListView resultList;
	private NoScrollableGridView localGrid;
	private NoScrollableGridView hotGrid;
	SearchAdapter localAdapter;
	SearchAdapter hotAdapter;
	CategoryMediaAdapter searchAdapter;
	ArrayList<VideoInfo> resultItems = new ArrayList<VideoInfo>();
	ArrayList<SearchRecord> historyItems = new ArrayList<SearchRecord>();
	ArrayList<SearchRecord> hotItems = new ArrayList<SearchRecord>();
	ScrollView scrollView;
	/**
	 * The search term that loadSearchResults sends; set it before calling that method.
	 */
	String keyword = "";
	LinearLayout errorLayout;
	TextView errorText;
	Boolean showingResults = false;
	int historyCount;
	Boolean keywordInHistory = false;

	private void highlightText(int start, int end) {
		// Rebuilds the text each time, so earlier spans are dropped; start and end are character
		// offsets that must lie within the text, or setSpan throws.
		SpannableStringBuilder builder = new SpannableStringBuilder(
			this.clearRecordText.getText().toString());
		builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#522CF8")),
			start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.clearRecordText.setText(builder);
	}

	final void loadHotKeywords() {
		// Runs with an empty argument array; its listener is given both this activity and the
		// task.
		HotKeywordTask searchTask = new HotKeywordTask(this);
		searchTask.setListener(new SearchSuggestCallback(this, searchTask));
		searchTask.execute(new Integer[0]);
	}

	final void loadSearchResults() {
		SearchTask searchTask = new SearchTask(this);
		searchTask.setListener(new SearchResultCallback(this, searchTask));
		// Searches for whatever keyword holds at the moment of the call.
		searchTask.execute(new String[] { this.keyword });
	}
	
	public void loadHistory() {
		SearchHistoryDao searchHistoryDao = new SearchHistoryDao(this);
		this.historyItems = searchHistoryDao.findAll();
		// The grid is updated only for 1 to 10 records. With none, or with more than ten (e.g.
		// 11), the adapter keeps its previous items, although historyItems is still replaced.
		if (historyItems != null && historyItems.size() > 0
				&& historyItems.size() <= 10) {
			this.localAdapter.items = historyItems;
			this.localAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initContent(LinearLayout parentLayout) {
		View contentView = View.inflate(this, R.layout.activity_searchlist,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		parentLayout.addView(contentView);
		setRightButtonVisible(false);
		this.searchInput = ((EditText) findViewById(R.id.edt_searchkey));
		this.clearButton = ((ImageView) findViewById(R.id.img_deletetext));
		this.searchButton = ((Button) findViewById(R.id.btn_search));
		this.clearRecordText = ((TextView) findViewById(R.id.txt_clear_srarchRecord));
		// Styles the first four characters of the clear-history text, which must therefore be at
		// least four characters long.
		highlightText(0, 4);
		this.localGrid = ((NoScrollableGridView) findViewById(R.id.grdv_localsearchlist));
		this.localAdapter = new SearchAdapter(this);
		this.localGrid.setAdapter(localAdapter);
		this.hotGrid = ((NoScrollableGridView) findViewById(R.id.grdv_hotsearchlist));
		this.hotAdapter = new SearchAdapter(this);
		this.hotGrid.setAdapter(this.hotAdapter);
		this.resultList = ((ListView) findViewById(R.id.lstv_search_resultlist));
		this.scrollView = ((ScrollView) findViewById(R.id.scr_search_ScrollView));
		this.errorLayout = ((LinearLayout) findViewById(R.id.layout_activity_searchlist_error));
		this.errorText = ((TextView) findViewById(R.id.txt_activity_searchlist_error));
		// The clear, search and clear-history controls each get a separate SearchClickListener
		// instance.
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.clearButton.setOnClickListener(new SearchClickListener(this));
		this.searchButton.setOnClickListener(new SearchClickListener(this));
		this.clearRecordText.setOnClickListener(new SearchClickListener(this));
		this.localGrid.setOnItemClickListener(new SearchHistoryItemClickListener(
			this));
		this.hotGrid.setOnItemClickListener(new SearchSuggestItemClickListener(
			this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("搜索");
		// loadHistory writes to localAdapter, which initContent creates, so that must have run
		// before this point; historyCount records the size at creation only.
		loadHotKeywords();
		loadHistory();
		historyCount = this.historyItems.size();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page and session timing is reported under pageName and paired with onResume.
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach here. On a press while a focused view has a
		// window token, the soft keyboard is hidden, and the event is still passed to the base
		// class.
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
			&& (getCurrentFocus() != null)
			&& (getCurrentFocus().getWindowToken() != null))
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onTouchEvent(event);
	}
}
