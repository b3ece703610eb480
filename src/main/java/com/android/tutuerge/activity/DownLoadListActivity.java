/*
 * Shows the downloaded videos held by MainApplication in a pull-to-refresh XListView, with an
 * empty view when there are none, an optional ad banner and a delete (edit) mode. initContent
 * builds the views and adapter and reads the ad configuration; onCreate then fills the list and
 * registers two receivers built on the DownLoad* helper classes. Edit mode is flipped by the
 * top-right controls and announced with a "com.fy.delete" broadcast. Leaving the page writes the
 * adapter's list back to the application and broadcasts "com.fy.pagebreak".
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

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.DownloadMediaListAdapter;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.entity.AllADList;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.player.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DownLoadListActivity extends RabbitSongBaseActivity {
	private XListView listView;
	private RelativeLayout emptyLayout;
	private Button emptyButton;
	DownloadMediaListAdapter adapter;
	MainApplication app;
	private SimpleDateFormat timeFormat;
	RelativeLayout adLayout;
	private ImageView cancelButton;
	private BitmapLoader imageLoader = null;
	List<SingleAD> adItems;
	AllADList adList;
	boolean editMode = false;
	private ArrayList<VideoInfo> downloadItems = new ArrayList<VideoInfo>();
	private Handler handler = new DownLoadListHandler(this);
	/**
	 * Registered in onCreate and unregistered in onDestroy; because the field is static, a second
	 * instance of this activity replaces the reference held by the first.
	 */
	protected static DownLoadProgressReceiver updateBarReceiver;
	protected static DownLoadReloadReceiver scrollReceiver;

	private void toggleEditMode() {
		// Flag 1 means edit mode is being entered and 2 that it is being left; the flag is chosen
		// from the state before the flip below.
		Intent intent = new Intent("com.fy.delete");
		if (!this.editMode) {
			super.setRightMode(Boolean.valueOf(true));
			intent.putExtra("Flag", 1);
		} else if (this.editMode) {
			super.setRightMode(Boolean.valueOf(false));
			intent.putExtra("Flag", 2);
		}

		this.editMode = (this.editMode ? false : true);
		sendBroadcast(intent);
		this.adapter.setEditMode(this.editMode);
	}

	final void showEmptyView() {
		this.emptyLayout.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
	}

	/**
	 * Only a bitmap returned directly by loadBitmap is applied here; on a null return the
	 * background stays as it is, and DownLoadImageListener is what the loader was given.
	 */
	private void setAdBackground(String urlString) {
		Bitmap bitmap = this.imageLoader.loadBitmap(urlString,
			new DownLoadImageListener(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			this.adLayout.setBackgroundDrawable(drawable);
		}
	}

	final void loadDownloads() {
		// The adapter is pointed at the list just fetched, which TopLeftButtonClick later hands
		// back to the application; an empty list shows the empty view and leaves the list view's
		// listener and adapter unset.
		this.downloadItems = this.app.getVideoList();
		this.adapter.mediaList = this.downloadItems;
		if(this.downloadItems.size() == 0){
			this.showEmptyView();
		}else{
			this.emptyLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			this.listView.setXListViewListener(new DownLoadRefreshListener(this));
			this.listView.setPullLoadEnable(false);
			this.listView.setAdapter(this.adapter);
		}
	}
	
	private void loadAdConfig() {
		String adJson = PrefsHelper.getString2(context, "lists");
		// The configuration is a JSON string stored under the "lists" preference and parsed with
		// Gson; index 5 is read only when the list has more than five entries.
		if (!adJson.equals("")) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			this.adList = gson.fromJson(adJson,
					new DownLoadADListTypeToken(this).getType());
			if ((this.adList != null)
					&& (this.adList.getLists() != null)
					&& (this.adList.getLists().size() > 5)) {
				// entry 5 of the ad configuration belongs to this screen
				String status = this.adList.getLists().get(5)
					.getStatus();
				this.adItems = this.adList.getLists().get(5)
					.getList();
				if ((this.adItems != null) && (this.adItems.size() != 0)) {
					String adSource = this.adItems.get(0).getB5();
					// The banner is shown only when status is "true" and the first ad's B5 is
					// "Umeng"; "true" with any other source hides it, and any other status leaves
					// its visibility unchanged.
					if (status.equals("true")) {
						if (adSource.equals("Umeng")) {
							this.adLayout.setVisibility(View.VISIBLE);
							setAdBackground(this.adItems.get(0)
								.getPic());
							this.adLayout
								.setOnClickListener(new DownLoadAdClickListener(
									this));
						} else {
							this.adLayout.setVisibility(View.GONE);
						}
					}
				}
			}
		}

	}

	final void onRefreshComplete() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		// Stops both pull indicators and stamps the header with the current time as HH:mm:ss, e.g.
		// "14:05:09".
		this.listView.setRefreshTime(this.timeFormat.format(new Date()));
	}

	final void exitEditMode() {
		// Unlike toggleEditMode, leaving edit mode here sends no "com.fy.delete" broadcast; it
		// clears the adapter's selection instead.
		if (this.editMode) {
			this.editMode = false;
			super.setRightMode(Boolean.valueOf(false));
			this.adapter.clearSelection(this.editMode);
		}
	}

	final void sendPageBreak() {
		Intent intent = new Intent("com.fy.pagebreak");
		intent.putExtra("Flag", 2);
		sendBroadcast(intent);
	}

	@Override
	public void TopLeftButtonClick(View view) {
		// Hands the adapter's current list back to the application before announcing the page
		// change.
		this.app.setVideoList(this.adapter.mediaList);
		sendPageBreak();
	}
	
	@Override
	public void TopRightButtonClick(View view) {
		toggleEditMode();
	}

	@Override
	public void TopRightTextClick(View view) {
		toggleEditMode();
	}
	
	@Override
	public void initContent(LinearLayout parentLayout) {
		View contentView = View.inflate(this, R.layout.activity_downloadlist,
				null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		parentLayout.addView(contentView);
		this.listView = ((XListView) contentView.findViewById(R.id.lstv_activity_downloadlist_video));
		this.adapter=new DownloadMediaListAdapter(this, this.listView, this.handler);
		this.emptyLayout = ((RelativeLayout) contentView.findViewById(R.id.layout_activity_downloadlist_error));
		this.emptyButton = ((Button) findViewById(R.id.btn_download_empty));
		this.emptyButton.setOnClickListener(new DownLoadEmptyClickListener(
			this));
		this.adLayout = ((RelativeLayout) contentView.findViewById(R.id.view_ad));
		this.cancelButton = ((ImageView) contentView.findViewById(R.id.btn_cancel));
		this.cancelButton
			.setOnClickListener(new DownLoadListHideClickListener(this));
		// The loader must exist before loadAdConfig runs, because that method may call
		// setAdBackground.
		this.imageLoader = new BitmapLoader(this.context);
		loadAdConfig();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("本地下载");
		this.app = ((MainApplication) getApplication());
		super.setRightButtonVisible(true);
		this.rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
		this.contentLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));
		// loadDownloads needs the views and adapter from initContent, and onRefreshComplete needs
		// this format.
		this.timeFormat = new SimpleDateFormat("HH:mm:ss");
		loadDownloads();
		updateBarReceiver = new DownLoadProgressReceiver(this);
		registerReceiver(updateBarReceiver,
			new IntentFilter("com.fy.UpdateBar"));
		scrollReceiver = new DownLoadReloadReceiver(this);
		registerReceiver(scrollReceiver,
			new IntentFilter("com.fy.scroview"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateBarReceiver);
		unregisterReceiver(scrollReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
