/*
 * Runs the start-up work before the home screen. onCreate makes sure a settings row exists, keeps
 * the first stored row in setting and saves the app version on the application. The first onStart
 * branches on the network. When it is online, it uploads any stored exception log through
 * ErrorLogTask and then runs LaunchConfigTask. When it is offline, it only posts delayedJump on
 * uiHandler after 400 ms. Umeng page timing brackets each resume and pause under tag.
 */
package com.android.tutuerge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;

import com.android.tutuerge.common.util.CommonUtils;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.loader.LaunchConfigTask;
import com.android.tutuerge.loader.ErrorLogTask;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The launch entrance of application.<br>
 * It uploads a stored exception log and starts the initial data loading.
 */

public class LauncherActivity extends Activity {

	/**
	 * Page name passed to MobclickAgent in onResume and onPause.
	 */
	private final String tag = "LauncherActivity";

	private MainApplication app;
	Context appContext;
	String tutuPath = "";
	/**
	 * onStart runs again each time the activity returns to the foreground, so this flag limits the
	 * network check to one run per instance.
	 */
	private Boolean started = false;
	private final String tutuDir = Environment
			.getExternalStorageDirectory().getPath() + "/tutu" + "/";
	String externalDir= "";

	Intent launchIntent;
	// handler
	Handler uiHandler = new Handler();
	/**
	 * Posted by onStart with a 400 ms delay when no network is available.
	 */
	Runnable delayedJump = new LaunchRunnable(this);
	Runnable enterMain = new FinishRunnable(this);

	private MembersModel setting;

	/**
	 * The callback receives the task itself so it can read the task's result.
	 */
	private void syncAds() {
		LaunchConfigTask loadTask = new LaunchConfigTask(this);
		loadTask.setListener(new LaunchCheckCallback(this, loadTask));
		loadTask.execute();
	}

	/**
	 * The task gets four arguments in this order: a device description made from the manufacturer
	 * and MAC, the literal "2", the encoded log, and setting.id. The method relies on setting
	 * having been assigned in onCreate.
	 */
	private void reportCrash(String crashLog) {
		ErrorLogTask errorLogTask = new ErrorLogTask(appContext);
		errorLogTask.setListener(new ErrorLogCallback(this));
		String macAddress = NetworkUtil.getMacAddress(this);
		errorLogTask.execute("手机厂家：" + Build.MANUFACTURER
				+ "；MAC值是：" + macAddress, "2", crashLog, Integer.toString(setting.id));
	}

	/**
	 * Does nothing unless external storage is mounted, so neither the directories nor the log are
	 * touched otherwise.
	 */
	private void checkExceptionLog() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			externalDir = Environment.getExternalStorageDirectory().getPath();
			File tutuDirectory = new File(tutuDir);
			if (!tutuDirectory.exists()) {
				// mkdir is enough here because the parent is the storage root; the log folder
				// below uses mkdirs. The results of both calls are ignored.
				tutuDirectory.mkdir();
			}
			File logDirectory = new File(externalDir + "/tutu/log/");
			if (!logDirectory.exists()) {
				logDirectory.mkdirs();
			}
			
			String crashLog = NetworkUtil.readFile(externalDir + "/tutu/log/exception.log");
			
			// An empty read skips the upload entirely.
			if (!"".equals(crashLog)) {
				try {
					// If UTF-8 encoding fails, the raw text is still sent.
					crashLog = URLEncoder.encode(crashLog, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				this.reportCrash(crashLog);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content, which is why
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		
		this.appContext = this;

		MembersDao settingDao = new MembersDao(this);
		
		
		// Initialization setting in database
		if (settingDao.queryAll2() != null 
				&& settingDao.queryAll2().size() == 0) {
			setting = new MembersModel();
			setting.id = -1;
			setting.is3g = 0;
			setting.isSp = 1;
			setting.isPush = 1;
			setting.timer = 2;
			setting.logoFirst = 0;
			settingDao.insert(setting);
		}
		
		// The first stored row is used; on a first run it is the default row inserted just above.
		// It is assigned here because reportCrash later reads setting.id from onStart.
		setting = settingDao.queryAll2().get(0);
		app = (MainApplication) getApplication();

		tutuPath = Environment.getExternalStorageDirectory() + "/tutu"
				+ File.separator;
        // Stored on the shared application object so later screens can read it.
        String version = NetworkUtil.getVersion();
        app.setVersion(version);
        
	}

	@Override
	protected void onDestroy() {
		// Drops a pending delayedJump so it cannot fire after the activity is gone.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(appContext);
	}

	@Override
	protected void onResume() {
		// The activity registers itself with the application before the framework resume.
		MainApplication.getInstance().registerActivity(this);
		super.onResume();
		MobclickAgent.onPageStart(this.tag);
		MobclickAgent.onResume(appContext);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Make sure the check runs only once.
		if (!started) {
			started = true;
			boolean networkAvailable = CommonUtils.isNetworkAvailable(this);

			if (networkAvailable) {
				checkExceptionLog();
				syncAds();
			} else {
				// The offline path skips both the log upload and LaunchConfigTask.
				uiHandler.postDelayed(delayedJump, 400);
			}
		}
	}
	
}
