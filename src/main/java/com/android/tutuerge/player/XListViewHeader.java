/*
 * Pull-down header for XListView whose visible size is the height of an inflated container that
 * starts at 0. Bottom gravity keeps the content pinned to the bottom as the container grows.
 * setState switches between the arrow and the progress icon, sets the hint text and rotates the
 * arrow 180 degrees. On entering state 0 it posts animationTask after one second, and cancelHide
 * removes that pending task.
 */
package com.android.tutuerge.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tutuerge.R;

public class XListViewHeader extends LinearLayout {

	private LinearLayout container;
	private ImageView arrowView;
	private ImageView progressView;
	private TextView hintView;
	AnimationDrawable frameAnimation;
	Handler handler;
	Runnable animationTask;
	
	private int state = 0;

	private Animation rotateUp;
	private Animation rotateDown;
	
	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		handler = new HeaderHandler(this);
		animationTask = new HeaderAnimationRunnable(this);
		init(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new HeaderHandler(this);
		animationTask = new HeaderAnimationRunnable(this);
		init(context);
	}

	private void init(Context context) {
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, layoutParams);
		setGravity(Gravity.BOTTOM);

		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressView = (ImageView) findViewById(R.id.refreshing_icon);

		rotateUp = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUp.setDuration(rotateDuration);
		// fillAfter keeps the arrow at its final angle after the 180 ms rotation, so the up and
		// down animations each start where the other left it.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
		frameAnimation = (AnimationDrawable) progressView.getBackground();
	}
	
	public void cancelHide(){
		handler.removeCallbacks(animationTask);
	}

	public int getVisiableHeight() {
		// Returns the laid-out height, so a value just passed to setVisiableHeight shows up only
		// after the next layout pass.
		return container.getHeight();
	}

	// states: 0 = pull, 1 = release to refresh, 2 = refreshing
	public void setState(int state) {
		// Repeated calls with the same state, which XListView makes on every move, return here, so
		// animationTask is posted only on a change into state 0.
		if (state == this.state) {
			return;
		}
		if(state == 2){
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressView.setVisibility(View.VISIBLE);
		}else{
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// Entering state 0 schedules animationTask after one second. cancelHide removes it when a
			// refresh stops.
			handler.postDelayed(animationTask, 1000);
			// The arrow rotates back down when leaving the ready state; when leaving the
			// refreshing state its animation is only cleared.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			break;
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so a 10 pixel header moved by -25 becomes 0, not -15.
		if (height < 0) {
			height = 0;
		}
		LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
		layoutParams.height = height;
		container.setLayoutParams(layoutParams);
	}

}
