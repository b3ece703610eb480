/*
 * Runs the downloads page (DownLoadListActivity) and the app's download engine end to end, against
 * the server from AppTestBase, which serves the bytes of files under stubs/apistub/files. Each
 * test fills the queue the way the app does: FeedRequest for a category page, DownloadDao rows
 * plus MainApplication.addVideo, or taps in a category list's download mode. It then starts work
 * with broadcasts such as com.fy.download or com.fy.storage and polls with waitFor until progress,
 * status or the stored bytes match. Most tests execute LaunchConfigRequest first, so the launch
 * config is in place before any page opens. FavouritesTest also uses the static helpers tap and
 * text.
 */
package com.android.tutuerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.common.TextProgress;
import com.android.tutuerge.common.request.FeedRequest;
import com.android.tutuerge.common.request.LaunchConfigRequest;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.DownloadDatabase;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The downloads page and the download engine behind it, with the API stand-in serving the files. */
public class DownloadsTest extends AppTestBase {

	/** A tap as the user makes it, past NetworkUtil.isFastClick's 500 ms guard. */
	static void tap(View view) {
		// The field is static, so every tap must reset it; two taps in one test come milliseconds
		// apart and would otherwise be dropped by the guard.
		ReflectionHelpers.setStaticField(NetworkUtil.class, "lastClickTime", 0L);
		view.performClick();
	}

