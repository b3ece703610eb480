/*
 * Gives each Robolectric test a host set up like a device, and checks afterwards that the host is
 * quiet. Before each test, startHost starts ApiStubServer on PORT, mounts external storage,
 * creates the application and marks a wifi network connected. Tests open screens and services only
 * through launch, start and startService, which record their controllers in static lists. After
 * each test, stopHost closes those controllers and polls until no other thread runs app or
 * org.apache.http code. It then stops the server and restores the saved default crash handler.
 */
package com.android.tutuerge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import apistub.ApiStubServer;

/**
 * The host as a device gives it: external storage mounted and a wifi network up before the
 * application starts, and the API stand-in running on the port that R.string.Url names.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTestBase {
	/** The port of R.string.Url; a run that points the app elsewhere sets APISTUB_PORT. */
	static final int PORT = System.getenv("APISTUB_PORT") == null ? 18765 : Integer.parseInt(System.getenv("APISTUB_PORT"));
	protected ApiStubServer server;
	protected Application app;
	/**
	 * Saved before the app runs, so a default handler the app installs can be undone after the
	 * test.
	 */
	private Thread.UncaughtExceptionHandler hostHandler;
	/**
	 * Static so the static start helpers can record into them; closeAll empties both lists.
	 */
	private static final List<ActivityController<?>> activities = new ArrayList<ActivityController<?>>();
	private static final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();

	@Before
	public void startHost() throws Exception {
		server = ApiStubServer.start(PORT);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The arguments are the total, free and available block counts: 1 << 20 blocks, of which 1
		// << 19 are free and available, so the storage reads as half full.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		hostHandler = Thread.getDefaultUncaughtExceptionHandler();
		// With lazy application loading, this call is where the application is created, after
		// storage has been marked mounted.
		app = RuntimeEnvironment.getApplication();
		// The SDK-sandbox check of Android 15's activity launch asks a package manager service that
		// the host lacks; a device without SDK sandbox activities answers no, and so does the flag here.
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		// The fake wraps the current FEATURE_FLAGS object, and only the named flag is set on it.
		// If any of these classes is missing from the SDK in use, Class.forName throws and every
		// test fails in setup.
		Object fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl").getConstructor(featureFlags)
				.newInstance(featureFlags.cast(ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS")));
		ReflectionHelpers.callInstanceMethod(fake, "setFlag", ReflectionHelpers.ClassParameter.from(String.class,
				"com.android.sdksandbox.flags.sandbox_activity_sdk_based_context"), ReflectionHelpers.ClassParameter.from(boolean.class, false));
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network type wifi, subtype 0, marked available and connected.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@After
	public void stopHost() throws Exception {
		// The process ends as on a device: the screens and services that the test started close, and
		// the requests and downloads they began finish, before the next test's stand-in and broadcasts.
		closeAll();
		try {
			// closeAll has to run before this wait, so the work those components began can end.
			waitFor(() -> busyThread() == null);
		} catch (AssertionError e) {
			// Replaces the generic timeout message with the name and stack of a thread that is
			// still busy.
			throw new AssertionError("still running after the test: " + busyThread());
		} finally {
			// Each test class may run in its own sandbox, with its own copy of the stand-in's class: free the port.
			server.stop();
			// The app's crash handler ends the process; the next test's process is a new one on a device.
			Thread.setDefaultUncaughtExceptionHandler(hostHandler);
		}
	}

	/** Closes the screens and services that the test started, as the end of the process does. */
	protected static void closeAll() {
		// Activities close newest first, the way a back stack unwinds; services close in start
		// order.
		for (int i = activities.size() - 1; i >= 0; i--) {
			activities.get(i).close();
		}
		for (ServiceController<?> service : services) {
			service.destroy();
		}
		// Cleared so that when a test calls closeAll itself, stopHost has nothing left to close a
		// second time.
		activities.clear();
		services.clear();
	}

	/** A thread other than the test's own that runs the app's code or one of its requests, or null. */
	private static String busyThread() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// The calling thread is skipped, since its own stack holds app frames from the test.
			if (thread.getKey() == Thread.currentThread()) {
				continue;
			}
			for (StackTraceElement frame : thread.getValue()) {
				String name = frame.getClassName();
				// A thread counts as busy if any frame, not only the top one, is in the app's
				// package or the Apache HTTP client. Idle pool threads with neither kind of frame
				// pass.
				if (name.startsWith("com.android.tutuerge.") || name.startsWith("org.apache.http.")) {
					return thread.getKey().getName() + " " + Arrays.toString(thread.getValue());
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds, letting background tasks finish. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 15 s wall-clock limit. The condition is checked after each idle, so even a condition
		// that is already true costs one looper drain.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs the main looper's queued tasks on this thread, which is where results posted by
			// background threads land.
			shadowOf(Looper.getMainLooper()).idle();
			// A condition that returns null counts as false; one that throws ends the wait with
			// its exception.
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("condition not reached in time");
	}

	/** Starts the activity of the intent as the system would. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return launch(type, intent).get();
	}

	/** Starts the activity of the intent as the system would, giving its controller. */
	protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		// Recorded before setup, so closeAll still reaches an activity whose setup throws.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		activities.add(controller);
		// setup runs create through resume, and visible attaches the window so views can be drawn
		// and clicked.
		return controller.setup().visible();
	}

	/** Starts the service with the intent as the system would. */
	protected static <T extends Service> T startService(Class<T> type, Intent intent) {
		ServiceController<T> controller = Robolectric.buildService(type, intent);
		services.add(controller);
		// Flags 0 and start id 1, as for a service's first start.
		return controller.create().startCommand(0, 1).get();
	}
}
