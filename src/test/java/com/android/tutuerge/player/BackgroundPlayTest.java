/*
 * Exercises playback across VideoViewPlayingActivity, TimeSleepActivity and BackstageService,
 * using Robolectric's media player and the main looper's clock. loadList fetches a real page from
 * the test server and gives each item a duration, and withList packs that list into the extras
 * every screen and the service read. The player and the service share play index, mode and seconds
 * through MainApplication, and hand playback to each other on screen-off and screen-on. Timed
 * steps advance only when idle() moves the looper clock.
 */
package com.android.tutuerge.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.activity.members.SettingActivity;
import com.android.tutuerge.common.request.FeedRequest;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.model.VideoInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

public class BackgroundPlayTest extends AppTestBase {
	/**
	 * Filled by loadList, which must run before player() or service(), since both index into it.
	 */
	ArrayList<VideoInfo> list;

	/** Category 11's first page from the stand-in, each item of the given length; the launch config's isjiexi "1". */
	void loadList(int millis) throws Exception {
		// Arguments are class 11, media type 1, page size 6, page 1 and query type 1. The six
		// items returned match the adapter count checked later.
		FeedRequest request = new FeedRequest(app, 11, 1, 6, 1, 1);
		request.execute();
		list = request.getClasses();
		for (VideoInfo v : list) {
			// streamed, and downloaded by the passive download
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.mediaUrl), new ShadowMediaPlayer.MediaInfo(millis, 0));
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getExternalStorageDirectory().getPath()
					+ "/tutu/media/" + v.id + ".mp4"), new ShadowMediaPlayer.MediaInfo(millis, 0));
		}
		// servicePausesForCallsAndSleep overwrites this with "2", so it must call loadList before
		// setting its own value.
		PrefsHelper.putString2(app, "isjiexi", "1");
	}

	/** The extras a list screen and the player give: the item, and the whole list as infoList's element 0. */
	Intent withList(Intent intent, int position) {
		intent.putExtra("videoInfo", list.get(position));
		intent.putExtra("position", position);
		ArrayList<ArrayList<VideoInfo>> lists = new ArrayList<ArrayList<VideoInfo>>();
		lists.add(list);
		Bundle bundle = new Bundle();
		// The raw cast is needed because a list of lists is not an ArrayList of Parcelable for
		// putParcelableArrayList. Readers take element 0 as the list.
		bundle.putParcelableArrayList("infoList", (ArrayList) lists);
		return intent.putExtras(bundle);
	}

	VideoViewPlayingActivity player() throws Exception {
		final VideoViewPlayingActivity player = start(VideoViewPlayingActivity.class,
				withList(new Intent(app, VideoViewPlayingActivity.class), 0));
		// Playback of item 0 starts after preparing, so the test waits for it.
		waitFor(() -> player.videoView.isPlaying());
		return player;
	}

	static void idle(Duration d) {
		// idleFor moves the paused main looper's clock forward, running delayed posts such as the
		// per-second counter and the sleep timers.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	@Test
	public void timeSleepScreenDrivesThePlayer() throws Exception {
		loadList(100000);
		final VideoViewPlayingActivity player = player();
		player.findViewById(R.id.imgbtn_player_backstage).performClick();
		// launch returns the controller, so the screen can be paused and resumed later to simulate
		// coming back to it.
		ActivityController<TimeSleepActivity> controller = launch(TimeSleepActivity.class,
				shadowOf(player).getNextStartedActivityForResult().intent);
		final TimeSleepActivity screen = controller.get();
		assertEquals(list.get(0).name, screen.titleView.getText().toString());
		ListView listView = (ListView) screen.findViewById(R.id.lstv_baskstage_more_list);
		screen.findViewById(R.id.imgbtn_backstage_more_check).performClick();
		assertEquals(android.view.View.VISIBLE, screen.controlBar.getVisibility());
		// Opening the more-list shows all six items of the page.
		assertEquals(6, listView.getAdapter().getCount());

		screen.findViewById(R.id.imgbtn_backstage_next_click).performClick();
		waitFor(() -> player.currentIndex == 1 && player.videoView.isPlaying());
		assertEquals(list.get(1).name, screen.titleView.getText().toString());
		screen.findViewById(R.id.imgbtn_backstage_pre_click).performClick();
		waitFor(() -> player.currentIndex == 0 && player.videoView.isPlaying());
		screen.findViewById(R.id.imgbtn_backstage_play).performClick();
		waitFor(() -> !player.videoView.isPlaying());
		shadowOf(listView).performItemClick(3);
		waitFor(() -> player.currentIndex == 3 && player.videoView.isPlaying());
		assertEquals(list.get(3).name, screen.titleView.getText().toString());

		// screen off: the service plays on; back on this screen, the player takes over again
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The screen-off receiver runs on the main looper, so idling for zero lets it start
		// BackstageService. The test then creates the service from that start intent.
		idle(Duration.ZERO);
		final BackstageService service = startService(BackstageService.class, shadowOf(app).getNextStartedService());
		waitFor(() -> service.mediaPlayer.isPlaying() && !player.videoView.isPlaying());
		assertEquals(list.get(3).id, service.currentVideo.id);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// Pausing and resuming the time-sleep screen stops the service and gives playback back to
		// the player at item 3.
		controller.pause().resume();
		assertEquals(BackstageService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		waitFor(() -> player.currentIndex == 3 && player.videoView.isPlaying());
		screen.findViewById(R.id.imgbtn_exit_backstage_check).performClick();
		assertTrue(screen.isFinishing());
	}

	BackstageService service(int index, int mode, int seconds) throws Exception {
		MainApplication application = (MainApplication) app;
		application.setPlayIndex(index);
		application.setMode(mode);
		// The service reads its start index, mode and seconds from MainApplication, so 30 seconds
		// means a start position of 30000 ms.
		application.setPlaySeconds(seconds);
		final BackstageService service = startService(BackstageService.class,
				withList(new Intent(app, BackstageService.class), index));
		waitFor(() -> service.mediaPlayer.isPlaying());
		return service;
	}

	@Test
	public void servicePlaysTheListInTheBackground() throws Exception {
		loadList(100000);
		final BackstageService service = service(5, 1, 30);
		assertEquals(30000, service.mediaPlayer.getCurrentPosition());
		waitFor(() -> server.received("1016").size() == 1);
		assertEquals(String.valueOf(list.get(5).id), server.received("1016").get(0).get("videoid"));
		// The service broadcasts com.fy.storage carrying the item being played, and that item must
		// be item 5.
		Intent download = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.fy.storage".equals(i.getAction())).findFirst().get();
		assertEquals(list.get(5).id, ((VideoInfo) download.getSerializableExtra("videoInfo")).id);
		// Two seconds of looper time add 2 to the shared play seconds, taking 30 to 32.
		idle(Duration.ofSeconds(2));
		assertEquals(32, ((MainApplication) app).getPlaySeconds());
		// Items are 100000 ms long and playback is at 32 s, so 70 s more ends item 5. Item 5 is
		// the last of six, so mode 1 wraps to index 0, and the shared play index follows.
		idle(Duration.ofSeconds(70));
		waitFor(() -> service.currentIndex == 0 && service.mediaPlayer.isPlaying());
		assertEquals(0, ((MainApplication) app).getPlayIndex());
	}

	@Test
	public void servicePausesForCallsAndSleep() throws Exception {
		loadList(100000);
		// isjiexi "2": the address is resolved first (1105)
		PrefsHelper.putString2(app, "isjiexi", "2");
		final BackstageService service = service(0, 2, 0);
		// With isjiexi set to "2", command 1105 receives the item's videoid before playback
		// starts.
		assertEquals(String.valueOf(list.get(0).id), server.received("1105").get(0).get("videoid"));
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing pauses playback, an answered call keeps it paused, and going back to idle
		// resumes it.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(service.mediaPlayer.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK); // answered: stays paused
		assertFalse(service.mediaPlayer.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.mediaPlayer.isPlaying());
		// An outgoing-call broadcast pauses playback, and nothing resumes it, so the test restarts
		// the player by hand.
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		idle(Duration.ZERO);
		assertFalse(service.mediaPlayer.isPlaying());
		service.mediaPlayer.start();
		app.sendBroadcast(new Intent("com.fy.sleep"));
		idle(Duration.ZERO);
		assertFalse(service.mediaPlayer.isPlaying());
		// play mode 2 repeats the item
		service.mediaPlayer.start();
		// 100 s covers the whole 100000 ms item, and mode 2 starts the same index 0 again.
		idle(Duration.ofSeconds(100));
		waitFor(() -> service.mediaPlayer.isPlaying());
		assertEquals(0, service.currentIndex);
	}

	@Test
	public void sleepMinutesPauseThePlayerAndTheService() throws Exception {
		// Items last an hour, so nothing ends on its own during the five-minute timer.
		loadList(3600000);
		SettingActivity settings = start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.txt_fenzhong_value).performClick();
		// Item 0 of the minutes dialog arms the timer that pauses the service after five minutes.
		// The row then reads timer 5.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final VideoViewPlayingActivity player = player();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(Duration.ZERO);
		final BackstageService service = startService(BackstageService.class, shadowOf(app).getNextStartedService());
		waitFor(() -> service.mediaPlayer.isPlaying());
		idle(Duration.ofMinutes(5));
		assertFalse(service.mediaPlayer.isPlaying());
		assertEquals(5, new MembersDao(app).queryAll2().get(0).timer);
		// The player records the rest time reached while the service was playing. Screen-on clears
		// the flag but does not resume playback.
		assertTrue(player.restTimeReached);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle(Duration.ofSeconds(1));
		assertFalse(player.restTimeReached);
		assertFalse(player.videoView.isPlaying());
		// the rest message stays up after screen-on, and its button plays on
		assertTrue(player.pauseDialog.isShowing());
		assertEquals("设置的休息时间到了，休息一下吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The positive button of the rest dialog resumes playback.
		player.pauseDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> player.videoView.isPlaying());

		player.findViewById(R.id.imgbtn_set_time).performClick();
		// The player's own timer button, with item 0 again, pauses the player itself after five
		// minutes and shows the rest dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> player.videoView.isPlaying());
		idle(Duration.ofMinutes(5));
		assertFalse(player.videoView.isPlaying());
		assertTrue(player.pauseDialog.isShowing());
	}
}
