/*
 * Checks the favourites page (CollectListActivity) and the recently played page
 * (RecentlyListActivity), both showing two items per row, and that DownloadDao's id lookups close
 * their cursors. Each test writes rows straight into DownloadDao or FavoriteDatabase, starts the
 * page and waits for the row views before tapping. deleteBoth runs the edit-mode delete that both
 * pages share through RabbitSongBaseActivity. Taps go through DownloadsTest.tap, which resets the
 * click guard.
 */
package com.android.tutuerge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.android.tutuerge.AppTestBase;
import com.android.tutuerge.R;
import com.android.tutuerge.activity.members.RecentlyListActivity;
import com.android.tutuerge.database.DownloadDao;
import com.android.tutuerge.database.FavoriteDatabase;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.player.VideoViewPlayingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The favourites and recently played lists (two items a row, edit mode with delete). */
public class FavouritesTest extends AppTestBase {

	/**
	 * Builds a bare VideoInfo with a cover path; lastTime sets the order of the recently played
	 * list, as the newest-first test shows.
	 */
	static VideoInfo video(int id, String name, int lastTime) {
		VideoInfo v = new VideoInfo();
		v.id = id;
		v.name = name;
		v.illustration = "files/cover.png";
		v.lastTime = lastTime;
		return v;
	}

	/** Selects both items of the first row in edit mode and confirms the delete. */
	static void deleteBoth(com.android.tutuerge.RabbitSongBaseActivity page, int col1, int col2) throws Exception {
		// The right button enters edit mode, the two taps select both cells of the first row, and
		// txt_navright opens the confirm dialog.
		page.rightButton.performClick();
		DownloadsTest.tap(page.findViewById(col1));
		DownloadsTest.tap(page.findViewById(col2));
		page.findViewById(R.id.txt_navright).performClick();
		// Its negative button is the one that goes on with the delete; the error layout showing is
		// how the test knows the list has emptied.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_negativeButton).performClick();
		waitFor(() -> page.findViewById(R.id.layout_activity_collectorrecently_error).getVisibility() == View.VISIBLE);
	}

	@Test
	public void favouritesPlayOnWifiOnlyAndUnfavourite() throws Exception {
		// three downloaded videos, two of them marked favourite as the player's favourite button does
		DownloadDao dao = new DownloadDao(app);
		// Three downloaded items are written but only two marked favourite, so the page must list
		// only 1101 and 1102, with 1102 in col2.
		for (VideoInfo v : new VideoInfo[] { video(1101, "小星星", 0), video(1102, "两只老虎", 0), video(1103, "不收藏", 0) }) {
			dao.insert(v);
			dao.setDownloaded(v.id);
		}
		dao.setFavorite(1101);
		dao.setFavorite(1102);
		final CollectListActivity page = start(CollectListActivity.class, new Intent());
		waitFor(() -> page.findViewById(R.id.txt_adapter_listcollect_name_col2) != null);
		assertEquals("两只老虎", DownloadsTest.text(page, R.id.txt_adapter_listcollect_name_col2));

		// On the default network the tap plays the item in col2, id 1102.
		DownloadsTest.tap(page.findViewById(R.id.layout_adapter_listcollect_ly_col2));
		Intent play = shadowOf(page).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(1102, ((VideoInfo) play.getSerializableExtra("videoInfo")).id);

		// On a mobile network with 3G play off (the members row's default), the tap is refused.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected mobile network replaces the default, so the play check sees no wifi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		DownloadsTest.tap(page.findViewById(R.id.layout_adapter_listcollect_ly_col1));
		// No activity is started; the refusal shows only as the toast.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertEquals("当前无wifi，且设置不允许3G播放", ShadowToast.getTextOfLatestToast());

		deleteBoth(page, R.id.layout_adapter_listcollect_ly_col1, R.id.layout_adapter_listcollect_ly_col2);
		// Removing favourites clears the mark and leaves the rows, so all three downloads are
		// still listed.
		assertEquals(0, dao.queryFavorites().size());
		assertEquals(3, dao.queryDownloaded().size()); // the downloads stay
	}

	@Test
	public void lookupsByIdCloseTheirCursors() {
		final List<Cursor> opened = new ArrayList<Cursor>();
		// The subclass records every cursor that queryCursor hands out, so the test can check each
		// one afterwards.
		DownloadDao dao = new DownloadDao(app) {
			@Override
			public Cursor queryCursor(String selection, String[] args, String groupBy, String having, String orderBy) {
				Cursor cursor = super.queryCursor(selection, args, groupBy, having, orderBy);
				opened.add(cursor);
				return cursor;
			}
		};
		dao.insert(video(1101, "小星星", 0));
		assertEquals("小星星", dao.find(1101).name); // findFirst
		assertNull(dao.find(1102));
		assertEquals("小星星", ((VideoInfo) dao.findById(1101)).name);
		assertNull(dao.findById(1102));
		// Four lookups, two that find a row and two that find none, must open exactly four
		// cursors, and each must be closed, on the empty result as well.
		assertEquals(4, opened.size());
		for (Cursor cursor : opened)
			assertTrue(cursor.isClosed());
	}

	@Test
	public void recentlyPlayedNewestFirstDeleteAndBackToMain() throws Exception {
		FavoriteDatabase db = new FavoriteDatabase(app);
		// lastTime 100 and 200 put 1102 first, since the list is newest first.
		db.insertItem(video(1101, "小星星", 100));
		db.insertItem(video(1102, "两只老虎", 200));
		final RecentlyListActivity page = start(RecentlyListActivity.class, new Intent());
		waitFor(() -> page.findViewById(R.id.txt_adapter_listcollect_name_col1) != null);
		assertEquals("两只老虎", DownloadsTest.text(page, R.id.txt_adapter_listcollect_name_col1));
		assertEquals("小星星", DownloadsTest.text(page, R.id.txt_adapter_listcollect_name_col2));

		DownloadsTest.tap(page.findViewById(R.id.layout_adapter_listcollect_ly_col1));
		assertEquals(1102, ((VideoInfo) shadowOf(page).getNextStartedActivity().getSerializableExtra("videoInfo")).id);

		// Deleting both clears FavoriteDatabase's rows, not only the page's list.
		deleteBoth(page, R.id.layout_adapter_listcollect_ly_col1, R.id.layout_adapter_listcollect_ly_col2);
		assertEquals(0, db.findAll().size());
		// The empty page's button finishes the page and sends com.fy.pagebreak with Flag 2.
		page.findViewById(R.id.btn_collectorrecently_empty).performClick();
		assertTrue(page.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.fy.pagebreak", sent.get(sent.size() - 1).getAction());
		assertEquals(2, sent.get(sent.size() - 1).getIntExtra("Flag", 0));
	}
}
