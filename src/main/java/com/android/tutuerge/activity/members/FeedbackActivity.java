/*
 * Shows a feedback form and submits its text through a background FeedbackTask tagged with the
 * local member's id. onCreate makes sure a stored member record exists, inserting defaults when
 * the table is empty, and keeps the first record in userInfo. The confirm button and the
 * long-pressed QR area each get a listener built with this activity. authorizePlatform attaches a
 * FeedbackPlatformListener in the same way.
 */
package com.android.tutuerge.activity.members;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.tutuerge.R;
import com.android.tutuerge.RabbitSongBaseActivity;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.loader.FeedbackTask;

public class FeedbackActivity extends RabbitSongBaseActivity {

	EditText contentInput, emailInput, phoneInput;
	private Button confirmButton;
	String platformUserId, platformUserName, contentText, emailText, phoneText;
	private MembersModel userInfo;
	private LinearLayout qrLayout;
	private String sourceTag = "";
	private final int maxLength = 33;
	int platformType = -1;
	String platformUserIcon = "";

	@Override
	public void initContent(LinearLayout content) {
		View mview = View.inflate(this, R.layout.activity_feedback, null);
		mview.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		content.addView(mview);

		this.setRightButtonVisible(false);
		contentInput = (EditText) this
				.findViewById(R.id.edt_activity_feedback_content);

		emailInput = (EditText) this
				.findViewById(R.id.edt_activity_feedback_email);

		phoneInput = (EditText) this
				.findViewById(R.id.edt_activity_feedback_phone);
		confirmButton = (Button) this.findViewById(R.id.btn_feedback_confirm);
		confirmButton.setOnClickListener(new FeedbackClickListener(this));
		qrLayout = (LinearLayout) this.findViewById(R.id.layout_qr_code);
		qrLayout.setOnLongClickListener(new FeedbackLongClickListener(this));
	}

	/**
	 * Sends the member id as text, then sourceTag and the three stored strings. Those fields must
	 * be set before the call, and userInfo must already be loaded by onCreate.
	 */
	final void submitFeedback() {
		FeedbackTask feedbackTask = new FeedbackTask(
				this);
		feedbackTask.setListener(new FeedbackResultCallback(
				this));
		feedbackTask.execute(Integer.toString(userInfo.id), sourceTag,
				contentText, emailText, phoneText);
	}

	final void authorizePlatform(Platform platform) {
		// A still-valid authorization is removed along with its cookies, so showUser below asks
		// for authorization again instead of reusing the old session.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
			ShareSDK.removeCookieOnAuthorize(true);
		}
		platform.setPlatformActionListener(new FeedbackPlatformListener(
				this));
		platform.SSOSetting(false);
		platform.showUser(null); // 授权并获取用户信息

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitleText("意见反馈");
		ShareSDK.initSDK(this);
		MembersDao dao = new MembersDao(this);
		// Create a default member record when none is stored yet
		if (dao.queryAll().size() == 0) {
			userInfo = new MembersModel();
			userInfo.id = -1;
			userInfo.is3g = 0;
			userInfo.isSp = 1;
			userInfo.isPush = 1;
			userInfo.timer = 2;
			userInfo.logoFirst = 0;
			dao.insert(userInfo);
		}
		// Reads the records again after the optional insert, so the list is non-empty and get(0)
		// has a row. Only the first stored record is used.
		userInfo = (MembersModel) dao.queryAll().get(0);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
