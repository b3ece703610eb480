/*
 * Runs the full-screen video player. onCreate turns the launch extras into a play list and index,
 * builds the views and their listener objects, loads settings, sleep timer and pause ads, starts
 * the player thread, registers receivers and a call-state listener, then calls playVideo. The many
 * small listener, receiver and runnable classes hold this activity and change its package-private
 * fields directly, so those fields are the state shared by the UI thread, the handlers and the
 * player thread. Background playback moves to and from BackstageService through startBackstage and
 * leaveBackground, with index, mode and seconds passed through MainApplication.
 */
package com.android.tutuerge.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.umeng.analytics.MobclickAgent;
import com.android.tutuerge.AppConstants;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.adapter.VideoListAdapter;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.database.FavoriteDatabase;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.entity.AllADList;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.loader.BitmapLoader;
import com.android.tutuerge.loader.PagedLoadTask;
import com.android.tutuerge.model.MembersModel;
import com.android.tutuerge.model.VideoInfo;
import com.baidu.cyberplayer.core.BVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放页面
 * 
 * Started with the extras "videoInfo", "position", "urlFlag" (1 list, 2 downloaded, 3 ad),
 * "ClassKey", "PageSize", "PageNo", "QueryType", "MediaType" and the Bundle "infoList" whose
 * element 0 is the whole play list. Playback runs on PlayerHandler's own looper: message 0 waits on
 * syncLock until the previous playback is IDLE, then starts videoInfo.
 */
public class VideoViewPlayingActivity extends Activity {
	static final String TAG = "VideoViewPlayingActivity";

	/** 定时停止的分钟数，序号5为不设置 */
	private static final int[] sleepMinutes = { 5, 10, 15, 30, 60 };
	/**
	 * sleepOptions has one entry more than sleepMinutes; its index 5 is the no-timer choice, which
	 * applySleepTimer treats as out of range.
	 */
	private static final String[] sleepOptions = { "5分钟", "10分钟", "15分钟", "30分钟", "60分钟", "不设置定时停止播放" };

	Context context;
	Context appContext;
	MainApplication app;
	AudioManager audioManager;
	BitmapLoader imageLoader;
	/**
	 * Stays empty when external storage is not mounted; downloadVideo then does nothing, and the
	 * file check in playVideo looks under "/tutu/media" from the root.
	 */
	String storagePath = "";

	// 播放器和播放线程
	BVideoView videoView;
	/**
	 * Lock for changes of playerState to idle; stopVideo notifies on it so the player thread
	 * waiting for PLAYER_IDLE can go on.
	 */
	final Object syncLock = new Object();
	/**
	 * playVideo, stopVideo and onStop read this to tell whether a playback is still live.
	 */
	PlayerState playerState = PlayerState.PLAYER_IDLE;
	private HandlerThread handlerThread;
	PlayerHandler playerHandler;
	ActivityHandler handler = new ActivityHandler(this);
	UiHandler uiHandler = new UiHandler(this);
	Runnable tickRunnable = new PlayerTickTask(this);
	Runnable lockTimerTask = new LockTimerTask(this);
	Runnable hidePlayHintTask = new HidePlayHintRunnable(this);

	// 播放列表
	VideoInfo videoInfo;
	/**
	 * After onCreate it holds at least one element, so the index arithmetic in playNext,
	 * playPrevious and moveToNext works with a size of 1 or more.
	 */
	ArrayList<VideoInfo> videoList;
	/**
	 * Clamped into the list's range in onCreate; leaveBackground only accepts an index from the
	 * application that is in range.
	 */
	int currentIndex = 0;
	/** urlFlag: 1 列表, 2 已下载, 3 广告 */
	int playType = 1;
	/**
	 * Request parameters for further list pages; pageNo is advanced by loadNextPage before each
	 * request.
	 */
	private int classKey, mediaType, pageSize, pageNo, queryType;
	/**
	 * Turned off by playAdVideo, so an ad video's one-item list never pages.
	 */
	private boolean pagingEnabled = false;
	/**
	 * loadNextPage treats 1 as "nothing more to load".
	 */
	int loadState = 0;
	VideoListAdapter listAdapter;
	String localFileName = "";
	/**
	 * Milliseconds into the current video, saved by stopVideo and pauseForInterruption or restored
	 * from the background service.
	 */
	int seekPosition = 0;
	/**
	 * false makes the next playVideo start from 0 and then sets it back to true, so only that one
	 * start is affected.
	 */
	boolean restorePosition = true;

	// 播放模式 1 顺序, 2 单曲, 3 随机
	int playMode = 1;
	/**
	 * Derived from playMode == 2 by applyPlayMode; moveToNext then keeps the same index after a
	 * video ends.
	 */
	boolean repeatOne = false;
	boolean autoPlayNext = true;
	boolean listPlay = false;

