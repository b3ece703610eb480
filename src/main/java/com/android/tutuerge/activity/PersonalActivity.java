/*
 * Runs the personal page, which shows either the login and register entries or the user's name,
 * level and avatar, and offers third-party login through ShareSDK. Login state lives in
 * preferences written by RegisterReceiver: onCreate restores the view from them, and the receiver,
 * registered for "com.fy.Registerbreak", updates it while the page is open. Third-party progress
 * is reported as numbered messages posted through the mob UIHandler to PersonalMessageHandler,
 * whose code 5 broadcast comes back to RegisterReceiver. The ad configuration in the "lists"
 * preference decides whether beNameLayout is shown.
 */
package com.android.tutuerge.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.entity.AllADList;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.loader.ValidateTask;

import java.util.HashMap;

public class PersonalActivity extends Activity {
	private final String pageName = "PersonalActivity";
	private TextView loginText;
	private TextView weiboLoginText;
	private TextView registerText;
	private TextView followText;
	private RelativeLayout joinMemberLayout;
	private RelativeLayout shopCarLayout;
	private RelativeLayout recentPlayLayout;
	private RelativeLayout settingLayout;
	private RelativeLayout beNameLayout;
	private RelativeLayout exitLoginLayout;
	private ImageButton exitImageButton;
	private ImageButton backButton;
	LinearLayout loginRegisterLayout;
	LinearLayout userInfoLayout;
	AllADList adList;
	TextView nameText;
	TextView levelText;
	MembersModel memberModel;
	String userName;
	String userIcon;
	Boolean isLoggedIn = false;
	private BitmapLoader imageLoader;
	ImageView logoImage;
	MainApplication app;
	String platformName = "";
	int pendingFlag = -1;
	private final int spanFlag = 33;
	/**
	 * Static; registered in onCreate and unregistered in onDestroy.
	 */
	protected static RegisterReceiver registerBroadcast;
	
