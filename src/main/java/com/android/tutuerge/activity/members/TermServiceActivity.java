/*
 * Service terms screen opened from the registration form. It inflates a fixed layout into the base
 * activity's content area under its title and hides the right button; it keeps no state.
 */
package com.android.tutuerge.activity.members;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;

public class TermServiceActivity extends RabbitSongBaseActivity {

//	=================================================================
//	创建Activity
//	=================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("服务条款");
	}

	@Override
	public void initContent(LinearLayout parent) {
		View v = View.inflate(this, R.layout.activity_termservice, null);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		parent.addView(v);
		super.setRightButtonVisible(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
