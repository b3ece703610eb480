/*
 * Drives the app through its real start sequence and its main screen. The tests check the requests
 * the server received, stored rows and preferences, dialogs, broadcasts, and the intents each
 * screen starts. follow waits until a screen asks to start another, then starts that one through
 * the base class so it is closed after the test. boot chains follow from WelcomePageActivity to
 * MainActivity. Native graphics mode lets snapshot render real pixels. Some tests start
 * MainActivity directly to check it without the start requests.
 */
package com.android.tutuerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.android.tutuerge.activity.members.AdActivity;
import com.android.tutuerge.common.ExitDialog;
import com.android.tutuerge.common.ShareContent;
import com.android.tutuerge.common.util.PrefsHelper;
import com.android.tutuerge.database.AdTypeDao;
import com.android.tutuerge.database.MembersDao;
import com.android.tutuerge.entity.SingleAD;
import com.android.tutuerge.loader.UpdateManager;
import com.android.tutuerge.model.AdItem;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start as Android does it: the manifest's launcher, then each screen it starts, to the main
 * screen. Each screen reached is written as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

	/** Follows the next started activity of the given one, waiting for its tasks. */
	static Activity follow(final Activity from) throws Exception {
		// A one-element array, because the lambda can only assign into an effectively final
		// holder.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// intent is followed only once.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
		return start(type, next[0]);
	}

	static void snapshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// EXACTLY specs fix a 480x800 layout whatever display the host emulates, so every PNG has
		// the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		// Relative to the test run's working directory.
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Boots from the launcher to MainActivity; returns it. */
	static MainActivity boot() throws Exception {
		Activity welcome = start(WelcomePageActivity.class, new Intent());
		Activity launcher = follow(welcome);
		snapshot(launcher, "1-launcher");
		Activity main = follow(launcher);
		snapshot(main, "2-main");
		return (MainActivity) main;
	}

	@Test
	public void startReachesMainWithCounters() throws Exception {
		MainActivity main = boot();
		// received lists the recorded request bodies for a code, and one boot is expected to
		// produce exactly one under "1040".
		assertEquals(1, server.received("1040").size());
		assertEquals(1, new MembersDao(app).queryAll2().get(0).logoFirst);
		assertEquals("共20首", main.countTextAll.getText().toString());
		assertEquals("更新4首", main.updateText01.getText().toString());
		// STARTS collects every recorded start call, and only the last call's first value is
		// checked.
		assertEquals("0", PushManager.STARTS.get(PushManager.STARTS.size() - 1)[0]);
		assertEquals("98", PrefsHelper.getString2(app, "price"));
	}

	@Test
	public void crashLogIsUploadedAndRemoved() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "tutu/log/exception.log");
		log.getParentFile().mkdirs();
		// Written before the welcome screen starts, so the start finds a pending log.
		Files.write(log.toPath(), "java.lang.NullPointerException".getBytes());
		follow(start(WelcomePageActivity.class, new Intent()));
		// The file's deletion marks the upload as done, so the request body is checked only after
		// it.
		waitFor(() -> !log.exists());
		assertTrue(server.received("1039").get(0).get("content").contains("NullPointerException"));
	}

	@Test
	public void optionalUpdateCancelledGoesOn() throws Exception {
		server.offerVersion("2.0", 1);
		Activity launcher = follow(start(WelcomePageActivity.class, new Intent()));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// In this dialog the positive button declines the update, and the launcher must then still
		// reach MainActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_positiveButton).performClick();
		assertTrue(follow(launcher) instanceof MainActivity);
	}

	/** A newer version of an update type other than forced (0) or optional (1) offers nothing and goes on. */
	@Test
	public void otherUpdateTypeGoesOn() throws Exception {
		server.offerVersion("2.0", 2);
		// Two hops, welcome to launcher and launcher to main, with no dialog in between.
		assertTrue(follow(follow(start(WelcomePageActivity.class, new Intent()))) instanceof MainActivity);
	}

	/** An offered 1.10 is newer than an installed 1.9, and the update is offered. */
	@Test
	public void twoDigitVersionPartOffersUpdate() throws Exception {
		// Set on the package info before the app reads it. As strings, "1.10" sorts before "1.9",
		// so the dialog appears only if the parts are compared as numbers.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		server.offerVersion("1.10", 1);
		follow(start(WelcomePageActivity.class, new Intent()));
		// waitFor throwing on timeout is this test's assertion.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
	}

	/** A forced update (type 0) can't be cancelled; its download fetches the APK and opens the installer. */
	@Test
	@SuppressWarnings("removal")
	public void newerVersionOffersUpdate() throws Exception {
		server.offerVersion("2.0", 0);
		Activity launcher = follow(start(WelcomePageActivity.class, new Intent()));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.btn_positiveButton).performClick();
		// A forced offer stays open when its declining button is pressed.
		assertTrue(offer.isShowing());
		// The other button starts the download.
		offer.findViewById(R.id.btn_negativeButton).performClick();
		// the installer's hand-over ends the process: the host's exit is caught here
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			// The condition never becomes true, so the wait ends only through the exit, or after
			// 15 s with an AssertionError that fails the test.
			waitFor(() -> false);
		} catch (SecurityException exit) {
		} finally {
			// Removed in finally so later tests run without it.
			System.setSecurityManager(null);
		}
		Intent install = shadowOf(launcher).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path names the downloaded APK, so its length on disk is checked there.
		assertEquals(190, new File(install.getData().getPath()).length());
		// ShadowProcess records the kill of this process instead of ending the JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void mainScreenAdPagesAndBack() throws Exception {
		MainActivity main = boot();
		assertEquals(View.VISIBLE, main.adLayout.getVisibility());
		main.adLayout.performClick();
		// The click only records the start; AdActivity is not followed, so the main screen stays
		// current.
		assertEquals(AdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.btn_jump).performClick();
		// The overlay hides through posted work, hence the wait.
		waitFor(() -> main.adLayout.getVisibility() == View.GONE);
		main.threeImage.performClick();
		assertEquals(1, new MembersDao(app).queryAll2().get(0).mainFirst);
		snapshot(main, "3-main-view");
		main.findViewById(R.id.btn_activity_main_13).performClick();
		assertEquals(3, main.viewPager.getCurrentItem());
		// getBroadcastIntents keeps every broadcast sent so far, so the last one is the one from
		// this click.
		assertEquals("com.fy.pageview", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals(1, main.viewPager.getCurrentItem());
		main.findViewById(R.id.imgbtn_activity_main_download).performClick();
		assertEquals(2, main.verticalPager.getCurrentItem());
		assertEquals("com.fy.scroview", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
		app.sendBroadcast(new Intent("com.fy.pagebreak").putExtra("Flag", 2));
		// The broadcast is delivered through the main looper, so the pager moves only while
		// waitFor drains it.
		waitFor(() -> main.verticalPager.getCurrentItem() == 1);
		// Checked here so that the exit dialog below can be traced to the second back press alone.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		main.dispatchKeyEvent(back);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** A stored table of two age categories opens the main screen, its pages and its hint; the lists and pages without one take their fallback id. */
	@Test
	public void mainScreenOpensWithTwoStoredCategories() throws Exception {
		// Ids 7 and 8 are stored before MainActivity opens, so it reads both.
		for (int id = 7; id < 9; id++) {
			AdItem age = new AdItem();
			age.id = id;
			new AdTypeDao(app).insert(age);
		}
		MainActivity main = start(MainActivity.class, new Intent());
		// Page C takes 8, the second stored id; page D has no stored category left and takes 2.
		assertEquals(8, main.localActivityManager.getActivity("C").getIntent().getIntExtra("ID", -1));
		assertEquals(2, main.localActivityManager.getActivity("D").getIntent().getIntExtra("ID", -1));
		main.viewPager.setCurrentItem(4, false); // the third age group's page, then "全部"
		// The non-smooth scroll changes the page at once, so lastPage can be read without waiting.
		assertEquals(2, main.lastPage);
		main.viewPager.setCurrentItem(0, false);
		assertEquals(3, main.lastPage);
		// Passes if this click completes without throwing in the two-category setup.
		main.threeImage.performClick();
	}

	/** An update download whose address can't be opened, or whose connection drops mid-file, ends its progress and keeps no part of the file. */
	@Test
	public void failedUpdateDownloadEndsItsProgress() throws Exception {
		// Port 0 lets the system pick a free port.
		ServerSocket drop = new ServerSocket(0);
		new Thread(() -> {
			for (int i = 0; i < 2; i++) {
				// Serves up to two connections. Closing drop at the end makes a waiting accept
				// throw, and the catch swallows that, ending the thread.
				try (Socket s = drop.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					}
					// Promises 1000 bytes but sends only 10 and then closes, so the download
					// breaks off mid-file.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789".getBytes());
				} catch (IOException e) {
				}
			}
		}).start();
		// A bare Activity is enough to host UpdateManager's progress dialog.
		Activity screen = start(Activity.class, new Intent());
		// The first address is not a URL and fails before connecting; the second one reaches the
		// socket above.
		for (String address : new String[] {"no address", "http://127.0.0.1:" + drop.getLocalPort() + "/tutuerge.apk"}) {
			new UpdateManager(screen, new ShareContent(), "lanuch").download(address);
			// Read right after the download starts, so it is the progress dialog that this
			// download opened.
			Dialog progress = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress.isShowing());
		}
		drop.close();
		// No .apk, whole or partial, may remain in the tutu folder.
		assertEquals(0, new File(Environment.getExternalStorageDirectory(), "tutu").list((dir, name) -> name.endsWith(".apk")).length);
	}

	/** The main screen's tab pages pause and resume with it and end with it. */
	@Test
	public void tabPagesFollowTheMainScreen() throws Exception {
		ActivityController<MainActivity> main = launch(MainActivity.class, new Intent());
		// The tab host's shown page and the "G" page are held now, so both can be checked after
		// closing.
		Activity page = main.get().localActivityManager.getCurrentActivity(), downloads = main.get().localActivityManager.getActivity("G");
		assertTrue(page.isResumed());
		main.pause();
		assertFalse(page.isResumed());
		main.resume();
		assertTrue(page.isResumed());
		// Called mid-test, so the lists are empty when stopHost runs and nothing is closed twice.
		closeAll();
		assertTrue(page.isDestroyed() && downloads.isDestroyed());
	}

	/** The main screen's ad of a video whose description lacks a required key starts no player. */
	@Test
	public void adOfMalformedVideoStartsNoPlayer() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		// junp_type 2, with videoinfo as a JSON text that holds only ID.
		main.adList = Arrays.asList(new Gson().fromJson("{\"junp_type\": 2, \"videoinfo\": \"{\\\"ID\\\": 1}\"}", SingleAD.class));
		main.adLayout.performClick();
		// No recorded intent means no player was started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
