/*
 * Shows recently played videos through a CollectListAdapter in mode 2. The top-right button and
 * the top-right text both toggle an edit mode that is passed to the adapter. The list is loaded
 * once in onCreate. When it starts empty, or when RecentlyListHandler reacts to the adapter, the
 * list view is replaced by an empty layout whose button uses RecentlyListClickListener.
 */
package com.android.tutuerge.activity.members;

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
import com.android.tutuerge.database.FavoriteDatabase;
import com.android.tutuerge.model.VideoInfo;

import java.util.ArrayList;

/**
 * 最近播放列表：从 FavoriteDatabase 的最近播放表读出（最新的在前），右侧按钮或文字切换编辑删除。
 */
public class RecentlyListActivity extends RabbitSongBaseActivity {

	private CollectListAdapter adapter;
	private ListView listView;
	private ArrayList<VideoInfo> recentlyList;

	private RelativeLayout emptyLayout;
	private Button emptyButton;
	boolean editMode = false;
	/**
	 * 列表删空时由适配器发来 2 号消息。
	 */
	private Handler handler = new RecentlyListHandler(this);

	/**
	 * Nothing in this class makes the list visible again after this runs.
	 */
	final void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	private void toggleEditMode() {
		// setRightMode receives the state being entered (true when entering edit mode). editMode
		// flips afterwards, so the adapter is told the new state.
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
		View view = View.inflate(this, R.layout.activity_collectorrecently, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(view);

		listView = (ListView) view.findViewById(R.id.lstv_activity_collectorrecently_list);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_activity_collectorrecently_error);
		emptyButton = (Button) view.findViewById(R.id.btn_collectorrecently_empty);

		// onCreate writes adapter.items after super.onCreate returns, so the adapter has to exist
		// by then.
		adapter = new CollectListAdapter(this, listView, this.handler);
		// 2：删除走最近播放表
		adapter.setMode(2);
		listView.setAdapter(adapter);

		// 空列表时的按钮返回主页面
		emptyButton.setOnClickListener(new RecentlyListClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("最近播放");
		super.setRightButtonVisible(true);
		// rightButton and contentLayout are used unqualified here and come from the base activity.
		rightButton.setBackgroundResource(R.drawable.btn_delete_nomal);

		contentLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));

		// 加载最近播放记录
		FavoriteDatabase favoriteDatabase = new FavoriteDatabase(this);
		recentlyList = favoriteDatabase.findAll();
		if (recentlyList.size() > 0) {
			// The adapter holds the same list object the database returned.
			adapter.items = recentlyList;
		} else {
			showEmptyState();
		}
	}

	@Override
	protected void onResume() {
		// Nothing is reloaded here, so returning to this screen shows the list loaded when the
		// activity was created.
		super.onResume();
	}
}
