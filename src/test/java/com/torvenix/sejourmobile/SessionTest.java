/*
 * Drives the login screen under Robolectric against the test web service from the base class:
 * first launch, manual and remembered sign-in, refused sign-in, checking and saving the service
 * address, and sign-out from the main screen's drawer. Each test opens LoginActivity with an
 * explicit intent and acts on its views. Because sign-in ends asynchronously, each test then waits
 * for the next activity to start. Only after that does it check SessionManager, the ActiveAndroid
 * tables and the default shared preferences. Remembered credentials sit in those preferences under
 * "username" and "password", so a test that seeds them makes the screen sign in without a tap.
 */
package com.torvenix.sejourmobile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.ui.activity.LoginActivity;
import com.torvenix.sejourmobile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts on the login screen; sign-in, the web-service address and sign-out. */
public class SessionTest extends AppTest
{
	@Test
	public void appStartsOnTheLoginScreen()
	{
		// A system parameters row with an id must exist before the screen opens. The address field
		// must then show the running test server's base URL.
		assertNotNull(SejourApplication.getInstance().getSystemParams().getId());
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_username).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_password).getVisibility());
		assertEquals(server.baseUrl(), ((EditText) login.findViewById(R.id.login_webservice)).getText().toString());
	}

	/**
	 * The remember switch is on, so success must also store both credentials in the preferences
	 * and the user name as the last user in mdlSystemParams.
	 */
	@Test
	public void signInKeepsTokenUserAndRememberedCredentials()
	{
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.login_username)).setText("ayse");
		((EditText) login.findViewById(R.id.login_password)).setText("ayse123");
		((SwitchCompat) login.findViewById(R.id.login_remember)).setChecked(true);
		login.findViewById(R.id.login_button).performClick();
		// Peeking leaves the started intent in place, so the next assertion can still take it with
		// getNextStartedActivity.
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);

		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The token is kept with its "Bearer " prefix included.
		assertTrue(SessionManager.getToken().startsWith("Bearer "));
		assertEquals("RH01", SejourApplication.getInstance().getSessionManager().getActiveUser().getKodu());
		// Exactly one user row must exist, holding the name and log id from the service's answer.
		List<mdlUser> users = new Select().from(mdlUser.class).execute();
		assertEquals(1, users.size());
		assertEquals("Ayse Demir", users.get(0).getAdi());
		assertEquals(101, users.get(0).getLogID());
		assertEquals("ayse", new Select().from(mdlSystemParams.class).<mdlSystemParams>executeSingle().getLastUser());
		assertEquals("ayse", prefs().getString("username", ""));
		assertEquals("ayse123", prefs().getString("password", ""));
	}

	@Test
	public void rememberedCredentialsSignInByThemselves()
	{
		// commit writes before it returns, so the pair is stored by the time the activity starts.
		prefs().edit().putString("username", "mehmet").putString("password", "mehmet123").commit();
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		// No button is tapped: the stored pair alone must lead to the main screen.
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals("RH02", SejourApplication.getInstance().getSessionManager().getActiveUser().getKodu());
		assertEquals("mehmet", prefs().getString("username", ""));
	}

	@Test
	public void refusedSignInShowsTheReasonAndStaysOnTheLoginScreen()
	{
		// Clears any token from earlier, so the null checks in the loop show that no refused
		// attempt sets one.
		SessionManager.setToken(null);
		// Each row holds a user name, a password and the exact dialog message expected for that
		// refusal.
		String[][] cases = {{"ayse", "", "Please enter your user name and password."},
				{"ayse", "wrong", "Invalid user name or password"},
				{"olduser", "old123", "User olduser is not active"}};
		for (String[] c : cases)
		{
			LoginActivity login = typeLogin(c[0], c[1]);
			waitFor("the message " + c[2], () -> c[2].equals(dialogText()));
			// Waiting for the button to be visible again marks the end of the attempt before
			// checking that no activity was started.
			waitFor("the sign-in button back", () -> login.findViewById(R.id.login_button).getVisibility() == View.VISIBLE);
			assertNull(shadowOf(login).getNextStartedActivity());
			assertNull(SessionManager.getToken());
			// Dismissing makes dialogText return null until the next attempt shows its own dialog,
			// so an old message cannot satisfy the next wait.
			ShadowDialog.getLatestDialog().dismiss();
		}
		// No refused attempt may leave a user row behind.
		assertEquals(0, new Select().from(mdlUser.class).count());
	}

	@Test
	public void settingsTabChecksAndSavesTheAddress() throws Exception
	{
		// Binding port 0 takes a free port, and closing the socket when the try ends leaves
		// nothing listening there. The address thus names a local port that refuses connections,
		// and the check must mark it wrong.
		String dead;
		try (ServerSocket s = new ServerSocket(0))
		{
			dead = "http://127.0.0.1:" + s.getLocalPort() + "/MobWs/";
		}
		// Set before the screen opens, so the address field is filled from it.
		SejourApplication.getInstance().setWebServiceAddress(dead);
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		EditText address = login.findViewById(R.id.login_webservice);
		assertEquals(dead, address.getText().toString());

		click(login, R.id.login_switch_settings);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_tabs_settings).getVisibility());
		click(login, R.id.login_button_checkservice);
		waitFor("the wrong mark", () -> login.findViewById(R.id.login_webservice_wrong).getVisibility() == View.VISIBLE);

		// no scheme and no trailing slash: the screen completes the address
		address.setText(server.baseUrl().replace("http://", "").replaceAll("/$", ""));
		click(login, R.id.login_button_checkservice);
		waitFor("the confirm mark", () -> login.findViewById(R.id.login_webservice_confirme).getVisibility() == View.VISIBLE);
		// A successful check does not change the application's address: it still holds the
		// unreachable one until the settings button is pressed.
		assertEquals(dead, SejourApplication.getInstance().getWebServiceAddress());

		// This button returns to the sign-in tab and saves the checked address, completed with
		// scheme and trailing slash, into mdlSystemParams.
		click(login, R.id.login_button_settings);
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_tabs_signin).getVisibility());
		assertEquals(server.baseUrl(), new Select().from(mdlSystemParams.class).<mdlSystemParams>executeSingle().getWebServiceURL());

		((EditText) login.findViewById(R.id.login_username)).setText("ayse");
		((EditText) login.findViewById(R.id.login_password)).setText("ayse123");
		// Reaching the main screen shows the saved address is the one sign-in uses.
		click(login, R.id.login_button);
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
	}

	@Test
	public void signOutFromTheDrawerReturnsToLogin()
	{
		prefs().edit().putString("username", "ayse").putString("password", "ayse123").commit();
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		waitFor("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
		// Robolectric records started intents without launching them, so the main activity is
		// opened here from the intent the login screen started.
		MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());

		main.findViewById(R.id.toolbar_menu).performClick();
		// The guide's name appearing shows the drawer has loaded the active user before sign-out
		// is tapped.
		waitFor("the guide's name", () -> "Ayse Demir".equals(((TextView) main.findViewById(R.id.nav_view_guide_name)).getText().toString()));
		main.findViewById(R.id.nav_view_signout).performClick();

		// Sign-out starts the login screen within the click itself, so no wait is needed.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Sign-out must clear the active user, both remembered credentials and every user row.
		assertNull(SejourApplication.getInstance().getSessionManager().getActiveUser());
		assertFalse(prefs().contains("username"));
		assertFalse(prefs().contains("password"));
		assertEquals(0, new Select().from(mdlUser.class).count());
	}

	/** Taps a view once the previous tap's debounce (ButterKnife, released by a posted task) has passed. */
	private static void click(android.app.Activity activity, int id)
	{
		// Idling runs every task already posted to the main looper, including the one that lifts
		// the debounce. Without this step, a tap that follows another closely would be dropped.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		activity.findViewById(id).performClick();
	}

	private static SharedPreferences prefs()
	{
		// The default preferences file, where the login screen keeps the remembered credentials.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String dialogText()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Yields null when no dialog was shown, when the latest one is dismissed or when it has no
		// standard message view. Waits therefore only match the text of a dialog that is showing.
		TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}
}
