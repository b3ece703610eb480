/*
 * Shows the user's favorite videos from DownloadDao in a CollectListAdapter, or an empty layout
 * when there are none. The top bar's right button and right text both toggle edit mode, which
 * updates the base activity's right-side mode and the adapter together. The left button closes the
 * screen, and the adapter also gets a CollectListHandler bound to this activity.
 */
package com.android.tutuerge.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.CollectListAdapter;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

public class CollectListActivity extends RabbitSongBaseActivity {

	private CollectListAdapter adapter;
	private ListView listView;
	private ArrayList<VideoInfo> favorites;

	private RelativeLayout emptyLayout;
	private Button emptyButton;
	boolean editMode = false;
	private Handler handler = new CollectListHandler(this);

	final void showEmpty() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the top bar's right side before the flag flips, then gives the adapter the new
	 * value. Both top-right controls route here, so they always stay in step.
	 */
	private void toggleEditMode() {
		if (!editMode) {
			super.setRightMode(true);
		} else if (editMode) {
			super.setRightMode(false);
		}
		editMode = (!editMode);
		adapter.setEditMode(editMode);
	}

	@Override
	public void TopLeftButtonClick(View view) {
		finish();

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
	public void initContent(LinearLayout content) {

		View contentView = View.inflate(this, R.layout.activity_collectorrecently, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(contentView);

		listView = (ListView)contentView.findViewById(R.id.lstv_activity_collectorrecently_list);

		emptyLayout = (RelativeLayout)contentView.findViewById(R.id.layout_activity_collectorrecently_error);
		// Looked up on the activity rather than contentView; contentView was added to content just
		// above.
		emptyButton = (Button) findViewById(R.id.btn_collectorrecently_empty);

		adapter = new CollectListAdapter(this, listView, this.handler);
		// Mode 1 and the handler are set before the adapter is attached; onCreate fills its items
		// afterwards.
		adapter.setMode(1);
		listView.setAdapter(adapter);

		emptyButton.setOnClickListener(new CollectListBackClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("收藏列表");
		super.setRightButtonVisible(true);
		rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);
		
		contentLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));

		// 加载列表数据
		DownloadDao downloadDao = new DownloadDao(this);
		// favorites must be non-null for the size check. A non-empty result goes straight into the
		// adapter, and an empty one hides the list behind emptyLayout.
		favorites = downloadDao.queryFavorites();
		if (favorites.size() > 0) {
			adapter.items = favorites;
		} else {
			showEmpty();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
