/*
 * Application object that owns the download queues and their state. onCreate sets up only the main
 * process: it loads videoList from DownloadDao, starts the first claimable item, registers four
 * broadcast receivers that feed startDownload and the pause controls, and installs the crash
 * handler. startDownload checks storage and network, then either starts a FileDownloadTask thread
 * directly or runs a MediaUrlTask whose callback does so, depending on the isjiexi preference.
 * Mode 1 uses primaryDownload with the downloading flag and videoList; mode 2 uses
 * secondaryDownload with storageBusy and pendingVideos.
 */
package com.android.tutuerge;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.common.CrashHandler;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.loader.MediaUrlTask;
import com.android.tutuerge.player.FileDownloadTask;
import com.baidu.frontia.FrontiaApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainApplication extends FrontiaApplication {

	int errorCount = 0;
	int pauseCount = 0;

	private int status;

	private int retries;

	private int progress;

	private int playIndex = 0;
	private int playSeconds = 0;
	private int mode = 1;

	private Map<String, String[]> urlsCache = new HashMap<String, String[]>();
	private Map<String, String[]> namesCache = new HashMap<String, String[]>();

	private Map<String, String> pathCache = new HashMap<String, String>();

	private String version;

	private String lastUrl = "";
	private String lastName = "";
	private String sessionCookie = "";
	private boolean inited = false;

	/**
	 * Busy flags for the two download slots. Receivers read them before starting work and set them
	 * after startDownload, so a new request is ignored while its slot is marked busy.
	 */
	Boolean downloading = false;
	Boolean storageBusy = false;

	String logTag = "MainApplication";
	/**
	 * Task of the slot-1 download, replaced on each startPrimaryDownload. stopPrimaryDownload
	 * pauses the latest task, and SuspendReceiver calls deleteRecord on it.
	 */
	FileDownloadTask primaryDownload;
	/**
	 * Handed to both FileDownloadTasks together with the slot number 1 or 2.
	 */
	Handler downloadHandler = new DownloadHandler(this);
	private final String tutuDir = Environment.getExternalStorageDirectory()
			.getPath() + "/tutu/";

	/**
	 * Queue for the slot-2 download; takePendingVideo and StorageReceiver claim entries by moving
	 * status 0 to 1.
	 */
	ArrayList<VideoInfo> pendingVideos = new ArrayList<VideoInfo>();

	/**
	 * Queue for the slot-1 download, filled by loadVideoList. It stays null until then, so
	 * takeVideoItem and addVideo need initApp to have run first.
	 */
	ArrayList<VideoInfo> videoList;

	private FileDownloadTask secondaryDownload;

	/**
	 * Set by startDownload to the media folder under external storage and passed on to the
	 * download task.
	 */
	File mediaDir;

	/**
	 * Download URL of the most recent startDownload request.
	 */
	String currentPath = "";

	/**
	 * Filled by registerActivity and finished all together by exitApp.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	private static MainApplication instance;

	/**
	 * Receivers created and registered in initApp; each listens on its own com.fy action and calls
	 * back into this application.
	 */
	protected static SuspendReceiver suspendReceiver;

	protected static DownloadReceiver downloadReceiver;

	protected static ResetProgressReceiver deleteReceiver;
	protected static StorageReceiver storageReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set before the process check, so getInstance returns this object in every
		// process, while initApp runs only in the main one.
		instance = this;
		// 取得当前进程的pid
		int myPid = android.os.Process.myPid();
		// 取得当前进程的名称,并判断是否为主进程
		String processName = getProcessName(this, myPid);
		// getProcessName returns null when the pid is not listed; initApp is then skipped, as it
		// is for any secondary process.
		if (processName != null && processName.equals(this.getPackageName())) {
			// 只在主进程中初始化
			initApp();
		}
	}

	private void initApp() {

		FrontiaApplication.initFrontiaApplication(this);

		loadVideoList();

		// The first claimable item resumes right away, and setting downloading stops
		// DownloadReceiver from starting a second slot-1 download.
		VideoInfo initVideo = takeVideoItem();
		if (initVideo != null) {
			Log.e("MainApplication", "onCreate   初次进入找到需下载对象：" + initVideo.mediaUrlDownloadUrl);
			startDownload(initVideo, 1);
			downloading = true;

		} else {
			downloading = false;
			Log.e("MainApplication", "onCreate   初次进入、没有需要下载的对象");
		}

		suspendReceiver = new SuspendReceiver(this);
		this.registerReceiver(suspendReceiver, new IntentFilter(
				"com.fy.suspend"));

		downloadReceiver = new DownloadReceiver(this);
		this.registerReceiver(downloadReceiver, new IntentFilter(
				"com.fy.download"));

		deleteReceiver = new ResetProgressReceiver(this);
		this.registerReceiver(deleteReceiver, new IntentFilter(
				"com.fy.delete"));

		storageReceiver = new StorageReceiver(this);
		this.registerReceiver(storageReceiver, new IntentFilter(
				"com.fy.storage"));

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.install();
		crashHandler.setContext(this);

	}

	/**
	 * Starts downloading a video in slot 1 or 2 (currentMode). Nothing happens unless external
	 * storage is mounted and a network is available, and mode 1 also does nothing when
	 * NetworkUtil.isMobileDataBlocked is true. With isjiexi "2", MediaUrlTask fetches the media
	 * URL first and its callback starts the download; with "1", the stored mediaUrlDownloadUrl is
	 * used directly. Any other preference value or mode starts nothing.
	 */
	void startDownload(VideoInfo startVideo, int currentMode) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String sdRoot = Environment.getExternalStorageDirectory().getPath();

			// mkdir rather than mkdirs, so the tutu folder has to exist before media/ can be
			// created inside it.
			if (!new File(tutuDir).exists()) {
				new File(tutuDir).mkdir();
			}

			mediaDir = new File(sdRoot + "/tutu/media/");
			if (!mediaDir.exists()) {
				mediaDir.mkdir();
			}

			// Set before the network checks, so currentPath changes even when no download starts.
			currentPath = startVideo.mediaUrlDownloadUrl;

			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {

				if (currentMode == 1) {
					if (NetworkUtil.isMobileDataBlocked(getApplicationContext())) {
						Log.e("MainApplication", "当前无wifi，且设置不允许3G下载");
					} else {

						if (PrefsHelper.getString2(getApplicationContext(),
								"isjiexi").equals("2")) {
							MediaUrlTask mediaUrlTask = new MediaUrlTask(
									getApplicationContext(),
									Integer.toString(startVideo.id));
							mediaUrlTask
									.setListener(new ActiveDownloadCallback(
											this, mediaUrlTask, startVideo));
							mediaUrlTask.execute();
						} else if (PrefsHelper.getString2(
								getApplicationContext(), "isjiexi")
								.equals("1")) {
							startPrimaryDownload(currentPath, mediaDir, startVideo.id,
									startVideo.mediaType);

						}

					}
				} else if (currentMode == 2) {
					if (PrefsHelper.getString2(getApplicationContext(),
							"isjiexi").equals("2")) {
						MediaUrlTask mediaUrlTask = new MediaUrlTask(
								getApplicationContext(),
								Integer.toString(startVideo.id));
						mediaUrlTask.setListener(new PassiveDownloadCallback(
								this, mediaUrlTask, startVideo));
						mediaUrlTask.execute();
					} else if (PrefsHelper.getString2(getApplicationContext(),
							"isjiexi").equals("1")) {
						startSecondaryDownload(currentPath, mediaDir,
								startVideo.id, startVideo.mediaType);

					}

				}

			}

		} else {
			Log.e("MainApplication", "SD卡不存在");
		}
	}

	/**
	 * Overwrites primaryDownload with a new slot-1 task running on its own thread; the old
	 * reference is lost, which is why SuspendReceiver pauses it before starting again.
	 */
	final void startPrimaryDownload(String link, File mediaDir, int videoId, int mediaType) {
		primaryDownload = new FileDownloadTask(getApplicationContext(), downloadHandler,
				link, mediaDir, videoId, 1, mediaType);
		new Thread(primaryDownload).start();
	}

	/**
	 * Same as startPrimaryDownload, but for slot 2, and the task is kept in secondaryDownload.
	 */
	final void startSecondaryDownload(String link, File mediaDir, int videoId,
			int mediaType) {
		secondaryDownload = new FileDownloadTask(getApplicationContext(),
				downloadHandler, link, mediaDir, videoId, 2, mediaType);
		new Thread(secondaryDownload).start();
	}

	/**
	 * Claims the first pendingVideos entry with status 0, sets it to 1 and returns it, or returns
	 * null when none is left; for example, statuses [1, 0, 0] return the second entry and leave
	 * [1, 1, 0].
	 */
	final VideoInfo takePendingVideo() {
		VideoInfo result = null;
		int index = 0;
		for (index = 0; index < pendingVideos.size(); index++) {
			if (pendingVideos.get(index).downloadStatus == 0) {
				result = pendingVideos.get(index);
				pendingVideos.get(index).downloadStatus = 1;
				break;
			}
		}
		return result;
	}

	/**
	 * Claims the first videoList entry with status 0 or 2, while takePendingVideo accepts only 0.
	 * For example, [1, 2, 0] returns the second entry and leaves [1, 1, 0]. An empty or fully
	 * claimed list gives null.
	 */
	final VideoInfo takeVideoItem() {
		VideoInfo result = null;
		int index = 0;
		for (index = 0; index < videoList.size(); index++) {
			if (videoList.get(index).downloadStatus == 0 || videoList.get(index).downloadStatus == 2) {
				result = videoList.get(index);
				videoList.get(index).downloadStatus = 1;
				break;
			}
		}
		return result;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public static MainApplication getInstance() {
		if (instance == null) {
			instance = new MainApplication();
		}
		return instance;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 获取当前进程名
	 */
	public String getProcessName(Context context, int pid) {
		// Scans the running processes for the given pid and returns its name; the result is null
		// when the list is unavailable or the pid is absent.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list == null) {
			return null;
		}
		Iterator<ActivityManager.RunningAppProcessInfo> i = list.iterator();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);

	}

	public void exitApp(Context mContext) {
		// Finishes every registered activity, then System.exit ends the process, so nothing after
		// this call runs.
		for (Activity activity : activities) {
			activity.finish();
		}
		System.exit(0);
	}

	public void addVideo(VideoInfo video) {
		videoList.add(video);
	}

	public void setDownloading(Boolean downloading) {
		this.downloading = downloading;
	}

	public void setSessionCookie(String sessionCookie) {
		this.sessionCookie = sessionCookie;
	}

	public void setVideoList(ArrayList<VideoInfo> videoList) {
		this.videoList = videoList;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

	public void addPendingVideo(VideoInfo video) {
		pendingVideos.add(video);
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public void setPlayIndex(int playIndex) {
		this.playIndex = playIndex;
	}

	public int getPlaySeconds() {
		return playSeconds;
	}

	public void setPlaySeconds(int playSeconds) {
		this.playSeconds = playSeconds;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getSessionCookie() {
		return sessionCookie;
	}

	public ArrayList<VideoInfo> getVideoList() {
		return videoList;
	}

	/**
	 * Replaces videoList as a whole with what DownloadDao.queryDownloaded returns, discarding
	 * status changes made in memory.
	 */
	public void loadVideoList() {
		DownloadDao downloader = new DownloadDao(this);
		videoList = downloader.queryDownloaded();
	}

	/**
	 * Pauses the current slot-1 task if one was ever started; before the first
	 * startPrimaryDownload this does nothing.
	 */
	public void stopPrimaryDownload() {
		if (primaryDownload != null) {
			primaryDownload.pause();

		}
	}

	public void stopSecondaryDownload() {
		if (secondaryDownload != null) {
			secondaryDownload.pause();

		}
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 登录时间（秒），存于prefs，退出登录时用来计算在线时长
	 */
	public void saveLoginTime(int loginTime) {
		PrefsHelper.putString2(this, "LoginTime", Integer.toString(loginTime));
	}

	public int getLoginTime() {
		String loginTime = PrefsHelper.getString2(this, "LoginTime");
		// An empty stored string gives 0; otherwise the value is parsed, so "120" gives 120, and a
		// non-numeric value throws NumberFormatException.
		return loginTime.equals("") ? 0 : Integer.parseInt(loginTime);
	}
}