	boolean isInterrupted = false;
	boolean isPaused = false;
	boolean finishPending = false;
	boolean playingFlag = false;
	boolean preparing = false;
	boolean toastShown = false;
	boolean fullPlayCounted = false;
	boolean playStartCounted = false;
	boolean shared = false;
	boolean networkAvailable = true;
	boolean homeHandled = false;
	boolean needResume = false;
	boolean pausedBySystem = false;
	boolean stopRequested = false;
	boolean stoppedByScreenOff = false;
	boolean servicePaused = false;
	boolean resumedFromService = false;
	boolean restTimeReached = false;
	boolean audioMode = false;
	boolean isLocked = false;
	boolean lockPending = false;
	boolean touchEnabled = true;
	boolean controllerShowing = true;
	boolean autoHidePending = false;
	Boolean playlistHidden = true;
	Boolean settingsHidden = true;
	int resumeMode = 0;
	int pendingAction = 0;
	int playState = 0;
	/** 1 屏幕亮着, 2 屏幕关闭 */
	int displayState = 1;
	/** 2 后台服务接着播放, 4 后台播放时休息时间到了 */
	int backstageState = 0;
	/** 定时停止的序号(成员表的 timer) */
	int sleepTimerIndex = 5;
	/**
	 * Both countdowns are counted down elsewhere and reset to these values on every user action
	 * handled in this file.
	 */
	int hideCountdown = 5;
	int lockCountdown = 30;

	MembersModel memberSettings;
	SleepTimer sleepTimer;
	List<SingleAD> pauseAds;
	Toast bufferToast;

	AlertDialog stateDialog;
	AlertDialog pauseDialog;
	AlertDialog infoDialog;
	AlertDialog confirmDialog;
	AlertDialog sleepTimeDialog;
	PopupWindow menuPopup;

	RelativeLayout titleBar;
	LinearLayout controllerBar;
	LinearLayout playlistPanel;
	LinearLayout settingsPanel;
	LinearLayout audioPanel;
	ImageView audioBackground;
	View loadingView;
	TextView tipView;
	RelativeLayout maskLayout;
	ImageView maskImage;
	LinearLayout noNetLayout;
	RelativeLayout playOneLayout;
	RelativeLayout pauseAdLayout;
	ImageView pauseAdImage;
	ImageButton playButton;
	ImageButton playModeButton;
	ImageButton volumeButton;
	ImageButton collectButton;
	SeekBar progressSeekBar;
	SeekBar volumeSeekBar;
	private TextView titleText;
	private TextView audioNameText;
	private TextView currentText;
	private TextView durationText;
	private ListView playlistView;

