/*
 * Exercises the library screens: AllActivity's category list, CategoryListActivity's paging,
 * pull-to-refresh, play, download mode, offline state and ad banner, SearchListActivity's keywords
 * and history, and AdActivity's web view. Screens are started with intents shaped as category
 * builds them or as the app passes them. Gestures are replayed as MotionEvent sequences through
 * drag or inline loops, and the main looper is advanced between steps where scrolling and header
 * animations need time. Requests are checked by their code through server.received, and broadcasts
 * through the last intent the application sent.
 */
package com.android.tutuerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tutuerge.AppConstants;
import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.MainApplication;
import com.android.tutuerge.R;
import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.common.request.LaunchConfigRequest;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.AdDao;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.database.SearchHistoryDao;
import com.android.tutuerge.model.SearchRecord;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The library, category lists, search and ad screens, started with the intents the app builds. */
public class LibraryTest extends AppTestBase {

	private Intent lastBroadcast() {
		// This reads the application's broadcast record, so it fails with an index error if
		// nothing has been sent yet.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	static Intent category(int type, int id, String name, String title) {
		// For example, category(2, 11, "经典儿歌", "") opens category 11 of type 2; desc is always
		// empty.
		return new Intent().putExtra("type", type).putExtra("ID", id).putExtra("name", name)
				.putExtra("title", title).putExtra("desc", "");
	}

