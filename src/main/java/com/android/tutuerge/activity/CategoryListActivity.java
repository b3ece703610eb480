/*
 * Shows one category of videos, either an age group (intent "type" 1) or a content class (any
 * other type). The screen has a header, a paged pull-to-refresh list, a play-all button, a
 * download-selection toggle and an optional ad banner. initContent reads the intent extras and
 * inflates one of three layouts. onCreate then styles the header, builds the adapter and loads the
 * first page: from the server through PagedLoadTask when a network is available, or from
 * DownloadDao's offline copies otherwise. The paging fields pageNo, pageSize, queryType, classId
 * and mediaType are shared by loadSongs, loadLocalSongs and the play intent. A receiver for
 * "com.fy.pageview" is registered in onCreate and removed in onDestroy.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.CategoryMediaAdapter;
import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.ImageUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.entity.AllADList;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.loader.AdLoadTask;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.loader.PagedLoadTask;
import com.android.tutuerge.player.VideoViewPlayingActivity;
import com.android.tutuerge.player.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryListActivity extends RabbitSongBaseActivity implements
		View.OnClickListener {
	private TextView descText;
	private ImageView coverImage;
	private Button downloadButton;
	private Button playButton;
	XListView listView;
	CategoryMediaAdapter listAdapter;

	private RelativeLayout headerLayout;
	private TextView downloadText;
	/**
	 * Online video list; the play button requires it to be non-empty and sends its first entry
	 * plus the whole list to the player.
	 */
	ArrayList<VideoInfo> videoList;
	/**
	 * Offline rows from DownloadDao for classId, replaced on every loadLocalSongs call.
	 */
	ArrayList<VideoInfo> cachedList;
	ArrayList<VideoInfo> pageList; // 作用：分页使用
	/**
	 * True when the last load used DownloadDao instead of the network; it is set in onCreate and
	 * by the retry button.
	 */
	Boolean offlineMode;

	Handler handler;
	RelativeLayout errorLayout;
	private Button emptyButton;

	int totalCount;
	int pageSize;
	int pageNo;
	/**
	 * Is 0 for an age-group category and 1 for a content class, derived from listType in
	 * initContent. It also selects the ad flag, the layout and the header styling.
	 */
	int queryType;
	int classId;
	int mediaType;
	/**
	 * The intent "type" extra, default 1. With 1 the top-left button broadcasts a page break, with
	 * 2 it closes this screen.
	 */
	private int listType;
	private String categoryName;
	private String categoryTitle;
	private String categoryDesc;
	/**
	 * True while the list is in download-selection mode; the same value is pushed to the adapter.
	 */
	private boolean downloadMode;
	String adStatus;
	String adSource;

	RelativeLayout adLayout;
	private ImageView cancelButton;
	private SimpleDateFormat timeFormat;
	private CategoryNetworkReceiver networkReceiver;
	private BitmapLoader bitmapLoader;

	int adType;
	private int adId;
	String adLink;
	String adTitle;
	String adVideoInfo;
	List<SingleAD> adList;
	AllADList adListData;
	SingleAD currentAd;

	private final String logTag = "CategoryListActivity";

	/**
	 * These defaults hold until initContent reads the intent: page 1, 6 items per page, a content
	 * query and classId 0.
	 */
	public CategoryListActivity() {
		videoList = new ArrayList<VideoInfo>();
		cachedList = new ArrayList<VideoInfo>();
		pageList = new ArrayList<VideoInfo>();
		offlineMode = false;
		totalCount = 0;
		pageSize = 6;
		pageNo = 1;
		queryType = 1;
		classId = 0;
		mediaType = 0;
		listType = 1;
		categoryName = "";
		categoryTitle = "";
		categoryDesc = "";

		downloadMode = false;
		adStatus = "";
		adSource = "";
		bitmapLoader = null;

		currentAd = new SingleAD();
	}

	/**
	 * Reads the saved ad JSON under the prefs key "lists" and uses the entry at index 2; a
	 * stored list of fewer than three entries shows no banner. The ad is requested only while
	 * AppConstants.firstRun is set and the status string is exactly "true". Otherwise the banner
	 * is hidden.
	 */
	private void loadAdLists() {
		String adString = PrefsHelper.getString2(context, "lists");
		if (!adString.equals("")) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			adListData = gson.fromJson(adString,
					(new ADListTypeToken(this)).getType());
			if (adListData == null
					|| adListData.getLists() == null
					|| adListData.getLists().size() <= 2)
				return;
			adStatus = adListData.getLists().get(2).getStatus();
			adList = adListData.getLists().get(2).getList();
			if (adList != null && adList.size() != 0) {
				adSource = adList.get(0).getB5();

				// When firstRun is false neither branch runs, so adLayout keeps whatever
				// visibility it already has.
				if (AppConstants.firstRun) {
					if (adStatus.equals("true")) {
						AdLoadTask adLoadTask = new AdLoadTask(this);
						adLoadTask.setListener(new CategoryAdCallback(this,
								adLoadTask));
						int flag = 1; // 内容
						if (this.queryType == 0) {
							flag = 0; // 年龄段
						}
						// Passes classId and the flag chosen above; for example, an age-group
						// screen with classId 3 runs execute(3, 0).
						adLoadTask.execute(this.classId, flag);
					} else {
						adLayout.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Sends an analytics event only for known pairs: flag 0 with index 0, 1 or 2, or flag 1 with
	 * one of thirteen listed indexes. Any other pair is dropped without a report; for example,
	 * reportClick(1, 27) records "ad_content_27_click_count" while reportClick(1, 3) records
	 * nothing.
	 */
	final void reportClick(int flag, int index) {
		if (flag == 0) {
			switch (index) {
			case 0:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_agecate_0_1_click_count");
				break;
			case 1:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_agecate_1_3_click_count");
				break;
			case 2:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_agecate_3_6_click_count");
				break;
			default:
				break;
			}
		} else if (flag == 1) {
			switch (index) {
			case 2:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_2_click_count");
				break;
			case 5:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_5_click_count");
				break;
			case 6:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_6_click_count");
				break;
			case 7:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_7_click_count");
				break;
			case 10:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_10_click_count");
				break;
			case 11:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_11_click_count");
				break;
			case 12:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_12_click_count");
				break;
			case 27:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_27_click_count");
				break;
			case 29:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_29_click_count");
				break;
			case 30:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_30_click_count");
				break;
			case 39:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_39_click_count");
				break;
			case 46:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_46_click_count");
				break;
			case 48:
				com.umeng.analytics.MobclickAgent.onEvent(this, "ad_content_48_click_count");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Starts the background load first, then keeps the link, title, video, jump type and id.
	 */
	final void bindAd(String imageUrl, String title, String link,
			String videoInfo, int jumpType, int id) {
		loadBackground(imageUrl);
		this.adLink = link;
		this.adTitle = title;
		this.adVideoInfo = videoInfo;
		this.adType = jumpType;
		this.adId = id;
	}

	final void loadSongs() {
		// Requests page pageNo for classId with the current paging state; CategoryListCallback
		// gets both this activity and the task to handle the result.
		PagedLoadTask pagedTask = new PagedLoadTask(this);
		pagedTask.setListener(new CategoryListCallback(this, pagedTask));
		pagedTask.execute(classId, mediaType, pageSize, pageNo, queryType);
	}

	private void loadBackground(String imageUrl){
		// Applies the bitmap only when loadBitmap returns one straight away; on null the banner
		// background is left unchanged here.
		Bitmap bitmap = bitmapLoader.loadBitmap(imageUrl, new CategoryImageCallback(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			adLayout.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Offline paging: the whole download list for classId is read on each call, and the slice for
	 * pageNo is appended to pageList. pageList therefore grows page by page, and callers reset it
	 * before asking for page 1.
	 */
	final void loadLocalSongs() {
		DownloadDao downloadDao = new DownloadDao(this);
		cachedList = downloadDao.queryByType(String.valueOf(this.classId));
		// A null or empty result swaps the list for the error layout and returns before any paging
		// or listener setup.
		if ((this.cachedList == null) || (this.cachedList.size() <= 0)) {
			listView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			return;
		}
		errorLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// With pageSize 6 and pageNo 2 the slice is indexes 6 to 11; if only 8 rows are cached,
		// just 6 and 7 are added, and a page past the end adds nothing.
		int start = (this.pageNo - 1) * this.pageSize;
		int end = start + this.pageSize;
		int size = this.cachedList.size();
		for (int i = start; i < end; i++) {
			if (i < size) {
				this.pageList.add(this.cachedList.get(i));
			}
		}
		this.listAdapter.items = this.pageList;
		listView.setXListViewListener(new CategoryRefreshListener(this));
		// Pull-to-load is enabled after every offline page, even when the slice came out short.
		listView.setPullLoadEnable(true);

	}

	/**
	 * Stops both pull indicators and stamps the time as HH:mm:ss; timeFormat is created in
	 * onCreate, so this must run after onCreate.
	 */
	final void refreshComplete() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(this.timeFormat.format(new Date()));
	}

	/**
	 * Entering the mode hides the download button and shows the text that leaves it. The flag
	 * flips only after the views change, and the adapter gets the new value.
	 */
	private void toggleDownloadMode() {
		if (!downloadMode) {
			downloadButton.setVisibility(View.GONE);
			downloadText.setVisibility(View.VISIBLE);
		} else if (downloadMode) {
			downloadButton.setVisibility(View.VISIBLE);
			downloadText.setVisibility(View.GONE);
		}
		downloadMode = (!downloadMode);
		listAdapter.setEditMode(downloadMode);
	}

	/**
	 * Does nothing when the mode is already off. Otherwise it restores the button and calls
	 * resetSelection(false) on the adapter instead of setEditMode.
	 */
	final void resetDownloadMode() {
		if (downloadMode) {
			downloadMode = false;
			downloadButton.setVisibility(View.VISIBLE);
			downloadText.setVisibility(View.GONE);
			listAdapter.resetSelection(downloadMode);
		}
	}

	@Override
	public void TopLeftButtonClick(View view) {
		// listType 1 broadcasts a page break and 2 closes this screen; any other value does
		// nothing.
		if (listType == 1) {
			Intent intent = new Intent("com.fy.pagebreak");
			intent.putExtra("Flag", 1);
			sendBroadcast(intent);
		} else if (listType == 2) {
			finish();
		}
	}

	@Override
	public void TopRightButtonClick(View view) {
		resetDownloadMode();
		Intent intent = new Intent();
		intent.setClass(this, SearchListActivity.class);
		startActivity(intent);
	}

	@Override
	public void initContent(LinearLayout content) {
		
		// ID defaults to -1 and type to 1; name, title and desc stay null when their extras are
		// absent.
		classId = getIntent().getIntExtra("ID", -1);
		categoryName = getIntent().getStringExtra("name");
		categoryTitle = getIntent().getStringExtra("title");
		categoryDesc = getIntent().getStringExtra("desc");
		listType = getIntent().getIntExtra("type", 1);
		// Type 1 maps to queryType 0 (age group), and every other type maps to 1 (content).
		if (listType == 1) {
			queryType = 0;
		} else {
			queryType = 1;
		}

		View contentView = View.inflate(this, R.layout.activity_categorylist, null);
		
		// The inflate above is replaced in every branch. Age groups named exactly "1-3岁儿歌" use the
		// left layout and other age groups the right one; categoryName must be non-null here, or
		// equals throws.
		if (this.queryType == 0) {
			if (categoryName.equals("1-3岁儿歌")) {
				contentView = View.inflate(this, R.layout.activity_categorylist_left, null);
			} else {
				contentView = View.inflate(this, R.layout.activity_categorylist_right, null);
			}
		} else {
			contentView = View.inflate(this, R.layout.activity_categorylist,null);
		}
		
		contentView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(contentView);
			
		descText = (TextView) contentView.findViewById(R.id.txt_activity_categorylist_txt_desc);
		coverImage = (ImageView) contentView.findViewById(R.id.img_activity_categorylist_icon);
		downloadButton = (Button) contentView.findViewById(R.id.btn_activity_categorylist_btn_download);
		playButton = (Button) contentView.findViewById(R.id.btn_activity_categorylist_btn_play);
		downloadButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		listView = (XListView) contentView.findViewById(R.id.lstv_categorylist_lv_category);
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.layout_activity_categorylist_headly);
		downloadText = (TextView) contentView.findViewById(R.id.txt_activity_categorylist_textdownload);
		downloadText.setOnClickListener(this);
		descText.setText(categoryDesc);

		errorLayout = (RelativeLayout) contentView.findViewById(R.id.layout_activity_categorylist_layout_error);
		emptyButton = (Button) contentView.findViewById(R.id.btn_categorylist_empty);
		emptyButton.setOnClickListener(this);

		adLayout = (RelativeLayout) contentView.findViewById(R.id.view_ad);
		adLayout.setOnClickListener(new CategoryClickListener(this));

		cancelButton = (ImageView) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_activity_categorylist_btn_play:
			// The checks run in order: a network is present, mobile-data playback is not blocked
			// by settings, and the list is non-empty. Each failure shows its own toast and starts
			// nothing.
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (NetworkUtil.isMobileDataBlocked(this)) {
					Toast.makeText(context, "当前无wifi，且设置不允许3G播放",Toast.LENGTH_SHORT).show();
				} else if (videoList == null || videoList.size() <= 0) {
					Toast.makeText(this, "列表没有有效数据", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(this, VideoViewPlayingActivity.class);
					// The player opens at the first video with urlFlag 1 and also receives the
					// category key and paging fields under the names below.
					intent.putExtra("videoInfo", videoList.get(0));
					intent.putExtra("position", 0);
					intent.putExtra("urlFlag", 1);
					
					intent.putExtra("ClassKey", classId);
					intent.putExtra("PageSize", pageSize);
					intent.putExtra("PageNo", pageNo);
					intent.putExtra("QueryType", queryType);
					intent.putExtra("MediaType", mediaType);

					// The "infoList" extra holds one element, which is the whole videoList, not
					// the videos one by one.
					ArrayList infoLists = new ArrayList();
					infoLists.add(videoList);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("infoList", infoLists);
					intent.putExtras(bundle);

					startActivity(intent);
				}
			} else {
				Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_activity_categorylist_btn_download:
			toggleDownloadMode();
			break;
		case R.id.txt_activity_categorylist_textdownload:
			toggleDownloadMode();
			break;
		case R.id.btn_cancel:
			// Clearing the shared firstRun flag stops loadAdLists from requesting the banner on
			// any later call, not only on this screen.
			AppConstants.firstRun = false;
			adLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_categorylist_empty:
			// Retry from the error layout restarts at page 1 with a fresh videoList and picks
			// online or offline the same way onCreate does. Unlike onCreate, it does not reload
			// the ad.
			pageNo = 1;
			videoList = new ArrayList<VideoInfo>();
			if (CommonUtils.isNetworkAvailable(this)) {
				offlineMode = false;
				loadSongs();
			} else {
				offlineMode = true;
				pageList = new ArrayList<VideoInfo>();
				loadLocalSongs();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		super.setTitleText(categoryName);

		timeFormat = new SimpleDateFormat("HH:mm:ss");
		bitmapLoader = new BitmapLoader(context);
		// listView, headerLayout and coverImage used from here on are assigned only in
		// initContent.
		listAdapter = new CategoryMediaAdapter(this, listView);
		listView.setAdapter(listAdapter);

		if (this.queryType == 0) {
			if (this.categoryName.equals("0-1岁儿歌")) {
				headerLayout.setBackgroundResource(R.color.categorybg01);
			} else if (this.categoryName.equals("3-6岁儿歌")) {
				headerLayout.setBackgroundResource(R.color.categorybg36);
			}
			// For age groups the "title" extra must hold a drawable resource id as a decimal
			// string; any other value makes Integer.valueOf throw.
			coverImage.setBackgroundResource(Integer.valueOf(this.categoryTitle));
		} else {
			coverImage.setImageResource(R.drawable.categoryloding);
			// Measuring with UNSPECIFIED specs gives the placeholder image's natural size. That
			// size is then fixed for the loaded bitmap, centred vertically and 30 px from the
			// left.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

			coverImage.measure(w, h);
			int width = coverImage.getMeasuredWidth();
			int height = coverImage.getMeasuredHeight();

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = 30;

			Bitmap bitmap = ImageUtils.loadBitmap(this, this.categoryTitle);
			coverImage.setLayoutParams(params);
			coverImage.setBackgroundColor(Color.TRANSPARENT);
			coverImage.setImageBitmap(bitmap);
		}

		// Only the online path loads the ad banner; the offline path also starts pageList afresh
		// before reading page pageNo.
		if (CommonUtils.isNetworkAvailable(this)) {
			offlineMode = false;
			loadSongs();
			loadAdLists();
		} else {
			offlineMode = true;
			pageList = new ArrayList<VideoInfo>();
			loadLocalSongs();
		}

		networkReceiver = new CategoryNetworkReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives for the whole
		// activity.
		registerReceiver(networkReceiver, new IntentFilter("com.fy.pageview"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd and onPause here pair with onPageStart and onResume in onResume, under the
		// same logTag.
		com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(logTag);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