	private BroadcastReceiver playActionReceiver = new PlayActionReceiver(this);
	private BroadcastReceiver sleepTimerReceiver = new SleepTimerReceiver(this);
	private BroadcastReceiver playNameReceiver = new PlayNameReceiver(this);
	private BroadcastReceiver homeKeyReceiver = new HomeKeyReceiver(this);
	private BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	private PhoneStateListener phoneListener;
	private TelephonyManager telephonyManager;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_videoplaying);
		context = this;
		appContext = getApplicationContext();
		app = (MainApplication) getApplication();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		imageLoader = new BitmapLoader(this);
		// storagePath is only filled when storage is mounted, since the paths built from it would
		// not exist otherwise.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			storagePath = Environment.getExternalStorageDirectory().getPath();
		}

		Intent intent = getIntent();
		videoInfo = (VideoInfo) intent.getSerializableExtra("videoInfo");
		currentIndex = intent.getIntExtra("position", 0);
		playType = intent.getIntExtra("urlFlag", 1);
		// 列表的下一页只在带着请求参数的列表播放时加载
		pagingEnabled = playType == 1 && intent.hasExtra("ClassKey");
		classKey = intent.getIntExtra("ClassKey", 0);
		// Defaults of page size 6 and page 1 apply when the extras are missing.
		pageSize = intent.getIntExtra("PageSize", 6);
		pageNo = intent.getIntExtra("PageNo", 1);
		queryType = intent.getIntExtra("QueryType", 1);
		mediaType = intent.getIntExtra("MediaType", 0);
		if (intent.getExtras() != null && intent.getExtras().getParcelableArrayList("infoList") != null) {
			videoList = (ArrayList<VideoInfo>) intent.getExtras().getParcelableArrayList("infoList").get(0);
		}
		// Without a usable list the launch video becomes a one-item list, so playback still has
		// something at index 0.
		if (videoList == null || videoList.size() == 0) {
			videoList = new ArrayList<VideoInfo>();
			videoList.add(videoInfo);
		}
		// Example: position 7 with a list of 3 becomes 0.
		if (currentIndex < 0 || currentIndex >= videoList.size()) {
			currentIndex = 0;
		}
		// When no single video was passed, the one at the clamped index is used.
		if (videoInfo == null) {
			videoInfo = videoList.get(currentIndex);
		}
		// listPlay is true only when there are at least two items.
		listPlay = videoList.size() > 1;
		// The mode comes from the application, where notifyService also stores it, so the
		// background service and this screen share one mode.
		playMode = app.getMode();

		initViews();
		// applyPlayMode changes playModeButton, so it has to run after initViews; an unknown
		// stored mode falls back to 1.
		applyPlayMode();
		loadMemberSettings();
		// loadMemberSettings must run first, because it guarantees memberSettings is set; with the
		// default timer 2, applySleepTimer starts a 15-minute countdown (sleepMinutes[2]).
		sleepTimerIndex = memberSettings.timer;
		sleepTimer = new SleepTimer(this, appContext);
		applySleepTimer();
		// 第一次播放时的提示，5秒后自动关闭
		if (memberSettings.playFirst == 0) {
			playOneLayout.setVisibility(View.VISIBLE);
			uiHandler.postDelayed(hidePlayHintTask, 5000);
		}
		loadPauseAds();

		// Background priority keeps the player thread's work below the UI thread; the wait on
		// syncLock blocks this thread and not the UI thread.
		handlerThread = new HandlerThread("event handler thread", Process.THREAD_PRIORITY_BACKGROUND);
		handlerThread.start();
		// playerHandler has to exist before playVideo sends message 0 below.
		playerHandler = new PlayerHandler(this, handlerThread.getLooper());

		// All six receivers are unregistered in onDestroy; the call-state listener is removed
		// there with LISTEN_NONE.
		registerReceiver(playActionReceiver, new IntentFilter("com.fy.BackStage"));
		registerReceiver(sleepTimerReceiver, new IntentFilter("com.fy.sleep"));
		registerReceiver(playNameReceiver, new IntentFilter("com.fy.BackHome"));
		registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListener = new PhoneCallListener(this);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		// The tick task and message 4 are both first delivered one second after start; onDestroy
		// removes whatever is still pending on handler.
		handler.postDelayed(tickRunnable, 1000L);
		handler.sendEmptyMessageDelayed(4, 1000L);
		playVideo();
	}

	private void initViews() {
		FrameLayout videoHolder = (FrameLayout) findViewById(R.id.layout_video_holder);
		// The player view is created in code and stretched over the whole holder.
		videoView = new BVideoView(this);
		videoHolder.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// All player callbacks are bound before the first playback so no event from the first
		// video is missed.
		videoView.setOnPreparedListener(new PlayerPreparedListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
		videoView.setOnInfoListener(new PlaybackInfoListener(this));
		videoView.setOnPlayingBufferCacheListener(new BufferCacheListener(this));

		titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
		controllerBar = (LinearLayout) findViewById(R.id.layout_controller_bar);
		playlistPanel = (LinearLayout) findViewById(R.id.layout_player_playlist);
		settingsPanel = (LinearLayout) findViewById(R.id.layout_player_settings);
		audioPanel = (LinearLayout) findViewById(R.id.layout_audio_panel);
		audioBackground = (ImageView) findViewById(R.id.img_audio_background);
		audioNameText = (TextView) findViewById(R.id.txt_audio_name);
		loadingView = findViewById(R.id.layout_player_loading);
		tipView = (TextView) findViewById(R.id.txt_player_tip);
		maskLayout = (RelativeLayout) findViewById(R.id.layout_mengceng);
		maskImage = (ImageView) findViewById(R.id.img_mengceng);
		noNetLayout = (LinearLayout) findViewById(R.id.layout_player_nonet);
		playOneLayout = (RelativeLayout) findViewById(R.id.layout_play_one);
		pauseAdLayout = (RelativeLayout) findViewById(R.id.layout_pause_ad);
		pauseAdImage = (ImageView) findViewById(R.id.img_pause_ad);
		titleText = (TextView) findViewById(R.id.txt_player_title);
		currentText = (TextView) findViewById(R.id.txt_player_current);
		durationText = (TextView) findViewById(R.id.txt_player_duration);
		playButton = (ImageButton) findViewById(R.id.imgbtn_player_play);
		playModeButton = (ImageButton) findViewById(R.id.imgbtn_play_mode);
		volumeButton = (ImageButton) findViewById(R.id.imgbtn_player_volume);
		collectButton = (ImageButton) findViewById(R.id.imgbtn_player_collect);
		progressSeekBar = (SeekBar) findViewById(R.id.skb_player_progress);
		volumeSeekBar = (SeekBar) findViewById(R.id.skb_player_volume);
		playlistView = (ListView) findViewById(R.id.lstv_player_playlist);

		findViewById(R.id.imgbtn_player_close).setOnClickListener(new CloseClickListener(this));
		collectButton.setOnClickListener(new CollectClickListener(this));
		findViewById(R.id.imgbtn_player_download).setOnClickListener(new DownloadClickListener(this));
		findViewById(R.id.imgbtn_player_list).setOnClickListener(new TogglePanelClickListener(this));
		findViewById(R.id.imgbtn_player_setting).setOnClickListener(new ToggleBarClickListener(this));
		titleBar.setOnClickListener(new PullDownMenuListener(this));
		controllerBar.setOnClickListener(new MenuClickListener(this));
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		playModeButton.setOnClickListener(new PlayModeClickListener(this));
		PrevNextClickListener prevNextListener = new PrevNextClickListener(this);
		findViewById(R.id.imgbtn_pre_click).setOnClickListener(prevNextListener);
		findViewById(R.id.imgbtn_next_click).setOnClickListener(prevNextListener);
		volumeButton.setOnClickListener(new ResetIdleClickListener(this));
		ViewClickListener viewListener = new ViewClickListener(this);
		findViewById(R.id.imgbtn_set_time).setOnClickListener(viewListener);
		findViewById(R.id.imgbtn_lock_label).setOnClickListener(viewListener);
		maskLayout.setOnClickListener(viewListener);
		findViewById(R.id.img_play_one).setOnClickListener(viewListener);
		findViewById(R.id.btn_player_retry).setOnClickListener(new NetworkCheckClickListener(this));
		ShareClickListener shareListener = new ShareClickListener(this);
		findViewById(R.id.imgbtn_share_wx).setOnClickListener(shareListener);
		findViewById(R.id.imgbtn_share_wxcircle).setOnClickListener(shareListener);
		findViewById(R.id.imgbtn_share_sina).setOnClickListener(shareListener);
		findViewById(R.id.imgbtn_share_qzone).setOnClickListener(shareListener);
		findViewById(R.id.imgbtn_share_qqwb).setOnClickListener(shareListener);
		PanelClickListener panelListener = new PanelClickListener(this);
		findViewById(R.id.txt_player_playlist_more).setOnClickListener(panelListener);
		findViewById(R.id.imgbtn_player_backstage).setOnClickListener(panelListener);
		pauseAdImage.setOnClickListener(new AdClickListener(this));
		findViewById(R.id.img_pause_ad_close).setOnClickListener(new HidePanelClickListener(this));

		// The bar counts percent, which is the unit showProgress writes.
		progressSeekBar.setMax(100);
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		// The volume bar's range is the music stream's own index range, so refreshControls can
		// compare its progress with getStreamVolume directly.
		volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));

		// The adapter is given the same videoList instance, so items added to that list appear
		// once notifyDataSetChanged is called, as reloadPlayer does.
		listAdapter = new VideoListAdapter(this, videoList, playlistView);
		playlistView.setAdapter(listAdapter);
		playlistView.setOnItemClickListener(new PlaylistItemClickListener(this));
	}

	/**
	 * 读取设置记录，没有时先存一条默认记录
	 */
	private void loadMemberSettings() {
		MembersDao dao = new MembersDao(this);
		// Defaults are stored only when no row exists: isSp and isPush 1, timer 2, is3g and
		// logoFirst 0.
		if (dao.queryAll2() == null || dao.queryAll2().size() == 0) {
			memberSettings = new MembersModel();
			memberSettings.id = -1;
			memberSettings.is3g = 0;
			memberSettings.isSp = 1;
			memberSettings.isPush = 1;
			memberSettings.timer = 2;
			memberSettings.logoFirst = 0;
			dao.insert(memberSettings);
		}
		// The first stored row is read back so memberSettings carries the DAO's own id rather than
		// -1.
		memberSettings = dao.queryAll2().get(0);
	}

	/**
	 * 暂停广告：启动配置 "lists" 的第1组
	 */
	private void loadPauseAds() {
		String lists = PrefsHelper.getString2(this, "lists");
		// An empty stored value means there is no ad configuration, so nothing is parsed.
		if (lists.equals("")) {
			return;
		}
		// AllAdCallback only supplies the Gson type for the stored JSON.
		AllADList adList = new com.google.gson.Gson().fromJson(lists, new AllAdCallback(this).getType());
		// Pause ads come from the second group (index 1) and only when its status is the string
		// "true"; fewer than two groups means no pause ads.
		if (adList == null || adList.getLists() == null || adList.getLists().size() < 2
				|| !"true".equals(adList.getLists().get(1).getStatus())) {
			return;
		}
		pauseAds = adList.getLists().get(1).getList();
		if (pauseAds != null && pauseAds.size() > 0) {
			String pic = pauseAds.get(0).getPic();
			// A relative picture path is prefixed with the ReadPicUrl string resource.
			if (!NetworkUtil.isFullUrl(pic)) {
				pic = getString(R.string.ReadPicUrl) + pic;
			}
			Bitmap bitmap = imageLoader.loadBitmap(pic, new CoverLoadCallback(this));
			// Only an image returned at once is set here; a null return leaves the background
			// unset at this point.
			if (bitmap != null) {
				pauseAdImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
			}
		}
	}

	/**
	 * 播放 currentIndex 处的视频：先停掉正在播放的，再交给播放线程(消息0)
	 */
	final void playVideo() {
		// When the rest time has been reached, one playVideo call shows the rest dialog instead of
		// playing and clears the flag, so the next call plays.
		if (restTimeReached) {
			restTimeReached = false;
			showRestTip();
			return;
		}
		// Stopping first sets playerState to idle and wakes the player thread before a new message
		// 0 is queued.
		if (playerState != PlayerState.PLAYER_IDLE) {
			stopVideo();
		}
		// Consumes the one-time request from prepareVideo to start at 0.
		if (!restorePosition) {
			seekPosition = 0;
			restorePosition = true;
		}
		// An out-of-range index keeps the previous videoInfo.
		if (currentIndex >= 0 && currentIndex < videoList.size()) {
			videoInfo = videoList.get(currentIndex);
		}
		// A new start clears any pending resume, home handling and paused state left from the last
		// video.
		needResume = false;
		pendingAction = 0;
		homeHandled = false;
		isPaused = false;
		maskLayout.setVisibility(View.GONE);
		updateTitle();
		// 没有网络又没有下载好的文件时显示无网络遮罩
		if (playType != 2 && !NetworkUtil.isNetworkAvailable(this)
				&& !fileExists(storagePath + "/tutu/media/" + getMediaFileName(videoInfo.mediaUrlDownloadUrl))) {
			loadingView.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		noNetLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Message 0 starts videoInfo on the player thread at seekPosition.
		playerHandler.sendEmptyMessage(0);
	}

	/**
	 * 从头播放选中的视频
	 */
	final void prepareVideo() {
		// restorePosition false makes playVideo reset seekPosition to 0.
		restorePosition = false;
		playVideo();
	}

	final void playNext() {
		if (playMode == 3) {
			// Random mode can pick the current index again; example: with 4 items, a random value
			// of 0.9 gives index 3.
			currentIndex = (int) (Math.random() * videoList.size());
		} else if (currentIndex < videoList.size() - 1) {
			currentIndex++;
		} else {
			// Wraps to the start: index 3 of 4 goes to 0.
			currentIndex = 0;
		}
		prepareVideo();
	}

	final void playPrevious() {
		if (playMode == 3) {
			currentIndex = (int) (Math.random() * videoList.size());
		} else if (currentIndex > 0) {
			currentIndex--;
		} else {
			// Wraps to the end: index 0 of 4 goes to 3.
			currentIndex = videoList.size() - 1;
		}
		prepareVideo();
	}

	/**
	 * 播放完后选下一个：单曲循环不动，随机任选，其他顺序到头后从0开始
	 */
	final void moveToNext(int index) {
		// Unlike playNext, repeat-one keeps the same index and nothing is played here; only
		// currentIndex and videoInfo change.
		if (repeatOne) {
			currentIndex = index;
		} else if (playMode == 3) {
			currentIndex = (int) (Math.random() * videoList.size());
		} else if (index < videoList.size() - 1) {
			currentIndex = index + 1;
		} else {
			currentIndex = 0;
		}
		videoInfo = videoList.get(currentIndex);
	}

	final void pauseVideo() {
		videoView.pause();
		// isPaused marks a pause the user chose, which pauseForInterruption does not set.
		isPaused = true;
		changePlayState(2);
	}

	/**
	 * 继续播放；已经停止的从 seekPosition 重新开始
	 */
	final void resumeVideo() {
		// An idle player has no stream left to resume, so playVideo starts it again from
		// seekPosition.
		if (playerState == PlayerState.PLAYER_IDLE) {
			playVideo();
		} else {
			videoView.start();
		}
		isPaused = false;
		changePlayState(1);
	}

	/**
	 * 停止播放，记下播放位置；等在 syncLock 上的播放线程被唤醒
	 */
	final void stopVideo() {
		// The position is only read while prepared; in other states the last saved seekPosition is
		// kept.
		if (playerState == PlayerState.PLAYER_PREPARED) {
			seekPosition = videoView.getCurrentPosition();
		}
		// 停止不算播放完毕，不切到下一个
		isInterrupted = true;
		if (playerState != PlayerState.PLAYER_IDLE) {
			videoView.stopPlayback();
			// The state change and notify happen under syncLock, so the player thread waiting for
			// PLAYER_IDLE cannot miss the wake-up.
			synchronized (syncLock) {
				playerState = PlayerState.PLAYER_IDLE;
				syncLock.notify();
			}
		}
		// Message 2 pending on handler is dropped along with the playback.
		handler.removeMessages(2);
	}

	/**
	 * 来电、关屏时暂停，记下位置
	 */
	final void pauseForInterruption() {
		// The position is saved before pausing so a later restart can use seekPosition.
		seekPosition = videoView.getCurrentPosition();
		videoView.pause();
		changePlayState(2);
	}

	/**
	 * 把当前序号、播放模式交给应用；关屏后(backstageState 2)由后台服务接着播放
	 */
	final void notifyService() {
		app.setPlayIndex(currentIndex);
		app.setMode(playMode);
		// The service is only restarted while the screen-off background mode (state 2) is active.
		if (backstageState == 2) {
			startBackstage();
		}
	}

	/**
	 * 关屏：视频停下，声音由后台服务接着放
	 */
	final void enterBackground() {
		// State 2 is what makes notifyService hand later index and mode changes to the service
		// again.
		backstageState = 2;
		startBackstage();
	}

	private void startBackstage() {
		// stopVideo runs first so seekPosition holds the current position before it is passed on.
		stopVideo();
		// The application stores whole seconds: 95,400 ms becomes 95.
		app.setPlaySeconds(seekPosition / 1000);
		Intent intent = new Intent(this, BackstageService.class);
		intent.putExtra("videoInfo", videoInfo);
		// The list is wrapped in an outer list, the same "infoList" shape this activity reads at
		// launch.
		ArrayList<ArrayList<VideoInfo>> lists = new ArrayList<ArrayList<VideoInfo>>();
		lists.add(videoList);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("infoList", (ArrayList) lists);
		intent.putExtras(bundle);
		startService(intent);
	}

	/**
	 * 亮屏：停掉后台服务，从它放到的视频和位置接着放
	 */
	final void leaveBackground() {
		// The service is stopped and its index and position taken over only when background mode
		// was active.
		if (backstageState != 0) {
			stopService(new Intent(this, BackstageService.class));
			if (app.getPlayIndex() >= 0 && app.getPlayIndex() < videoList.size()) {
				currentIndex = app.getPlayIndex();
				videoInfo = videoList.get(currentIndex);
			}
			// Seconds back to milliseconds: 95 becomes 95,000, so any part of a second is lost.
			seekPosition = app.getPlaySeconds() * 1000;
			restorePosition = true;
		}
		// All background and screen-off flags are reset even when no service was running.
		backstageState = 0;
		displayState = 1;
		stopRequested = false;
		stoppedByScreenOff = false;
	}

	/**
	 * 后台播放页面回来：接着后台放到的视频播放
	 */
	final void updateCurrentItem() {
		// leaveBackground must run first so playVideo starts from the service's video and
		// position.
		leaveBackground();
		playVideo();
	}

	/**
	 * 后台播放页面：声音接着在这里播放，那边的按钮通过 com.fy.BackStage 控制
	 */
	final void openBackstage() {
		audioMode = true;
		audioPanel.setVisibility(View.VISIBLE);
		audioBackground.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, TimeSleepActivity.class);
		// PlayFlag 1 means the video was playing when the screen opened, 2 that it was not.
		intent.putExtra("PlayFlag", videoView.isPlaying() ? 1 : 2);
		intent.putExtra("thisName", videoInfo.name);
		ArrayList<ArrayList<VideoInfo>> lists = new ArrayList<ArrayList<VideoInfo>>();
		lists.add(videoList);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("infoList", (ArrayList) lists);
		intent.putExtras(bundle);
		// Request code 12 is the branch in onActivityResult that clears audioMode.
		startActivityForResult(intent, 12);
	}

	final void retryPlay() {
		// Only a connection check gates the retry; the no-network overlay stays when it fails.
		if (NetworkUtil.isNetworkAvailable(this)) {
			noNetLayout.setVisibility(View.GONE);
			playVideo();
		} else {
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	final void onPlayError() {
		loadingView.setVisibility(View.GONE);
		// Without a network the overlay is shown instead of the failure dialog.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			noNetLayout.setVisibility(View.VISIBLE);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("视频播放失败");
		builder.setPositiveButton("确定", new StateDialogListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		stateDialog = builder.create();
		stateDialog.show();
	}

	/**
	 * 上一个视频放完：它记下的位置清零
	 */
	final void onPlayFinished() {
		// Clears the saved seconds so a finished video is not resumed at its old position.
		app.setPlaySeconds(0);
	}

	final void showMaskLayer() {
		maskLayout.setVisibility(View.VISIBLE);
		maskImage.setVisibility(View.VISIBLE);
	}

	final void showRestTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("设置的休息时间到了，休息一下吧");
		builder.setPositiveButton("继续播放", new PauseDialogConfirmListener(this));
		builder.setNegativeButton("休息一下", new PlayStateDialogListener(this));
		pauseDialog = builder.create();
		pauseDialog.show();
	}

	final void showSleepTimeDialog() {
		// Settings are reloaded so the dialog's listener gets the current stored row.
		loadMemberSettings();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("定时停止播放");
		// The checked item is sleepTimerIndex, so index 5 preselects the no-timer option.
		builder.setSingleChoiceItems(sleepOptions, sleepTimerIndex, new ChoiceDialogListener(this, new MembersDao(this),
				memberSettings));
		sleepTimeDialog = builder.create();
		sleepTimeDialog.show();
		hideCountdown = 5;
		lockCountdown = 30;
	}

	/**
	 * 定时停止：序号0到4开始按分钟倒数，5不定时
	 */
	final void applySleepTimer() {
		sleepTimer.stop();
		// Example: index 3 starts a 30-minute countdown; 5 or any other out-of-range index turns
		// the timer off.
		if (sleepTimerIndex >= 0 && sleepTimerIndex < sleepMinutes.length) {
			sleepTimer.setCount(sleepMinutes[sleepTimerIndex]);
			sleepTimer.setEnabled(true);
			sleepTimer.start();
		} else {
			sleepTimer.setEnabled(false);
		}
	}

	final void applyPlayMode() {
		repeatOne = playMode == 2;
		if (playMode == 2) {
			playModeButton.setBackgroundResource(R.drawable.btn_single);
		} else if (playMode == 3) {
			playModeButton.setBackgroundResource(R.drawable.btn_random);
		} else {
			// Any mode other than 2 or 3 is stored back as 1.
			playMode = 1;
			playModeButton.setBackgroundResource(R.drawable.btn_loop);
		}
	}

	/**
	 * 1 播放中, 2 暂停(有暂停广告时显示)
	 */
	final void changePlayState(int state) {
		playState = state;
		if (state == 1) {
			playButton.setBackgroundResource(R.drawable.btn_pause);
			pauseAdLayout.setVisibility(View.GONE);
		} else {
			playButton.setBackgroundResource(R.drawable.btn_play);
			// The pause ad shows only when ads were loaded and AppConstants.showGuide is set.
			if (pauseAds != null && pauseAds.size() > 0 && AppConstants.showGuide) {
				pauseAdLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	final void resetPlayUi() {
		pauseAdLayout.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.GONE);
		playButton.setBackgroundResource(R.drawable.btn_pause);
		titleBar.setVisibility(View.VISIBLE);
		controllerBar.setVisibility(View.VISIBLE);
		controllerShowing = true;
		autoHidePending = true;
		hideCountdown = 5;
		lockCountdown = 30;
	}

	/**
	 * 播放按钮和音量跟上实际状态
	 */
	final void refreshControls() {
		playButton.setBackgroundResource(videoView.isPlaying() ? R.drawable.btn_pause : R.drawable.btn_play);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The volume bar is only moved when it differs, which keeps VolumeSeekListener from being
		// called on every refresh.
		if (volumeSeekBar.getProgress() != volume) {
			volumeSeekBar.setProgress(volume);
		}
	}

	final void hideControls() {
		settingsPanel.setVisibility(View.GONE);
		settingsHidden = true;
		playlistPanel.setVisibility(View.GONE);
		playlistHidden = true;
	}

	/**
	 * 标题、收藏图标和名字提示跟上当前视频，后台播放页面的标题也跟着变
	 */
	final void updateTitle() {
		titleText.setText(videoInfo.name);
		audioNameText.setText(videoInfo.name);
		tipView.setText(videoInfo.name);
		tipView.setVisibility(View.VISIBLE);
		// The name tip is hidden by HideViewRunnable three seconds later.
		uiHandler.postDelayed(new HideViewRunnable(this), 3000);
		// The collect icon shows whether DownloadDao has this video's id as a favorite.
		collectButton.setBackgroundResource(new DownloadDao(this).isFavorite(videoInfo.id) ? R.drawable.btn_collect_select
				: R.drawable.btn_collect_uncheck_nomal);
		// TimeSleepPlayNameReceiver gets this broadcast and shows the name on the background-play
		// screen.
		Intent intent = new Intent("com.fy.PlayName");
		intent.putExtra("playName", videoInfo.name);
		sendBroadcast(intent);
	}

	/**
	 * 进度条按百分比，时间按 分:秒
	 */
	final void showProgress() {
		int position = videoView.getCurrentPosition();
		int duration = videoView.getDuration();
		currentText.setText(formatTime(position));
		durationText.setText(formatTime(duration));
		// The multiplication is done in long to avoid int overflow on long videos; example: 30,000
		// of 120,000 ms gives 25.
		progressSeekBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
	}

	private static String formatTime(int millis) {
		int seconds = millis / 1000;
		// Minutes are not capped at 59: 125,000 ms gives "02:05" and 3,700,000 ms gives "61:40".
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 记入最近播放
	 */
	final void recordRecent() {
		FavoriteDatabase db = new FavoriteDatabase(this);
		// lastTime is set before the insert or update so both store the time of this play.
		videoInfo.lastTime = NetworkUtil.currentTimeSeconds();
		if (db.find(videoInfo.id) == null) {
			db.insertItem(videoInfo);
		} else {
			db.updateItem(videoInfo);
		}
	}

	/**
	 * 边看边下：没有下载好的视频交给被动下载
	 */
	final void downloadVideo() {
		// Without mounted storage there is no folder to download to, so nothing happens.
		if ("".equals(storagePath)) {
			return;
		}
		String filePath = storagePath + "/tutu/media/" + getMediaFileName(videoInfo.mediaUrlDownloadUrl);
		VideoInfo exist = new DownloadDao(this).find(videoInfo.id);
		// The video is queued when it is not recorded, its file is missing, or its status is not
		// 3.
		if (exist == null || !fileExists(filePath) || exist.downloadStatus != 3) {
			MobclickAgent.onEvent(this, "dowmload_passive_count");
			app.addPendingVideo(videoInfo);
			Intent intent = new Intent("com.fy.storage");
			intent.putExtra("videoInfo", videoInfo);
			sendBroadcast(intent);
		}
	}

	/**
	 * 播放列表的下一页(1005)
	 */
	final void loadNextPage() {
		// Also reached for launches without "ClassKey" and after playAdVideo.
		if (!pagingEnabled || loadState == 1) {
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// pageNo is advanced before the request, so the task asks for the following page.
		pageNo++;
		PagedLoadTask task = new PagedLoadTask(this);
		task.setListener(new PlaylistLoadCallback(this, task));
		// The arguments go in the order class key, media type, page size, page number, query type.
		task.execute(classKey, mediaType, pageSize, pageNo, queryType);
	}

	/**
	 * 暂停广告带的视频换成播放列表
	 */
	final void playAdVideo(String videoinfo) {
		try {
			JSONObject obj = new JSONObject(videoinfo);
			VideoInfo info = new VideoInfo();
			// getInt throws when "ID" is missing or not a number; since the list is cleared only
			// afterwards, a bad ad leaves the current list untouched.
			info.id = obj.getInt("ID");
			info.name = obj.optString("name");
			info.flashUrl = obj.optString("FlashUrl");
			info.mediaUrl = obj.optString("MediaUrl");
			info.broadcastUrl = obj.optString("BroadcastUrl");
			info.flashUrlDownloadUrl = obj.optString("FlashDownloadurl");
			info.mediaUrlDownloadUrl = obj.optString("MediaDownloadurl");
			info.broadcastUrlDownloadUrl = obj.optString("BroadcastDownloadurl");
			info.audio = obj.optString("Audio");
			info.audioDownload = obj.optString("AudioDownload");
			info.illustration = obj.optString("lllustration");
			info.printScreen = obj.optString("printscreen");
			info.mediaType = obj.optInt("Mediatype");
			info.source = obj.optInt("Source");
			info.sort = obj.optInt("Sort");
			info.keyword = obj.optString("Keyword");
			info.keywordCbo = obj.optString("KeywordCbo");
			info.entryDate = obj.optString("Entrydate");
			info.lastDate = obj.optString("Lastdate");
			info.playCount = obj.optInt("playcount");
			// The play list becomes this one video and playType 3, and nothing is played here;
			// reloadPlayer can start it.
			videoList.clear();
			videoList.add(info);
			currentIndex = 0;
			videoInfo = info;
			playType = 3;
			pagingEnabled = false;
			listPlay = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void reloadPlayer() {
		// The adapter is refreshed before the restart so the panel matches the changed list.
		listAdapter.notifyDataSetChanged();
		prepareVideo();
	}

	final boolean fileExists(String filePath) {
		try {
			// Any exception while checking counts as a missing file.
			return new File(filePath).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 下载的文件只按视频id命名，所以 url 不参与：id 42 得到 "42.mp4"
	 */
	final String getMediaFileName(String url) {
		return Integer.toString(videoInfo.id) + ".mp4";
	}

	/**
	 * 分享当前视频
	 */
	static void shareTo(VideoViewPlayingActivity activity, boolean silent, String platform) {
		// The share uses the current videoInfo: its media URL as link and its illustration as
		// image.
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		String url = activity.videoInfo.mediaUrl;
		String pic = activity.videoInfo.illustration;
		oks.setTitle(activity.videoInfo.name);
		oks.setTitleUrl(url);
		oks.setText("分享" + activity.getString(R.string.app_name) + "：" + activity.videoInfo.name);
		if (!TextUtils.isEmpty(pic)) {
			// A relative illustration path is prefixed with the ReadPicUrl string resource, the
			// same as for pause ads.
			oks.setImageUrl(NetworkUtil.isFullUrl(pic) ? pic : activity.getString(R.string.ReadPicUrl) + pic);
		}
		oks.setUrl(url);
		oks.setSite(activity.getString(R.string.app_name));
		oks.setSiteUrl(url);
		// ShareContentCustomizer appends the link to the text for the weibo platforms.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizer());
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(activity);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点空白处显示或隐藏上下两栏
		if (touchEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each touch-down flips both bars; showing them also restarts the 5-tick auto-hide.
			if (controllerShowing) {
				titleBar.setVisibility(View.GONE);
				controllerBar.setVisibility(View.GONE);
				controllerShowing = false;
			} else {
				titleBar.setVisibility(View.VISIBLE);
				controllerBar.setVisibility(View.VISIBLE);
				controllerShowing = true;
				autoHidePending = true;
				hideCountdown = 5;
			}
			// Any touch-down, showing or hiding, restarts the 30-tick lock countdown while touch
			// is enabled.
			lockCountdown = 30;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			// 锁屏回来(mlockFlag 1 滑动解锁, 2 返回键)
			isLocked = false;
			touchEnabled = true;
			// lockPending and the reset countdowns restart the lock cycle after the lock screen
			// closes.
			lockPending = true;
			lockCountdown = 30;
			titleBar.setVisibility(View.VISIBLE);
			controllerBar.setVisibility(View.VISIBLE);
			controllerShowing = true;
			autoHidePending = true;
			hideCountdown = 5;
		} else if (requestCode == 12) {
			// Clears the audio mode set by openBackstage; what follows is done by uiHandler
			// message 0.
			audioMode = false;
			uiHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		homeHandled = false;
		// 按了Home键停下的，点遮罩后从记下的位置重新播放
		if (needResume) {
			// pendingAction 2 marks that a tap on the mask should restart from the saved position.
			needResume = false;
			pendingAction = 2;
			showMaskLayer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 锁屏页面、后台播放页面和关屏时不停
		if (!audioMode && !isLocked && !pausedBySystem && !isFinishing()
				&& playerState != PlayerState.PLAYER_IDLE) {
			// The position goes to the application in seconds before stopVideo, matching
			// startBackstage.
			app.setPlaySeconds(videoView.getCurrentPosition() / 1000);
			stopVideo();
			// needResume makes onResume show the mask so the user can restart playback.
			needResume = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playActionReceiver);
		unregisterReceiver(sleepTimerReceiver);
		unregisterReceiver(playNameReceiver);
		unregisterReceiver(homeKeyReceiver);
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(screenOffReceiver);
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		handler.removeCallbacksAndMessages(null);
		uiHandler.removeCallbacksAndMessages(null);
		sleepTimer.stop();
		// A queued message 0 is removed first so the player thread starts no new playback after
		// the screen closes.
		playerHandler.removeMessages(0);
		stopVideo();
		// notifyAll wakes any player thread still waiting on syncLock, even when stopVideo found
		// the player already idle and did not notify.
		synchronized (syncLock) {
			syncLock.notifyAll();
		}
		// Quitting the looper ends the player thread only after it has been woken above.
		handlerThread.quit();
		// A background service started by this screen is stopped with it.
		if (backstageState != 0) {
			stopService(new Intent(this, BackstageService.class));
		}
	}
}