	/** One touch at x 100: down at the first y, moves through the next, up at the last. */
	static void drag(View v, int... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// Every event shares the down time t and comes 50 ms after the one before; with ys
			// 400, 300, 200, 200 that is a down at 400, moves to 300 and 200, and an up at 200.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
		}
	}

	/** Scrolls the list to the position and lays it out. */
	static void scrollTo(ListView v, int position) {
		v.setSelection(position);
		// Idling the main looper for 50 ms lets the list lay out at its new position before the
		// test touches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void libraryListsCategoriesAndOpensThem() throws Exception {
		final AllActivity all = start(AllActivity.class, new Intent());
		final ListView list = (ListView) all.findViewById(R.id.lstv_activity_all_lv_all);
		// The list is ready once its adapter holds two rows; the story button then swaps in the
		// story categories.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		all.findViewById(R.id.layout_activity_all_btn_Story).performClick();
		assertEquals("睡前故事", all.items.get(0).name);
		// The test waits until category 31's title image is cached to a file before clicking its
		// row.
		waitFor(() -> new File(new AdDao(app).find(31).titleimageLocal).exists());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(all).getNextStartedActivity();
		assertEquals(CategoryListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals(31, open.getIntExtra("ID", 0));
		all.rightButton.performClick();
		// The right button opens search, and the left button sends com.fy.pagebreak with Flag 1.
		assertEquals(SearchListActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		all.findViewById(R.id.btn_navleft).performClick();
		assertEquals("com.fy.pagebreak", lastBroadcast().getAction());
		assertEquals(1, lastBroadcast().getIntExtra("Flag", 0));
	}

	@Test
	public void categoryPagesRefreshesPlaysAndQueuesDownloads() throws Exception {
		final CategoryListActivity cat = start(CategoryListActivity.class, category(2, 11, "经典儿歌", ""));
		waitFor(() -> cat.listAdapter.items.size() == 6);
		// The footer is the last view of the wrapping adapter; it is built once and reused for
		// both clicks.
		View footer = cat.listView.getAdapter().getView(cat.listView.getAdapter().getCount() - 1, null, cat.listView);
		scrollTo(cat.listView, cat.listView.getCount() - 1);
		footer.performClick();
		// Dragging while page 2 loads must not send a third 1005 request: two requests in all, and
		// 6 + 2 = 8 items.
		drag(cat.listView, 400, 300, 200, 200); // pulling the footer up while page 2 loads asks for no more
		waitFor(() -> cat.listAdapter.items.size() == 8);
		assertEquals(2, server.received("1005").size());
		footer.performClick();
		// A footer click after the last page only shows the toast.
		assertEquals("已经看完了", ShadowToast.getTextOfLatestToast());
		scrollTo(cat.listView, 0);
		// pull the list down past the header's height and let go: page 1 again
		long t = SystemClock.uptimeMillis();
		cat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves to y 160, 310 and 460 pull the list 360 pixels below the down point at 100, past
		// the header's height, so releasing starts a refresh.
		for (int y = 160; y <= 460; y += 150) {
			cat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		cat.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
		drag(cat.listView, 460, 490, 490); // pulling a little further while it refreshes refreshes no second time
		// The refresh reloads page 1, which replaces the 8 items with 6, and the later drag adds
		// no request: three 1005 requests in all.
		waitFor(() -> cat.listAdapter.items.size() == 6 && server.received("1005").size() == 3);
		// Another 600 ms lets the refresh finish and the header write its time label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(((TextView) cat.listView.findViewById(R.id.xlistview_header_time)).getText().length() > 0);

		// The play button starts the player on the first item, 1101, at position 0.
		cat.findViewById(R.id.btn_activity_categorylist_btn_play).performClick();
		Intent play = shadowOf(cat).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1101, ((VideoInfo) play.getSerializableExtra("videoInfo")).id);
		assertEquals(0, play.getIntExtra("position", -1));

		cat.findViewById(R.id.btn_activity_categorylist_btn_download).performClick();
		View row = cat.listAdapter.getView(0, null, cat.listView);
		// A click on col2 of row 0 selects item 1 only; confirming sends com.fy.download and puts
		// 1102 both in the DAO and at the head of the application's list.
		row.findViewById(R.id.layout_listitem_category_ly_col2).performClick();
		assertTrue(cat.listAdapter.items.get(1).selected);
		cat.findViewById(R.id.txt_activity_categorylist_textdownload).performClick();
		assertEquals("com.fy.download", lastBroadcast().getAction());
		assertTrue(new DownloadDao(app).isDownloaded(1102));
		assertEquals(1102, MainApplication.getInstance().getVideoList().get(0).id);
	}

	@Test
	public void categoryOfflineShowsEmptyStateThenRetriesFromDownloads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the page shows its error layout at once.
		shadowOf(cm).setActiveNetworkInfo(null);
		final CategoryListActivity cat = start(CategoryListActivity.class, category(2, 12, "英文儿歌", ""));
		assertEquals(View.VISIBLE, cat.errorLayout.getVisibility());
		VideoInfo kept = new VideoInfo();
		kept.id = 1201;
		kept.name = "英文儿歌一";
		// The typeList ",12," ties the row to category 12, so the retry can list it from downloads
		// while still offline.
		kept.typeList = ",12,";
		new DownloadDao(app).insert(kept);
		cat.findViewById(R.id.btn_categorylist_empty).performClick();
		assertEquals(View.GONE, cat.errorLayout.getVisibility());
		assertEquals(1201, cat.listAdapter.items.get(0).id);
	}

	@Test
	public void categoryAdBannerOpensItsTargetClosesAndFollowsPageChanges() throws Exception {
		new LaunchConfigRequest(app).execute();
		// firstRun is set true before the pages open, so both banners are shown.
		AppConstants.firstRun = true;
		final CategoryListActivity age = start(CategoryListActivity.class,
				category(1, 1, "0-1岁儿歌", String.valueOf(R.drawable.ic_home_01rabbit)));
		waitFor(() -> age.adLayout.getVisibility() == View.VISIBLE);
		// The age list's banner plays item 3201 with urlFlag 3, while the library list's banner
		// opens AdActivity on the ad page link.
		age.adLayout.performClick();
		Intent play = shadowOf(age).getNextStartedActivity();
		assertEquals(3, play.getIntExtra("urlFlag", 0));
		assertEquals(3201, ((VideoInfo) play.getSerializableExtra("videoInfo")).id);
		final CategoryListActivity lib = start(CategoryListActivity.class, category(2, 11, "经典儿歌", ""));
		waitFor(() -> lib.adLayout.getVisibility() == View.VISIBLE);
		lib.adLayout.performClick();
		Intent web = shadowOf(lib).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("link").endsWith("/files/ad.html"));
		// The banner is closed while in download mode.
		lib.findViewById(R.id.btn_activity_categorylist_btn_download).performClick();
		lib.findViewById(R.id.btn_cancel).performClick();
		assertEquals(View.GONE, lib.adLayout.getVisibility());
		// a page change leaves download mode and hides the closed banner on every page
		app.sendBroadcast(new Intent("com.fy.pageview"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, lib.findViewById(R.id.btn_activity_categorylist_btn_download).getVisibility());
		assertEquals(View.GONE, age.adLayout.getVisibility());
		// AppConstants.firstRun is static, so it is set true again to leave it as this test found
		// it for later tests.
		AppConstants.firstRun = true;
	}

	@Test
	public void screensOpenWithASavedAdListShorterThanTheirSlot() throws Exception {
		// Both saved ad lists are empty, so each screen must open with its banner hidden and not
		// fail on the missing entry; PersonalActivity only has to start.
		PrefsHelper.putString2(app, "lists", "{\"lists\":[{\"status\":\"true\",\"list\":[]},{\"status\":\"true\",\"list\":[]}]}");
		final CategoryListActivity lib = start(CategoryListActivity.class, category(2, 11, "经典儿歌", ""));
		assertEquals(View.GONE, lib.adLayout.getVisibility());
		assertEquals(View.GONE, start(DownLoadListActivity.class, new Intent()).findViewById(R.id.view_ad).getVisibility());
		start(PersonalActivity.class, new Intent());
	}

	@Test
	public void categoryAdBannerShowsAnImageItCannotCache() throws Exception {
		new LaunchConfigRequest(app).execute();
		// a folder holds the image's cache file name
		new File(app.getCacheDir(), NetworkUtil.toFileName(server.getBaseUrl() + "files/ad.png") + ".png").mkdirs();
		final CategoryListActivity lib = start(CategoryListActivity.class, category(2, 11, "经典儿歌", ""));
		waitFor(() -> lib.adLayout.getBackground() != null);
	}

	@Test
	public void searchKeywordsHistoryAndResults() throws Exception {
		SearchHistoryDao dao = new SearchHistoryDao(app);
		// Ten old keywords with lastTime 1 to 10 fill the history, so 旧10 is listed first.
		for (int i = 1; i <= 10; i++) {
			SearchRecord r = new SearchRecord();
			r.keywordId = i;
			r.name = "旧" + i;
			r.lastTime = i;
			dao.insertItem(r);
		}
		final SearchListActivity search = start(SearchListActivity.class, new Intent());
		assertEquals("旧10", search.localAdapter.items.get(0).name);
		View searchButton = search.findViewById(R.id.btn_search);
		// An empty input only shows the toast and sends no search.
		searchButton.performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// The hot keywords load as five items; clicking the first puts its name in the input.
		waitFor(() -> search.hotAdapter.items.size() == 5);
		GridView hot = (GridView) search.findViewById(R.id.grdv_hotsearchlist);
		hot.performItemClick(null, 0, 0);
		assertEquals("小星星", search.searchInput.getText().toString());
		searchButton.performClick();
		waitFor(() -> search.searchAdapter.items.size() > 0);
		assertEquals(View.VISIBLE, search.resultList.getVisibility());
		search.searchInput.setText("兔子");
		searchButton.performClick();
		// Each search waits for showingResults before the next keyword is set.
		waitFor(() -> search.showingResults);
		search.searchInput.setText("小星星");
		searchButton.performClick();
		waitFor(() -> search.showingResults);
		List<SearchRecord> history = dao.findAll();
		// at most 10, newest first (the two new keywords may share one second)
		assertEquals(10, history.size());
		assertEquals(new HashSet<String>(Arrays.asList("兔子", "小星星")),
				new HashSet<String>(Arrays.asList(history.get(0).name, history.get(1).name)));
		assertEquals("旧3", history.get(9).name);
		// Clearing the input goes back to the history view with all 10 records; the clear button
		// then empties both the database and the adapter.
		search.findViewById(R.id.img_deletetext).performClick();
		assertEquals(View.VISIBLE, search.scrollView.getVisibility());
		assertEquals(View.GONE, search.resultList.getVisibility());
		assertEquals(10, search.localAdapter.getCount());
		search.findViewById(R.id.txt_clear_srarchRecord).performClick();
		assertEquals(0, dao.findAll().size());
		assertEquals(0, search.localAdapter.getCount());
	}

	@Test
	public void adPageOpensLinkAndGoesBackThroughHistory() throws Exception {
		String link = server.getBaseUrl() + "files/ad.html";
		// The page loads the link passed in the intent.
		AdActivity ad = start(AdActivity.class, new Intent().putExtra("link", link).putExtra("title", "广告"));
		WebView web = (WebView) ad.findViewById(R.id.webview);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// the engine records each page it shows in the history
		shadowOf(web).pushEntryToHistory(link);
		// A link followed inside the page loads in the same WebView instead of leaving the app.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "?next");
		assertEquals(link + "?next", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).pushEntryToHistory(link + "?next");
		// the engine's calls around the load: the overlay shows while the page loads, and goes when it has loaded
		shadowOf(web).getWebViewClient().onPageStarted(web, link + "?next", null);
		// While a page loads the overlay shows and the WebView is disabled; once loaded the
		// overlay is INVISIBLE, not GONE, and the view is enabled again.
		assertEquals(View.VISIBLE, ad.findViewById(R.id.layout_refresh).getVisibility());
		assertFalse(web.isEnabled());
		shadowOf(web).getWebViewClient().onPageFinished(web, link + "?next");
		assertEquals(View.INVISIBLE, ad.findViewById(R.id.layout_refresh).getVisibility());
		assertTrue(web.isEnabled());
		// The first back returns to the earlier page and keeps the activity; the second, with no
		// history left, finishes it.
		ad.findViewById(R.id.btn_navleft).performClick();
		assertEquals(link, web.getOriginalUrl());
		assertFalse(ad.isFinishing());
		ad.findViewById(R.id.btn_navleft).performClick();
		assertTrue(ad.isFinishing());
	}
}
