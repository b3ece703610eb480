/*
 * Shows a content library screen with four tabs, each bound to a numeric media type (1, 3, 8, 9),
 * and a list filled from the local AdDao for the selected type. initContent builds the tab row
 * with the first tab highlighted, and mediaType starts at 1 to match that tab. onCreate builds the
 * list adapter and starts a background CategoryLoadTask whose result is handled by
 * AdListLoadCallback. A tab click stores its type, repaints all four tabs so only the clicked one
 * looks selected, and calls loadList to swap the list contents.
 */
package com.android.tutuerge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.ItemListAdapter;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.model.AdItem;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.loader.CategoryLoadTask;

import java.util.ArrayList;

public class AllActivity extends RabbitSongBaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private ItemListAdapter adapter;

	LinearLayout childSongButton;
	LinearLayout storyButton;
	LinearLayout schoolButton;
	LinearLayout animationButton;
	TextView childSongText;
	TextView storyText;
	TextView schoolText;
	TextView animationText;

	/**
	 * Holds the last loadList result; it starts empty and is replaced wholesale rather than
	 * appended to.
	 */
	ArrayList<AdItem> items = new ArrayList<AdItem>();
	BitmapLoader imageLoader = null;
	/**
	 * The selected tab's media type, passed to AdDao.queryByParent; it starts at 1 because
	 * initContent shows the first tab as selected.
	 */
	int mediaType = 1;
	String defaultKey = "";

	@Override
	public void TopLeftButtonClick(View view) {
		// Sends the "com.fy.pagebreak" action with Flag 1; this activity only broadcasts it and
		// handles no reply.
		Intent intent = new Intent("com.fy.pagebreak");
		intent.putExtra("Flag", 1);
		sendBroadcast(intent);
	}

	@Override
	public void TopRightButtonClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SearchListActivity.class);
		startActivity(intent);
	}

	public void loadAdList() {
		CategoryLoadTask task = new CategoryLoadTask(this);
		// AdListLoadCallback receives both this activity and the task instance, so the load result
		// is handled there rather than in this method.
		task.setListener(new AdListLoadCallback(this, task));
		task.execute();
	}

	@Override
	public void initContent(LinearLayout content) {
		View contentView = View.inflate(this, R.layout.activity_all, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		content.addView(contentView);

		// The first tab starts in the selected style (drawable background, white text) and the
		// other three in the plain one (allbtnback, allfontback); onClick keeps exactly one tab in
		// the selected style.
		childSongButton = (LinearLayout) contentView
				.findViewById(R.id.layout_activity_all_btn_Childsong);
		childSongButton.setOnClickListener(this);
		childSongButton
				.setBackgroundResource(R.drawable.btn_library_frag_select_bg);
		childSongText = (TextView) contentView
				.findViewById(R.id.txt_activity_all_txt_Childsong);
		childSongText.setTextColor(getResources().getColorStateList(
				R.color.whitecolor));

		storyButton = (LinearLayout) contentView
				.findViewById(R.id.layout_activity_all_btn_Story);
		storyButton.setOnClickListener(this);
		storyButton.setBackgroundResource(R.color.allbtnback);
		storyText = (TextView) contentView
				.findViewById(R.id.txt_activity_all_txt_Story);
		storyText.setTextColor(getResources().getColorStateList(
				R.color.allfontback));

		schoolButton = (LinearLayout) contentView
				.findViewById(R.id.layout_activity_all_btn_School);
		schoolButton.setOnClickListener(this);
		schoolButton.setBackgroundResource(R.color.allbtnback);
		schoolText = (TextView) contentView
				.findViewById(R.id.txt_activity_all_txt_School);
		schoolText.setTextColor(getResources().getColorStateList(
				R.color.allfontback));

		animationButton = (LinearLayout) contentView
				.findViewById(R.id.layout_activity_all_btn_Animation);
		animationButton.setOnClickListener(this);
		animationButton.setBackgroundResource(R.color.allbtnback);
		animationText = (TextView) contentView
				.findViewById(R.id.txt_activity_all_txt_Animation);
		animationText.setTextColor(getResources().getColorStateList(
				R.color.allfontback));

		// The list gets no adapter here; it is attached only when loadList gets rows back.
		listView = (ListView) contentView.findViewById(R.id.lstv_activity_all_lv_all);
		listView.setOnItemClickListener(new AllItemClickListener(this));
	}

	public void loadList() {
		AdDao adDao = new AdDao(this);
		// The items field is overwritten before the null check, so a null query leaves the field
		// null while the adapter keeps its previous rows.
		items = adDao.queryByParent(mediaType);

		if (items != null && items.size() >= 0) {
			adapter.items = items;
			// Setting the adapter again after changing its items makes the list rebuild from the
			// new data.
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View view) {
		// Each case sets mediaType (Childsong 1, Story 3, School 8, Animation 9), gives the
		// clicked tab the selected drawable and white text, resets the other three, then reloads.
		// For example, tapping School queries AdDao with parent 8.
		switch (view.getId()) {

		case R.id.layout_activity_all_btn_Childsong:
			mediaType = 1;
			childSongButton.setBackgroundResource(R.drawable.btn_library_frag_select_bg);
			childSongText.setTextColor(getResources().getColorStateList(R.color.whitecolor));

			storyButton.setBackgroundResource(R.color.allbtnback);
			storyText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			schoolButton.setBackgroundResource(R.color.allbtnback);
			schoolText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			animationButton.setBackgroundResource(R.color.allbtnback);
			animationText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			loadList();
			break;
		case R.id.layout_activity_all_btn_Story:
			mediaType = 3;
			childSongButton.setBackgroundResource(R.color.allbtnback);
			childSongText.setTextColor(getResources().getColorStateList(R.color.allfontback));

			storyButton.setBackgroundResource(R.drawable.btn_library_frag_select_bg);
			storyText.setTextColor(getResources().getColorStateList(R.color.whitecolor));
			schoolButton.setBackgroundResource(R.color.allbtnback);
			schoolText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			animationButton.setBackgroundResource(R.color.allbtnback);
			animationText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			loadList();
			break;
		case R.id.layout_activity_all_btn_School:
			mediaType = 8;
			childSongButton.setBackgroundResource(R.color.allbtnback);
			childSongText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			storyButton.setBackgroundResource(R.color.allbtnback);
			storyText.setTextColor(getResources().getColorStateList(R.color.allfontback));

			schoolButton.setBackgroundResource(R.drawable.btn_library_frag_select_bg);
			schoolText.setTextColor(getResources().getColorStateList(R.color.whitecolor));
			animationButton.setBackgroundResource(R.color.allbtnback);
			animationText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			loadList();
			break;
		case R.id.layout_activity_all_btn_Animation:
			mediaType = 9;
			childSongButton.setBackgroundResource(R.color.allbtnback);
			childSongText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			storyButton.setBackgroundResource(R.color.allbtnback);
			storyText.setTextColor(getResources().getColorStateList(R.color.allfontback));
			schoolButton.setBackgroundResource(R.color.allbtnback);
			schoolText.setTextColor(getResources().getColorStateList(R.color.allfontback));

			animationButton.setBackgroundResource(R.drawable.btn_library_frag_select_bg);
			animationText.setTextColor(getResources().getColorStateList(R.color.whitecolor));
			loadList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("内容库");

		imageLoader = new BitmapLoader(this);
		// listView is assigned only in initContent, so that method must already have run for the
		// adapter to receive a real list view.
		adapter = new ItemListAdapter(this, listView);
		defaultKey = AppConstants.picDir;
		loadAdList();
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
