/*
 * Base activity with a top navigation bar. onCreate loads the base layout, inflates the common
 * navbar into the navbar area, passes contentLayout to the initContent hook and registers the
 * activity with MainApplication. Navbar taps go through small listener classes to the overridable
 * TopLeft and TopRight callbacks.
 */
package com.android.tutuerge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带顶部导航栏的界面基类
 */
public class RabbitSongBaseActivity extends Activity {

	protected TextView rightTextView;

	protected Button backButton;

	protected LinearLayout middleLayout;

	protected TextView titleView;

	public Button rightButton;

	public Context context;

	public LinearLayout navbar;

	public LinearLayout contentLayout;

	/**
	 * Taken from getInstance when the activity object is constructed, before onCreate runs.
	 */
	public MainApplication app = MainApplication.getInstance();

	/** 顶部右侧按钮 */
	public void TopRightButtonClick(View v) {
	}

	/** 顶部左侧按钮 */
	public void TopLeftButtonClick(View v) {
		// Finishes only while backButton is VISIBLE; when it is hidden, taps and the back key
		// routed here by onKeyDown do nothing.
		if (backButton.getVisibility() == View.VISIBLE) {
			finish();
		}
	}

	/** 顶部右侧文字 */
	public void TopRightTextClick(View v) {
	}

	/** 内容界面 */
	public void initContent(LinearLayout layout) {

	}

	/**
	 *
	 * 设置标题栏右键显示为按钮模式或文字模式
	 *
	 * @param textmode
	 *            true为文字 false为按钮
	 */
	public void setRightMode(Boolean textmode) {
		// false shows the button and hides the text, and true does the reverse; a null argument
		// throws when it is unboxed.
		if (textmode == false) {
			rightButton.setVisibility(View.VISIBLE);
			rightTextView.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.GONE);
			rightTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 *
	 * 设定标题内容
	 *
	 * @param title
	 *            标题内容
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 *
	 * 设置右侧按钮是否可见
	 */
	public void setRightButtonVisible(boolean visible) {

		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
		} else {

			// INVISIBLE rather than GONE, so the button keeps its space in the layout.
			rightButton.setVisibility(View.INVISIBLE);
		}
	}

	public void initNavbar(LinearLayout layout) {
		// Must run before any of the setters here; until it does, backButton, rightButton,
		// titleView and rightTextView are null.
		View view = View.inflate(this, R.layout.common_navbar, null);
		layout.addView(view);
		// top menu button
		backButton = (Button) view.findViewById(R.id.btn_navleft);

		rightButton = (Button) view.findViewById(R.id.btn_navright);
		middleLayout = (LinearLayout) view
				.findViewById(R.id.layout_nav_middle);
		titleView = (TextView) view.findViewById(R.id.txt_nav_middletitle);
		rightTextView = (TextView) view.findViewById(R.id.txt_navright);

		backButton.setOnClickListener(new BackClickListener(this));
		rightButton.setOnClickListener(new RightClickListener(this));
		rightTextView.setOnClickListener(new RightTextClickListener(this));
	}
	public void setNavigateMiddleTitleView(View layout){
		// titleView stays assigned after removal, so a later setTitleText changes a detached view.
		middleLayout.removeView(titleView);
		middleLayout.addView(layout);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rabbitsong_baselayout);
		context = this;

		navbar = (LinearLayout) findViewById(R.id.layout_navbar);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);

		// The navbar is built before initContent, so content set-up code can already use the title
		// and button setters.
		initNavbar(navbar);
		initContent(contentLayout);
		MainApplication.getInstance().registerActivity(this);
	}

	// 监听返回键和Home键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home both act as a back-button tap with a null view and are reported as
		// handled, so the default back action never runs.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			TopLeftButtonClick(null);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
