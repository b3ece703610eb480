/*
 * Drives VideoViewPlayingActivity under Robolectric the way the app reaches it. loadList stores
 * page 1 of category 11 from PagedLoadTask into DownloadDao and items. play then launches the
 * player with the extras and nested infoList bundle a list adapter sends, and waitPlaying holds
 * each test until the chosen id runs. A ShadowMediaPlayer create listener collects every
 * MediaPlayer, and every source reports 60 s, so idle(61) runs an item to its end. loadList must
 * come before play, which reads items by position.
 */
package com.android.tutuerge.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.database.FavoriteDatabase;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.loader.PagedLoadTask;
import com.android.tutuerge.model.VideoInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;

/** The player as the category list starts it, on the page that list loaded (1005, category 11). */
public class PlayerTest extends AppTestBase {
	/**
	 * Filled only by loadList, in PagedLoadTask's order and passed whole as infoList, so the tests
	 * rely on position 0 being 1101, position 1 being 1102, and six items in all.
	 */
	final ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
	/**
	 * Every MediaPlayer created in the test, oldest first; assertSource reads only index 0, so a
	 * test launching a second activity clears this list first.
	 */
	final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
	ActivityController<VideoViewPlayingActivity> controller;

	/** Page 1 stored as CategoryListCallback stores it; prefs "isjiexi" as the launcher stores it. */
	void loadList(String isjiexi) throws Exception {
		PrefsHelper.putString2(app, "isjiexi", isjiexi);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// every url and file plays 60 s (on wifi the passive download stores each played item's file)
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		final PagedLoadTask task = new PagedLoadTask(app);
		final boolean[] done = { false };
		task.setListener(result -> done[0] = true);
		task.execute(11, 0, 6, 1, 1);
		waitFor(() -> done[0]);
		for (VideoInfo v : task.getItems()) {
			new DownloadDao(app).insert(v);
			items.add(v);
		}
	}

	/** The intent of CategoryMediaAdapter.playItem (urlFlag 1) or DownloadMediaListAdapter.openPlayer (2). */
	VideoViewPlayingActivity play(int position, int urlFlag) {
		// ClassKey is 11 only for the list launch (urlFlag 1) and 0 for the downloads one; PageNo
		// 1 and PageSize 6 repeat the page loadList fetched.
		Intent intent = new Intent(app, VideoViewPlayingActivity.class).putExtra("videoInfo", items.get(position))
				.putExtra("position", position).putExtra("urlFlag", urlFlag).putExtra("ClassKey", urlFlag == 1 ? 11 : 0)
				.putExtra("PageSize", 6).putExtra("PageNo", 1).putExtra("QueryType", 1).putExtra("MediaType", 0);
		// The outer list holds items as its single element; the raw cast is what gets it past
		// putParcelableArrayList's element type.
		ArrayList<Object> outer = new ArrayList<Object>();
		outer.add(items);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("infoList", (ArrayList) outer);
		controller = launch(VideoViewPlayingActivity.class, intent.putExtras(bundle));
		return controller.get();
	}

	static void waitPlaying(final VideoViewPlayingActivity a, final int id) throws Exception {
		// All three must hold at once (this id, PLAYER_PREPARED, the view playing), so a test goes
		// on only once the item really runs.
		waitFor(() -> a.videoInfo.id == id && a.playerState == PlayerState.PLAYER_PREPARED && a.videoView.isPlaying());
	}

	void assertSource(String path) {
		assertEquals(DataSource.toDataSource(path), shadowOf(players.get(0)).getDataSource());
	}

	static void idle(int seconds) {
		// Moves the main looper's clock ahead and runs what falls due: 61 ends a 60 s item, and 0
		// runs only what is already posted.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	static boolean shown(View v) {
		return v.getVisibility() == View.VISIBLE;
	}

