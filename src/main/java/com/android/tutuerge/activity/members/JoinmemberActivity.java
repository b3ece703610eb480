/*
 * Displays a static membership page: the layout is inflated into the base content area, the right
 * title button is hidden, and the content background is set to a light gray.
 */
package com.android.tutuerge.activity.members;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;

public class JoinmemberActivity extends RabbitSongBaseActivity {

	@Override
	public void initContent(LinearLayout content) {
		View mview = View.inflate(this, R.layout.activity_joinmember, null);
		mview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.addView(mview);
		this.setRightButtonVisible(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("加入会员");
		this.contentLayout.setBackgroundColor(Color.parseColor("#EEEEEE"));

		
	}

}
