/*
 * Full-screen lock screen that LockTimerTask starts for a result. It builds its views, gives the
 * slider layout slideHandler in mode 1 and schedules hideIconTask while showing the locked icon.
 * Each resume posts the arrow animation after 300 ms and broadcasts com.fy.ZdLock, and each pause
 * stops the animation. Back sets result code 10 with mlockFlag 2.
 */
package com.android.tutuerge.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;

@SuppressLint("NewApi")
public class ZdLockActivity extends Activity {
	private static String TAG = "ZdLockActivity";
	public static int MODE_SLIDE = 1;
	/**
	 * onCreate passes the literal 1 to setTouchHandler rather than these constants.
	 */
	public static int MODE_BUTTON = 2;
	SliderFrameLayout sliderLayout = null;
	ImageView getupArrow;
	AnimationDrawable arrowAnimation = null;
	private Context context = null;
	private ImageButton unlockButton;
	private RelativeLayout unlockLayout;
	ImageView lockedIcon;
	private MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = (MainApplication) getApplication();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_zdlock);
		initViews();
		// This must follow initViews, which assigns sliderLayout.
		sliderLayout.setTouchHandler(slideHandler, 1);
		// hideIconTask runs 2 s (2 * 1000 ms) after creation, on the same handler that receives slider
		// touches.
		slideHandler.postDelayed(hideIconTask, 2 * 1000);
		// iconShown is set true at the same time the locked icon becomes visible.
		iconShown = true;
		lockedIcon.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		sliderLayout = (SliderFrameLayout) findViewById(R.id.layout_slider_layout);
		getupArrow = (ImageView) findViewById(R.id.img_getup_arrow);
		// The arrow image's background must be an AnimationDrawable, or this cast throws.
		arrowAnimation = (AnimationDrawable) getupArrow.getBackground();
		unlockButton = (ImageButton) findViewById(R.id.imgbtn_lock_unlock);
		unlockLayout = (RelativeLayout) findViewById(R.id.layout_lock_unlock);
		lockedIcon = (ImageView) findViewById(R.id.img_locked);
		// The unlock area and its button each get their own LockClickListener instance.
		unlockLayout.setOnClickListener(new LockClickListener(this));
		unlockButton.setOnClickListener(new LockClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is read from the event rather than from keyCode. The result is set before the
		// default handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("mlockFlag", 2);
			setResult(10, intent);
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * These runnables and handlers are built during field initialization, each wrapping this
	 * activity.
	 */
	Runnable arrowAnimationTask = new LockAnimationRunnable(this);

	Handler slideHandler = new LockMessageHandler(this);

	Runnable hideIconTask = new LockHideRunnable(this);

	Handler lockHandler = new LockHandler(this);
	private final int lockTimeout = 10;

	@Override
	protected void onPause() {
		super.onPause();
		// onResume posts arrowAnimationTask again 300 ms later.
		arrowAnimation.stop();

	}

	Runnable resetSliderTask = new LockResetRunnable(this);

	Boolean sliderReady = false;
	/**
	 * Boxed Boolean flags start false. onCreate sets iconShown true.
	 */
	Boolean iconShown = false;

	@Override
	protected void onResume() {
		super.onResume();
		slideHandler.postDelayed(arrowAnimationTask, 300);
		// The broadcast is sent on every resume, not just the first.
		Intent intent = new Intent("com.fy.ZdLock");
		this.sendBroadcast(intent);
	}

}
