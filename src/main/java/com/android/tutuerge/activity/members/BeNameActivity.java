/*
 * Shows a four-page vertical pager of partly styled text, ending in an order button whose label
 * uses a stored price. initContent inflates each page, styles its text with spans and adds the
 * views in order, so page positions 0 to 3 follow that order. Three pages carry an arrow image,
 * and all three share one blinking animation. onPageSelected moves the blink to the selected
 * page's arrow and sends one analytics event per page. currentPage is the state that links those
 * two steps.
 */
package com.android.tutuerge.activity.members;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.adapter.ViewPageAdapter;
import com.android.tutuerge.common.PageChangeListener;
import com.android.tutuerge.common.VerticalViewPager;
import com.android.tutuerge.common.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class BeNameActivity extends RabbitSongBaseActivity implements PageChangeListener {

	VerticalViewPager pager;
	List<View> pageViews;
	LayoutInflater inflater;
	SpannableString text;
	/**
	 * Indexed by page: 0 opening, 1 master, 2 flow. The service page has no arrow, so the array
	 * holds three slots and position 3 never indexes it.
	 */
	ImageView[] arrows;
	AlphaAnimation blinkAnimation;
	Toast toast;
	/**
	 * Index into arrows of the page whose arrow is blinking. It stays within 0 to 2 because
	 * onPageSelected only assigns it for those positions.
	 */
	private int currentPage = 0;

	@Override
	public void TopLeftButtonClick(View v) {
		super.TopLeftButtonClick(v);
	}

	@Override
	public void TopRightButtonClick(View v) {
	}

	@Override
	public void onPageSelected(int position) {
		// Stops the previous arrow first, so at most one arrow animates. Example: moving from page
		// 2 to page 3 clears arrow 2, and because 3 fails the test below, currentPage stays 2.
		// Returning to page 2 then clears and restarts that same arrow.
		arrows[currentPage].clearAnimation();
		if (position == 0 || position == 1 || position == 2) {
			arrows[position].startAnimation(blinkAnimation);
			currentPage = position;
		}
		// Each page index sends its own analytics event id and a debug log line; any other
		// position sends nothing.
		switch (position) {
		case 0:
			MobclickAgent.onEvent(BeNameActivity.this, "page_bename_opening_click_count");
			Log.d("test","bename1");
			break;
		case 1:
			MobclickAgent.onEvent(BeNameActivity.this, "page_bename_master_click_count");
			Log.d("test","bename2");
			break;
		case 2:
			MobclickAgent.onEvent(BeNameActivity.this, "page_bename_flow_click_count");
			Log.d("test","bename3");
			break;
		case 3:
			MobclickAgent.onEvent(BeNameActivity.this, "page_bename_service_click_count");
			Log.d("test","bename4");
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void initContent(LinearLayout content) {
		View mview = View.inflate(this, R.layout.activity_be_name, null);
		mview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.addView(mview);
		pageViews = new ArrayList<View>();
		inflater = getLayoutInflater();
		arrows = new ImageView[3];

		// Blinking arrow animation
		blinkAnimation = new AlphaAnimation(1.0f, 0.4f);
		blinkAnimation.setDuration(500);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);

		// Opening page
		View viewOpening = inflater.inflate(R.layout.view_bename_opening, null);
		TextView content1 = (TextView) viewOpening
				.findViewById(R.id.opening_content1);
		text = new SpannableString(getResources().getString(
				R.string.opening_content1));
		// Bold, 1.5 times size and green all cover the first two characters (indices 0 and 1,
		// since the end index is exclusive).
		text.setSpan(new StyleSpan(Typeface.BOLD), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new RelativeSizeSpan(1.5f), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content1.setText(text);
		arrows[0] = (ImageView) viewOpening.findViewById(R.id.iv_arrow_green);
		arrows[0].setAnimation(blinkAnimation);
		// Only the first page's arrow starts blinking now, matching the pager's initial item. The
		// other arrows get the animation attached and start when their page is selected.
		arrows[0].startAnimation(blinkAnimation);

		TextView content2 = (TextView) viewOpening
				.findViewById(R.id.opening_content2);
		String opening2 = getResources().getString(R.string.opening_content2);
		text = new SpannableString(opening2);
		// Bold and green run from index 41 to the end of the string, so the resource text needs at
		// least 41 characters for setSpan to accept the range.
		text.setSpan(new StyleSpan(Typeface.BOLD), 41, opening2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 41, opening2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		content2.setText(text);
		pageViews.add(viewOpening);

		// Master page
		View viewMaster = inflater.inflate(R.layout.view_bename_master, null);
		TextView start_content1 = (TextView) viewMaster
				.findViewById(R.id.tv_start_content1);
		// The sentence is the start string, then whatever getString2 returns for the key price,
		// then a fixed suffix.
		String introduction = new StringBuilder()
				.append(getString(R.string.bename_introduction_start))
				.append(PrefsHelper.getString2(context, "price")).append("元。")
				.toString();
		start_content1.setText(introduction);
		// The plain text set just above is replaced by this spanned copy, which colors indices 2
		// through 5 green. The introduction must be at least six characters long for the span to
		// fit.
		text = new SpannableString(introduction);
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		start_content1.setText(text);
		pageViews.add(viewMaster);
		arrows[1] = (ImageView) viewMaster.findViewById(R.id.iv_arrow_white);
		arrows[1].setAnimation(blinkAnimation);

		// Flow page
		View viewFlow = inflater.inflate(R.layout.view_bename_flow, null);
		pageViews.add(viewFlow);
		arrows[2] = (ImageView) viewFlow.findViewById(R.id.iv_arrow_white);
		arrows[2].setAnimation(blinkAnimation);

		// Service page
		View viewService = inflater.inflate(R.layout.view_bename_service, null);
		TextView service_content1 = (TextView) viewService
				.findViewById(R.id.tv_service_content1);
		// The three service paragraphs each color a fixed range green (indices 30 to 65, 32 to 50
		// and 35 to 53, inclusive). Each resource string must reach the end of its range.
		text = new SpannableString(getResources().getString(
				R.string.bename_service_content1));
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 30, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		service_content1.setText(text);
		TextView service_content2 = (TextView) viewService
				.findViewById(R.id.tv_service_content2);
		text = new SpannableString(getResources().getString(
				R.string.bename_service_content2));
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 32, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		service_content2.setText(text);
		TextView service_content3 = (TextView) viewService
				.findViewById(R.id.tv_service_content3);
		text = new SpannableString(getResources().getString(
				R.string.bename_service_content3));
		text.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.green)), 35, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		service_content3.setText(text);

		Button beNameButton = (Button) viewService.findViewById(R.id.btn_order);
		// The label is the stored price followed by a fixed suffix; a null price becomes the text
		// null.
		beNameButton.setText(String.valueOf(PrefsHelper.getString2(context,
				"price")) + "元报名大师起名");
		beNameButton.setOnClickListener(new BeNameClickListener(this));
		pageViews.add(viewService);

		// Vertically scrolling pages
		pager = (VerticalViewPager) mview.findViewById(R.id.verticalpager_view);
		ViewPageAdapter adapter = new ViewPageAdapter(pageViews);
		pager.setAdapter(adapter);
		// Jumps to the first page without a scroll animation.
		pager.setCurrentItem(0, false);
		
		// The first page's event is sent here directly. The listener is attached only afterwards,
		// so later selections reach onPageSelected.
		MobclickAgent.onEvent(BeNameActivity.this, "page_bename_opening_click_count");
		Log.d("test","bename1");
		pager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The right button is hidden right after it gets its background, so the drawable only
		// shows if the button is made visible later.
		super.setTitleText("福宝起名");
		super.setRightButtonVisible(false);
		rightButton.setBackgroundResource(R.drawable.btn_share_seletor);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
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