	void authorizePlatform(Platform platform) {
		// An existing authorization is dropped first, together with ShareSDK's authorize cookies.
		if (platform.isAuthValid()) {
			platform.removeAccount(true);
			ShareSDK.removeCookieOnAuthorize(true);
		}
		// If the platform still reports a stored user id, messages 1 and 2 (the platform name) are
		// shown and no user request is made. Otherwise PersonalAuthListener receives the outcome
		// of showUser(null), with single sign-on turned off.
		if (platform.isValid()) {
			String userId = platform.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				com.mob.tools.utils.UIHandler.sendEmptyMessage(1, new PersonalMessageHandler(this));
				showLoggingIn(platform.getName(), userId, null);
				return;
			}
		}
		platform.setPlatformActionListener(new PersonalAuthListener(this));
		platform.SSOSetting(false);
		platform.showUser(null);
	}

	void loadAvatar(String urlString) {
		// A new BitmapLoader is made on each call. A bitmap returned straight away replaces the
		// image and clears the background placeholder; a null return leaves both, and
		// PersonalImageListener is what the loader was given.
		this.imageLoader = new BitmapLoader(this);
		Bitmap bitmap = this.imageLoader.loadBitmap(urlString,
			new PersonalImageListener(this));
		if (bitmap != null) {
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			logoImage.setImageDrawable(drawable);
			logoImage.setBackgroundDrawable(null);
		}
	}

	private void showLoggingIn(String name, String userId,
			HashMap<String, Object> res) {
		// Only the platform name reaches the handler, as message 2's obj, where it fills the
		// logining string.
		Message message = new Message();
		message.what = 2;
		message.obj = name;
		com.mob.tools.utils.UIHandler.sendMessage(message, new PersonalMessageHandler(this));
	}

	private void bindViews() {
		this.backButton = (ImageButton) findViewById(R.id.imgbtn_presonal_break);
		this.loginText = ((TextView) findViewById(R.id.txt_presonal_login));
		this.weiboLoginText = ((TextView) findViewById(R.id.txt_presonal_login_weibo));
		this.registerText = ((TextView) findViewById(R.id.txt_presonal_register));
		this.joinMemberLayout = ((RelativeLayout) findViewById(R.id.layout_joinmember));
		this.shopCarLayout = ((RelativeLayout) findViewById(R.id.layout_shop_car));
		this.recentPlayLayout = ((RelativeLayout) findViewById(R.id.layout_zuijin_bofang));
		this.settingLayout = ((RelativeLayout) findViewById(R.id.layout_setting));
		this.beNameLayout = ((RelativeLayout) findViewById(R.id.layout_bename));
		this.followText = ((TextView) findViewById(R.id.txt_follow_tutu));
		this.exitLoginLayout = ((RelativeLayout) findViewById(R.id.layout_exit_login));
		this.exitImageButton = ((ImageButton) findViewById(R.id.imgbtn_exit_imge));
		this.loginRegisterLayout = ((LinearLayout) findViewById(R.id.layout_login_register));
		this.userInfoLayout = ((LinearLayout) findViewById(R.id.layout_user_info));
		this.nameText = ((TextView) findViewById(R.id.txt_presonal_name));
		this.levelText = ((TextView) findViewById(R.id.txt_presonal_dengji));
		this.logoImage = ((ImageView) findViewById(R.id.img_logo));
	}

	private void bindClickListeners() {
		this.backButton.setOnClickListener(new PersonalClickListener(this));
		this.followText.setOnClickListener(new PersonalClickListener(this));
		this.exitLoginLayout.setOnClickListener(new PersonalClickListener(this));
		this.exitImageButton.setOnClickListener(new PersonalClickListener(this));
		this.logoImage.setOnClickListener(new PersonalClickListener(this));
		this.weiboLoginText.setOnClickListener(new PersonalClickListener(this));
		this.loginText.setOnClickListener(new PersonalNavListener(this));
		this.joinMemberLayout.setOnClickListener(new PersonalNavListener(this));
		this.shopCarLayout.setOnClickListener(new PersonalNavListener(this));
		this.settingLayout.setOnClickListener(new PersonalNavListener(this));
		this.recentPlayLayout.setOnClickListener(new PersonalNavListener(this));
		this.beNameLayout.setOnClickListener(new PersonalNavListener(this));
		this.registerText.setOnClickListener(new PersonalNavListener(this));
	}

	final void loadMemberInfo() {
		ValidateTask validateTask = new ValidateTask(this);
		validateTask.setListener(new PersonalLogoutListener(this));
		MembersDao membersDao = new MembersDao(this);
		// create a default member record when none is stored yet
		if (membersDao.queryAll().size() == 0) {
			this.memberModel = new MembersModel();
			this.memberModel.id = -1;
			this.memberModel.is3g = 0;
			this.memberModel.isSp = 1;
			this.memberModel.isPush = 1;
			this.memberModel.timer = 1;
			this.memberModel.logoFirst = 0;
			membersDao.insert(this.memberModel);
		}
		// Reading back after the insert guarantees a row exists; ValidateTask then runs with that
		// row's id as a string, and PersonalLogoutListener is set as its listener.
		this.memberModel = ((MembersModel) membersDao.queryAll().get(0));
		validateTask.execute(new String[] { Integer
			.toString(this.memberModel.id) });
	}

	public void updateAdVisibility() {
		String adJson = PrefsHelper.getString2(this
			.getApplicationContext(), "lists");
		if (!adJson.equals("")) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			this.adList = gson.fromJson(adJson,
				new PersonalADListTypeToken(this).getType());
			// Entry 4 of the ad configuration controls beNameLayout. With fewer than five entries
			// the visibility stays as the layout set it; any status other than "true" hides it.
			if (this.adList.getLists().size() <= 4)
				return;
			String status = this.adList.getLists().get(4)
				.getStatus();
			if (status.equals("true")) {
				this.beNameLayout.setVisibility(View.VISIBLE);
			} else {
				this.beNameLayout.setVisibility(View.GONE);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_presonal);
		this.app = ((MainApplication) getApplication());
		// ShareSDK is initialised before any platform can be authorized; bindViews must come
		// before bindClickListeners and updateAdVisibility, which use the views it finds.
		ShareSDK.initSDK(this);
		bindViews();
		bindClickListeners();
		registerBroadcast = new RegisterReceiver(this);
		registerReceiver(registerBroadcast,
			new IntentFilter("com.fy.Registerbreak"));

		updateAdVisibility();
		// Restores the logged-in view from preferences written by RegisterReceiver; the avatar is
		// loaded only for a third-party login, the only case that stores userIconKey.
		if (PrefsHelper.getBoolean2(this, AppConstants.loginStatusKey)) {
			this.isLoggedIn = true;
			this.loginRegisterLayout.setVisibility(View.GONE);
			this.userInfoLayout.setVisibility(View.VISIBLE);
			this.nameText.setText(PrefsHelper.getString2(this,
				AppConstants.userNameKey));
			this.levelText.setText("普通会员");

			if (PrefsHelper.getBoolean2(this, AppConstants.loginThirdKey)) {
				loadAvatar(PrefsHelper.getString2(this, AppConstants.userIconKey));
			}
		}
	}

	@Override
	protected void onDestroy() {
		// ShareSDK is stopped and the receiver unregistered before the base class tears down.
		ShareSDK.stopSDK();
		unregisterReceiver(registerBroadcast);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page and session timing are reported to Umeng analytics under pageName; onPause ends
		// what onResume starts.
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		ShareSDK.stopSDK(this);
		super.onStop();
	}

}
