/*
 * Shared base of the Robolectric tests. Before each test it starts a fresh BackendServer and
 * points the app's web service address at it. After each test it stops the server and unregisters
 * every activity that start() built from GlobalBus. waitFor and waitForQuiet idle the main looper
 * in a loop, so posted work runs between checks. start, typeLogin and signIn build screens and
 * sign in through the real login screen.
 */
package com.torvenix.sejourmobile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stand-in web service on a free port, the app pointed at it, and sign-in by the login screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected BackendServer server;

	@Before
	public void startServer() throws Exception
	{
		// Port 0 lets the server take any free port; baseUrl() then reports the port it got.
		server = BackendServer.start(0);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		SejourApplication.getInstance().setWebServiceAddress(server.baseUrl());
		// ButterKnife ignores taps until a task posted by the last tap runs; a test that ended right after a tap
		// (that task dropped with its looper) would leave every later test's taps ignored
		java.lang.reflect.Field tapsEnabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		tapsEnabled.setAccessible(true);
		tapsEnabled.setBoolean(null, true);
	}

	/** Activities start() built; after each test they are taken off GlobalBus, so a finished test's screens get no later events. */
	private static final List<Activity> started = new ArrayList<>();

	@After
	public void stopServer()
	{
		// Stopped after every test, so the next @Before starts a new server on a new free port.
		server.stop();
		for (Activity activity : started)
		{
			// Guarded, so an activity that never registered, or already unregistered itself, is
			// skipped instead of being unregistered twice.
			if (GlobalBus.getBus().isRegistered(activity))
			{
				GlobalBus.getBus().unregister(activity);
			}
		}
		// The list is static, so it is cleared to keep activities from leaking into the next test.
		started.clear();
	}

	/** Runs the main looper until the condition holds (background work of the app runs meanwhile). */
	protected static void waitFor(String what, BooleanSupplier condition)
	{
		// A 20 s wall-clock deadline; each pass idles the looper, checks the condition, then
		// sleeps 20 ms so background threads can progress.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
			{
				return;
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
		}
		// One last check after the deadline, so a timeout fails with a message naming what was
		// awaited.
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/**
	 * Waits until the condition holds and the app has called the stand-in nothing new for half a second of polls.
	 * The ticket screen's calculation goes on by itself: it fetches unused numbers, and new numbers start it again.
	 */
	protected void waitForQuiet(String what, BooleanSupplier condition)
	{
		// quiet[0] counts consecutive passes with the condition true and no new server calls;
		// quiet[1] holds the previous pass's call count, starting at -1 so the first pass never
		// counts.
		int[] quiet = {0, -1};
		waitFor(what, () -> {
			int calls = server.calls();
			// Each pass also moves the looper clock on by 100 ms, so delayed posts run too.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			// A new call or a false condition resets the count: call counts 12, 12, 13 give quiet
			// counts 0, 1, 0.
			quiet[0] = condition.getAsBoolean() && calls == quiet[1] ? quiet[0] + 1 : 0;
			quiet[1] = calls;
			// Five quiet passes of 100 ms make up the half second; the whole wait still ends at
			// waitFor's 20 s limit.
			return quiet[0] >= 5;
		});
	}

	/** Whether a loading dialog shows. */
	protected static boolean loading()
	{
		// Searches every dialog shown so far, not only the latest, for a ProgressDialog that is
		// still showing.
		return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent)
	{
		// setup() takes the activity through create, start, resume and visible; it is then
		// recorded for the @After cleanup.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller.get());
		// Idling afterwards runs work the activity posted while starting, so callers see its first
		// loaded state.
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** Types the user and password on the login screen and taps sign in; returns the login activity. */
	protected static LoginActivity typeLogin(String user, String password)
	{
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.login_username)).setText(user);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		// Returns right after the tap, without waiting for the login result.
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	/** Signs in and waits for the next screen the login screen starts. */
	protected static Intent signIn(String user, String password)
	{
		LoginActivity login = typeLogin(user, password);
		// peekNextStartedActivity leaves the intent queued during the wait; getNextStartedActivity
		// then takes it off the queue and returns it.
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}
}