	static String text(android.app.Activity page, int id) {
		// The id must name a TextView on the page; a view that is not there ends in a
		// NullPointerException, not a failed assertion.
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The first page of a category (1005), as the category list loads it. */
	List<VideoInfo> media(int category, int mediaType) throws Exception {
		// execute is used as a blocking call, since getClasses is read straight after it returns;
		// the items come back in the server's order, and tests rely on that order for their ids.
		FeedRequest request = new FeedRequest(app, category, mediaType, 6, 1, 1);
		request.execute();
		return request.getClasses();
	}

	/** Where a finished download of the media item is stored. */
	static File stored(int id) {
		// For example, id 1101 maps to <external storage>/tutu/media/1101.mp4, the path the player
		// intent and mediaUrlLocal are compared with.
		return new File(Environment.getExternalStorageDirectory(), "tutu/media/" + id + ".mp4");
	}

	/** Whether /tutu/media/<id>.mp4 holds the stand-in's file. */
	static boolean holds(int id, String served) throws Exception {
		File file = stored(id);
		// The whole file is compared byte for byte, so a file still being written reads as false
		// and waitFor keeps polling until the download is complete.
		return file.exists() && Arrays.equals(Files.readAllBytes(new File("stubs/apistub/files", served).toPath()),
				Files.readAllBytes(file.toPath()));
	}

	/** Adds a media item to the download list as the category list's download selection does. */
	void add(VideoInfo video) {
		// Both the database row and the application's in-memory list are filled, as the category
		// list's download selection does; the restart test depends on the row outliving the
		// MainApplication object.
		DownloadDao dao = new DownloadDao(app);
		dao.insert(video);
		dao.setDownloaded(video.id);
		((MainApplication) app).addVideo(video);
	}

	@Test
	public void downloadPausesResumesAndOpensThePlayer() throws Exception {
		server.setIsjiexi("2");
		new LaunchConfigRequest(app).execute(); // the launch config
		// A one-second delay on each response keeps the download running long enough for the test
		// to pause it part-way.
		server.setDelay(1000);
		add(media(11, 1).get(0));
		// Here downFlag 2 carries no videoInfo and starts the queue already held by the
		// application; compare the downFlag 1 broadcast in queuesTakeTheirNextItem.
		app.sendBroadcast(new Intent("com.fy.download").putExtra("downFlag", 2));
		DownLoadListActivity page = start(DownLoadListActivity.class, new Intent());
		final VideoInfo item = page.adapter.mediaList.get(0);
		// Waiting for bytes before pausing makes the pause stop a download that has already
		// started; the 1105 request recorded by then carries the video id 1101.
		waitFor(() -> item.progress > 0);
		assertEquals("1101", server.received("1105").get(0).get("videoid"));
		View cell = page.findViewById(R.id.layout_adapter_listdownload_ly_col1);
		// The status must be 2 right after the tap, with no waiting, so the pause takes effect on
		// the main thread.
		tap(cell); // pause
		assertEquals(2, item.downloadStatus);
		// The sleep sits between two waitFor calls whose condition is always true, so time passes
		// with the download paused and any pending work is processed before and after it.
		waitFor(() -> true);
		Thread.sleep(1500);
		waitFor(() -> true);
		// The served file's length bounds both checks: progress and the saved record must both be
		// partial, above 0 and below this size.
		int size = (int) new File("stubs/apistub/files/song.mp4").length();
		assertTrue(item.progress < size);
		// The record saved for this download URL and read with get(1) is the position the resume
		// tap is expected to continue from.
		int saved = new DownloadDatabase(app).loadRecords(item.mediaUrlDownloadUrl).get(1);
		assertTrue(saved > 0 && saved < size);
		// With the delay removed, the resumed download finishes quickly.
		server.setDelay(0);
		tap(cell); // resume from the saved block position
		// Status 3 must show both on the in-memory item and in the DAO row, and the stored file
		// must equal song.mp4 whole, so the resume must join the parts with no gap or overlap.
		waitFor(() -> item.downloadStatus == 3);
		assertTrue(holds(1101, "song.mp4"));
		assertEquals(3, new DownloadDao(app).find(1101).downloadStatus);

		// A tap on a finished item plays it from storage: urlFlag 2, and infoList's first entry is
		// itself an ArrayList whose first VideoInfo points at the stored file.
		tap(cell);
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(2, play.getIntExtra("urlFlag", 0));
		ArrayList<?> list = (ArrayList<?>) play.getExtras().getParcelableArrayList("infoList").get(0);
		assertEquals(stored(1101).getPath(),
				((VideoInfo) list.get(0)).mediaUrlLocal);
	}

	@Test
	public void queuesTakeTheirNextItem() throws Exception {
		new LaunchConfigRequest(app).execute();
		// Songs come from category 11 with media type 1 and stories from category 31 with media
		// type 3; their ids start at 1101 and 3101.
		List<VideoInfo> songs = media(11, 1), stories = media(31, 3);
		// Items 2 and 3 of the song page are ids 1103 and 1104; only the first is named in the
		// broadcast, and the second must be taken up when the first finishes.
		add(songs.get(2));
		add(songs.get(3));
		// the player's download button for the first; the second waits in the queue
		app.sendBroadcast(new Intent("com.fy.download").putExtra("downFlag", 1).putExtra("videoInfo", songs.get(2)));
		// Each story is handed to the application and then announced, so the second broadcast
		// arrives while the first story is still downloading and has to wait its turn.
		for (VideoInfo story : stories) { // the player's download while watching, for two videos in turn
			((MainApplication) app).addPendingVideo(story);
			app.sendBroadcast(new Intent("com.fy.storage").putExtra("videoInfo", story));
		}
		for (final int id : new int[] { 1103, 1104, 3101, 3102 }) {
			// Ids below 3000 are songs, served as song.mp4, and the rest are stories, served as
			// story.mp4; for example 3102 must hold story.mp4's bytes.
			waitFor(() -> holds(id, id < 3000 ? "song.mp4" : "story.mp4"));
		}
		// both chains end when their last report finds no next item
		waitFor(() -> !(Boolean) ReflectionHelpers.getField(app, "downloading") && !(Boolean) ReflectionHelpers.getField(app, "storageBusy"));
	}

	@Test
	public void editModeDeletesAndReports() throws Exception {
		new LaunchConfigRequest(app).execute();
		// The delay keeps the download in progress when edit mode is entered.
		server.setDelay(1000);
		// The second song on the page has id 1102, the id the 1042 request must carry.
		final VideoInfo song = media(11, 1).get(1);
		add(song);
		app.sendBroadcast(new Intent("com.fy.download").putExtra("downFlag", 2));
		DownLoadListActivity page = start(DownLoadListActivity.class, new Intent());
		waitFor(() -> song.progress > 0);
		page.rightButton.performClick(); // edit mode stops the download (com.fy.delete)
		// Entering edit mode must leave the item in status 2, the same status a pause gives.
		waitFor(() -> song.downloadStatus == 2);
		// In edit mode the tap selects the cell rather than pausing or playing it.
		tap(page.findViewById(R.id.layout_adapter_listdownload_ly_col1));
		page.findViewById(R.id.txt_navright).performClick();
		// The dialog's negative button is the one that goes on with the delete, as the DAO row
		// being gone afterwards shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negativeButton).performClick();
		// Exactly one 1042 request is sent for the deleted item; once its row is gone the empty
		// list shows the error layout.
		waitFor(() -> server.received("1042").size() == 1);
		assertEquals("1102", server.received("1042").get(0).get("videoid"));
		assertEquals(null, new DownloadDao(app).find(1102));
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_activity_downloadlist_error).getVisibility());
	}

	@Test
	public void emptyPageAdBannerAndRefresh() throws Exception {
		new LaunchConfigRequest(app).execute(); // the launch config with its ad lists
		DownLoadListActivity page = start(DownLoadListActivity.class, new Intent());
		// The page loads its list and ad data before the empty state is checked.
		waitFor(() -> true);
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_activity_downloadlist_error).getVisibility());
		// The empty page's button sends com.fy.pagebreak with Flag 2 and starts no activity of its
		// own.
		page.findViewById(R.id.btn_download_empty).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.fy.pagebreak", sent.get(sent.size() - 1).getAction());
		assertEquals(2, sent.get(sent.size() - 1).getIntExtra("Flag", 0));

		View ad = page.findViewById(R.id.view_ad);
		// The banner comes from the ad lists in the launch config; its target opens the player
		// with urlFlag 3 for item 1101, and btn_cancel hides it.
		assertEquals(View.VISIBLE, ad.getVisibility());
		ad.performClick();
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(3, play.getIntExtra("urlFlag", 0));
		assertEquals(1101, ((VideoInfo) play.getSerializableExtra("videoInfo")).id);
		page.findViewById(R.id.btn_cancel).performClick();
		assertEquals(View.GONE, ad.getVisibility());

		// A download added elsewhere shows when the page is scrolled to (com.fy.scroview).
		List<VideoInfo> songs = media(11, 1);
		songs.get(0).downloadStatus = 2;
		add(songs.get(0));
		// The page reloads from the database when com.fy.scroview arrives, so the row added after
		// it opened shows up.
		app.sendBroadcast(new Intent("com.fy.scroview"));
		waitFor(() -> page.findViewById(R.id.txt_adapter_listdownload_video_name_col1) != null);
		assertEquals("小星星", text(page, R.id.txt_adapter_listdownload_video_name_col1));

		// One more, then a pull on the list brings it in.
		songs.get(1).downloadStatus = 2;
		add(songs.get(1));
		// Two items share one row, so the second song must land in col2, which is empty until the
		// list reloads.
		View list = page.findViewById(R.id.lstv_activity_downloadlist_video);
		long t = SystemClock.uptimeMillis();
		assertEquals("", text(page, R.id.txt_adapter_listdownload_video_name_col2));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// The pull goes down in 50-pixel steps from y 10 to 450, idling the main looper after each
		// move so the list's header follows the finger before the release triggers a reload.
		for (int y = 50; y <= 450; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(songs.get(1).name, text(page, R.id.txt_adapter_listdownload_video_name_col2));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures
	public void progressLabelStaysInsideItsBar() {
		// A 300 by 16 bar is laid out so the label's right edge can be checked against a known
		// width.
		TextProgress bar = new TextProgress(app);
		bar.layout(0, 0, 300, 16);
		bar.setMax(50000000); // a 50 MB file's size, as a download row sets it
		final String[] label = new String[1];
		final int[] end = new int[1];
		for (int percent : new int[] { 50, 98, 100 }) {
			// Progress is percent times 500,000 of a 50,000,000 maximum, so 50 gives 25,000,000
			// (50%), 98 gives 49,000,000 and 100 gives the full 50,000,000.
			bar.setProgress(percent * 500000);
			// The Canvas subclass draws nothing; it records the label's text and its right edge, x
			// plus the measured text width, for the assertions.
			bar.draw(new Canvas(Bitmap.createBitmap(300, 16, Bitmap.Config.ARGB_8888)) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					Rect bounds = new Rect();
					paint.getTextBounds(text, 0, text.length(), bounds);
					label[0] = text;
					end[0] = (int) x + bounds.width();
				}
			});
			assertEquals(percent + "%", label[0]);
			// The edge must lie within 1 to 300 pixels, so even at 98% and 100%, where the label
			// sits near the bar's end, it is not pushed past the right side.
			assertTrue(label[0] + " ends at " + end[0], end[0] > 0 && end[0] <= 300);
		}
	}

	/** The songs of an age (1 to 3), opened from the library and loaded. */
	static CategoryListActivity ageList(int age) throws Exception {
		// The age picks its name by index age - 1; for example age 2 opens category 2 as "1-3岁儿歌",
		// with the rabbit drawable's resource id passed as the title.
		String[] ages = { "0-1岁儿歌", "1-3岁儿歌", "3-6岁儿歌" };
		final CategoryListActivity list = start(CategoryListActivity.class,
				LibraryTest.category(1, age, ages[age - 1], String.valueOf(R.drawable.ic_home_01rabbit)));
		// More than one item is needed because the helpers below use both cells of the first row.
		waitFor(() -> list.listAdapter.items.size() > 1);
		return list;
	}

	/** Queues cells of the list's first row in its download mode. */
	static void queue(CategoryListActivity list, int... cells) {
		// The download button switches the list into its selection mode; the textdownload button
		// afterwards confirms the selection and queues it.
		list.findViewById(R.id.btn_activity_categorylist_btn_download).performClick();
		// getView builds a fresh view for position 0 bound to the adapter's items, so taps on it
		// select those items without a laid-out list.
		View row = list.listAdapter.getView(0, null, list.listView);
		for (int cell : cells) {
			tap(row.findViewById(cell));
		}
		list.findViewById(R.id.txt_activity_categorylist_textdownload).performClick();
	}

	/** Queues both items of the list's first row and waits until the database has both finished. */
	static void downloadFirstRow(final CategoryListActivity list) throws Exception {
		queue(list, R.id.layout_listitem_category_ly_col1, R.id.layout_listitem_category_ly_col2);
		final DownloadDao dao = new DownloadDao(list);
		// Items 0 and 1 of the adapter are the two cells of the first row; both DAO rows must
		// reach status 3.
		waitFor(() -> dao.find(list.listAdapter.items.get(0).id).downloadStatus == 3
				&& dao.find(list.listAdapter.items.get(1).id).downloadStatus == 3);
	}

	@Test
	public void itemsDeletedOrLostAreQueuedAgainFromTheSameList() throws Exception {
		new LaunchConfigRequest(app).execute();
		// The downloads page is opened first so it is alive to receive the broadcasts while the
		// downloads run.
		DownLoadListActivity page = start(DownLoadListActivity.class, new Intent()); // the main screen's downloads page
		CategoryListActivity list = ageList(2);
		downloadFirstRow(list);
		final int first = list.listAdapter.items.get(0).id, second = list.listAdapter.items.get(1).id;
		// The scroll broadcast makes the page reload the two finished items from the database.
		app.sendBroadcast(new Intent("com.fy.scroview")); // the page scrolled to
		waitFor(() -> page.findViewById(R.id.layout_adapter_listdownload_ly_col2) != null);
		// With its file gone, the second item is dropped from the list by a tap instead of being
		// played.
		stored(second).delete(); // lost, dropped by a tap
		tap(page.findViewById(R.id.layout_adapter_listdownload_ly_col2));
		// The first item is then deleted in edit mode; after the 1042 request its stored file must
		// be gone too.
		page.rightButton.performClick(); // the other deleted on the page, with its file
		tap(page.findViewById(R.id.layout_adapter_listdownload_ly_col1));
		page.findViewById(R.id.txt_navright).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negativeButton).performClick();
		waitFor(() -> server.received("1042").size() == 1);
		assertFalse(stored(first).exists());
		// Queueing the same row again must download both items once more, from the same list that
		// queued them before.
		downloadFirstRow(list);
		assertTrue(holds(first, "song.mp4") && holds(second, "story.mp4")); // 两只老虎, 小蝌蚪找妈妈
	}

	@Test
	public void queuedItemsFinishOnceEachAndStayAfterARestart() throws Exception {
		new LaunchConfigRequest(app).execute(); // the launch config
		start(DownLoadListActivity.class, new Intent()); // the main screen's downloads page, still empty
		CategoryListActivity list = null;
		// The three age lists are opened in turn, so the list left for downloading is age 3's.
		for (int age = 1; age <= 3; age++) { // the three age lists, browsed
			list = ageList(age);
		}
		downloadFirstRow(list);
		final int first = list.listAdapter.items.get(0).id, second = list.listAdapter.items.get(1).id;

		// a new process over the same database and storage
		closeAll();
		MainApplication restarted = new MainApplication();
		ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
				ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
		restarted.onCreate();
		// Pages started from here on must get the new application, as the assertion on
		// getApplication checks.
		RuntimeEnvironment.application = restarted;
		// A fresh application starts with downloading false, so no chain left running by the old
		// process carries over.
		assertFalse((Boolean) ReflectionHelpers.getField(restarted, "downloading"));
		DownLoadListActivity page = start(DownLoadListActivity.class, new Intent());
		assertEquals(restarted, page.getApplication());
		// Both items come back from the database in queue order, finished, each pointing at its
		// stored file.
		assertEquals(2, page.adapter.mediaList.size());
		for (int i = 0; i < 2; i++) {
			VideoInfo item = page.adapter.mediaList.get(i);
			assertEquals(i == 0 ? first : second, item.id);
			assertEquals(3, item.downloadStatus);
			assertEquals(stored(item.id).getPath(), item.mediaUrlLocal);
		}
		tap(page.findViewById(R.id.layout_adapter_listdownload_ly_col1));
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(2, play.getIntExtra("urlFlag", 0));
		assertEquals(page.adapter.mediaList.get(0).mediaUrlLocal,
				((VideoInfo) ((ArrayList<?>) play.getExtras().getParcelableArrayList("infoList").get(0)).get(0)).mediaUrlLocal);

		// the last file of the queue, removed by a storage cleaner, drops on a tap and downloads whole again
		new File(page.adapter.mediaList.get(1).mediaUrlLocal).delete();
		// With its file deleted, the tap drops the second item from the list, leaving one item.
		tap(page.findViewById(R.id.layout_adapter_listdownload_ly_col2));
		assertEquals(1, page.adapter.mediaList.size());
		// Only the second cell is queued again, and it downloads whole from the start.
		queue(ageList(3), R.id.layout_listitem_category_ly_col2);
		waitFor(() -> new DownloadDao(app).find(second).downloadStatus == 3);
		assertTrue(holds(second, "story.mp4")); // 国学启蒙's media
	}
}