	/** Touch events { action, x } at y 300, then what they post. */
	static void touch(View v, int[][] events) {
		for (int[] e : events)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 300, 0));
		idle(0);
	}

	static void click(VideoViewPlayingActivity a, int id) throws Exception {
		Thread.sleep(510); // past NetworkUtil.isFastClick's window
		a.findViewById(id).performClick();
	}

	/**
	 * Position 1 plays 1102 from its url, sends exactly one 1016 with its id and stores it in
	 * FavoriteDatabase; close finishes the activity.
	 */
	@Test
	public void playsChosenItemCountsAndRecordsIt() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(1, 1);
		waitPlaying(a, 1102);
		assertSource(items.get(1).mediaUrl);
		waitFor(() -> server.received("1016").size() == 1);
		assertEquals("1102", server.received("1016").get(0).get("videoid"));
		assertEquals(1102, new FavoriteDatabase(app).find(1102).id);
		click(a, R.id.imgbtn_player_close);
		assertTrue(a.isFinishing());
	}

	/**
	 * With isjiexi "2", 1101 has a status-3 row and a file and plays from the file; next asks 1105
	 * for 1102's url; a downloads launch plays mediaUrlLocal.
	 */
	@Test
	public void playsDownloadedFileElseUrlResolvedThrough1105() throws Exception {
		loadList("2");
		File file = new File(Environment.getExternalStorageDirectory(), "tutu/media/1101.mp4");
		file.getParentFile().mkdirs();
		// An empty file is enough, because the media info provider set in loadList, not the file's
		// contents, gives its length.
		file.createNewFile();
		new DownloadDao(app).setDownloadStatus(1101, 3);
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		assertSource(file.getPath());
		click(a, R.id.imgbtn_next_click);
		waitPlaying(a, 1102);
		assertEquals("1102", server.received("1105").get(0).get("videoid"));
		assertSource(items.get(1).mediaUrl);
		click(a, R.id.imgbtn_player_close);
		// The second launch takes the downloads path, which plays mediaUrlLocal; clearing players
		// makes the new activity's player index 0.
		items.get(0).mediaUrlLocal = file.getPath();
		players.clear();
		waitPlaying(play(0, 2), 1101);
		assertSource(file.getPath());
	}

	/**
	 * Checks play/pause, previous wrapping to the sixth item and next back, the mode cycle single
	 * (2), random, loop, then volume, seeking and the bars hiding.
	 */
	@Test
	public void controlsPlayPausePrevNextModesVolumeSeekBars() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_player_play);
		assertFalse(a.videoView.isPlaying());
		click(a, R.id.imgbtn_player_play);
		assertTrue(a.videoView.isPlaying());
		click(a, R.id.imgbtn_pre_click); // wraps to the last
		waitPlaying(a, items.get(5).id);
		click(a, R.id.imgbtn_next_click);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_play_mode); // single: the end plays the same again
		assertEquals(2, ((MainApplication) app).getMode());
		// One second past the 60 s every source reports, so 1101 ends and single mode starts it
		// again.
		idle(61);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_play_mode); // random
		click(a, R.id.imgbtn_play_mode); // loop: the end plays the next
		idle(61);
		waitPlaying(a, 1102);
		((SeekBar) a.findViewById(R.id.skb_player_volume)).setProgress(3);
		assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		a.progressSeekBar.setProgress(50);
		// setProgress alone does not seek; the stop-tracking callback, called here by hand, does.
		// Progress 50 on the 60 s item lands at 30000 ms, which is 30 after / 1000.
		shadowOf(a.progressSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.progressSeekBar);
		idle(0);
		assertEquals(30, a.videoView.getCurrentPosition() / 1000);
		assertTrue(shown(a.titleBar));
		idle(7);
		assertFalse(shown(a.titleBar) || shown(a.controllerBar));
	}

	/**
	 * A start message that already saw 1101 playing blocks on syncLock while 1101 ends; once
	 * released, the activity must end up on 1102.
	 */
	@Test
	public void startAskedWhileAnItemEndsPlaysTheNext() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		Thread worker = a.playerHandler.getLooper().getThread();
		// Holding syncLock on the test thread makes playerHandler's worker block when message 0
		// reaches its synchronized part.
		synchronized (a.syncLock) {
			// a start (message 0) has seen 1101 playing; 1101 ends before the start waits for it
			a.playerHandler.sendEmptyMessage(0);
			// BLOCKED means the worker waits for this monitor, so the start has begun but cannot
			// finish yet.
			waitFor(() -> worker.getState() == Thread.State.BLOCKED);
			idle(61);
		}
		waitPlaying(a, 1102);
	}

	/**
	 * More asks 1005 for page 2, which adds two items (6 to 8), so position 7 plays 1108; the
	 * timer's second choice stores timer 1 and playback goes on.
	 */
	@Test
	public void panelsNextPageAndSleepTimeDialog() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_player_list);
		assertTrue(shown(a.playlistPanel));
		click(a, R.id.txt_player_playlist_more);
		waitFor(() -> a.videoList.size() == 8);
		// Index 1, because index 0 is the request loadList made.
		assertEquals("2", server.received("1005").get(1).get("pageno"));
		((ListView) a.findViewById(R.id.lstv_player_playlist)).performItemClick(null, 7, 0);
		waitPlaying(a, 1108);
		click(a, R.id.imgbtn_player_setting);
		assertTrue(shown(a.settingsPanel));
		click(a, R.id.imgbtn_set_time);
		a.sleepTimeDialog.getListView().performItemClick(null, 1, 1); // 10 minutes
		assertEquals(1, new MembersDao(app).queryAll2().get(0).timer);
		waitPlaying(a, 1108);
	}

	/**
	 * Collect toggles the favourite on and off, and download marks the row and broadcasts
	 * com.fy.download. Each share button adds one Platform.REQUESTS entry in click order, so index
	 * 2 is the third button's.
	 */
	@Test
	public void favouriteDownloadAndShare() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_player_collect);
		assertTrue(new DownloadDao(app).isFavorite(1101));
		click(a, R.id.imgbtn_player_collect);
		assertFalse(new DownloadDao(app).isFavorite(1101));
		click(a, R.id.imgbtn_player_download);
		assertTrue(new DownloadDao(app).isDownloaded(1101));
		boolean sent = false;
		for (Intent i : shadowOf(app).getBroadcastIntents())
			sent |= "com.fy.download".equals(i.getAction()) && ((VideoInfo) i.getSerializableExtra("videoInfo")).id == 1101;
		assertTrue(sent);
		Platform.REQUESTS.clear();
		for (int b : new int[] { R.id.imgbtn_share_wx, R.id.imgbtn_share_wxcircle, R.id.imgbtn_share_sina,
				R.id.imgbtn_share_qzone, R.id.imgbtn_share_qqwb })
			click(a, b);
		assertEquals(5, Platform.REQUESTS.size());
		assertEquals("SinaWeibo", Platform.REQUESTS.get(2).get("platform"));
		// ShareContentCustomizer puts the link into a weibo's text
		assertTrue(((String) Platform.REQUESTS.get(2).get("text")).endsWith(items.get(0).mediaUrl));
	}

	/**
	 * With one ad in the launch config's slot 1, pausing shows it, and tapping it starts
	 * AdActivity with its link and hides it. Pausing again shows it, and close hides it.
	 */
	@Test
	public void pauseAdOpensOnClickAndCloses() throws Exception {
		String base = server.getBaseUrl() + "files/";
		String ad = "{\"id\":9,\"title\":\"t\",\"pic\":\"" + base + "ad.png\",\"link\":\"" + base + "ad.html\",\"junp_type\":1}";
		// the stand-in's slot 1 is empty: the launch config as it is stored with one pause ad
		PrefsHelper.putString2(app, "lists", "{\"lists\":[{\"status\":\"false\",\"list\":[]},{\"status\":\"true\",\"list\":[" + ad + "]}]}");
		AppConstants.showGuide = true;
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		click(a, R.id.imgbtn_player_play);
		assertTrue(shown(a.pauseAdLayout));
		click(a, R.id.img_pause_ad);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(base + "ad.html", next.getStringExtra("link"));
		assertFalse(shown(a.pauseAdLayout));
		AppConstants.showGuide = true;
		// The first click resumes and the second pauses again.
		click(a, R.id.imgbtn_player_play);
		click(a, R.id.imgbtn_player_play);
		assertTrue(shown(a.pauseAdLayout));
		click(a, R.id.img_pause_ad_close);
		assertFalse(shown(a.pauseAdLayout));
	}

	/**
	 * Without a network the launch shows the mask and a toast, and retry plays 1101. Buffering
	 * shows its toast, and a network lost while playing is toasted within one second.
	 */
	@Test
	public void noNetworkMaskRetryAndToasts() throws Exception {
		loadList("1");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		VideoViewPlayingActivity a = play(0, 1);
		assertTrue(shown(a.noNetLayout));
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(wifi);
		click(a, R.id.btn_player_retry);
		waitPlaying(a, 1101);
		assertFalse(shown(a.noNetLayout));
		// MediaPlayer keeps this listener in a private field, so it is read by reflection and
		// called directly with 10 percent.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(players.get(0), "mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(players.get(0), 10);
		assertEquals("您正在播放高清视频，下载后会更加流畅喔！", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		idle(1);
		assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The home key then pause/stop halts playback, and the mask click resumes it. Screen off
	 * starts BackstageService and pauses, screen on resumes, and a ringing call pauses.
	 */
	@Test
	public void homeKeyScreenOffOnAndCall() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		a.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(0);
		controller.pause().stop();
		assertFalse(a.videoView.isPlaying());
		controller.restart().start().resume();
		assertTrue(shown(a.maskLayout));
		a.maskLayout.performClick();
		waitPlaying(a, 1101);
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertEquals(BackstageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertFalse(a.videoView.isPlaying());
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		waitPlaying(a, 1101);
		// State 1 is TelephonyManager.CALL_STATE_RINGING.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(1, "10086");
		idle(0);
		assertFalse(a.videoView.isPlaying());
	}

	/**
	 * After 32 s the player opens ZdLockActivity for result with code 10. A long enough slide
	 * returns result 10 with mlockFlag 1; from the lock button, back returns mlockFlag 2.
	 */
	@Test
	public void lockScreenByCountdownAndButtonUnlocksBySlide() throws Exception {
		loadList("1");
		VideoViewPlayingActivity a = play(0, 1);
		waitPlaying(a, 1101);
		idle(32); // auto-lock
		IntentForResult auto = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(10, auto.requestCode);
		// Robolectric does not start activities by itself, so the lock screen is built from the
		// intent the player asked for.
		ZdLockActivity lock = start(ZdLockActivity.class, auto.intent);
		lock.findViewById(R.id.imgbtn_lock_unlock).performClick();
		View slider = lock.findViewById(R.id.layout_slider_layout);
		// a slide too short, then a tap left of where it ended: neither unlocks
		touch(slider, new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 130 }, { MotionEvent.ACTION_UP, 130 },
				{ MotionEvent.ACTION_DOWN, 60 }, { MotionEvent.ACTION_UP, 60 } });
		assertFalse(lock.isFinishing());
		// A 200 px slide from 100 to 300 unlocks, where the 30 px one above did not.
		touch(slider, new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } });
		assertTrue(lock.isFinishing());
		assertEquals(10, shadowOf(lock).getResultCode());
		assertEquals(1, shadowOf(lock).getResultIntent().getIntExtra("mlockFlag", 0));
		// Hands the lock's result to the player, which Robolectric would not deliver on its own.
		shadowOf(a).receiveResult(auto.intent, 10, shadowOf(lock).getResultIntent());
		assertFalse(a.isLocked);
		click(a, R.id.imgbtn_lock_label);
		IntentForResult byButton = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ZdLockActivity.class.getName(), byButton.intent.getComponent().getClassName());
		assertEquals(10, byButton.requestCode);
		ZdLockActivity lock2 = start(ZdLockActivity.class, byButton.intent);
		// Both down and up are sent because an Activity acts on back at key up.
		lock2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(lock2.isFinishing());
		assertEquals(2, shadowOf(lock2).getResultIntent().getIntExtra("mlockFlag", 0));
	}
}
