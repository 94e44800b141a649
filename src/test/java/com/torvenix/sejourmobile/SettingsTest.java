/*
 * Exercises the settings screen, push-tag registration, crash-report keys and logs, and drawer
 * click tracking, each after signing in. The helpers open SettingActivity and take its
 * SettingFragment from the preference container. choose runs a list preference's change listener
 * before storing the value. printTest taps the printer test and polls a private flag until the
 * background print ends. Printed output, push tags and crash logs are read back from what
 * OneSignal, BluetoothProvider, PrinterManager and Crashlytics recorded; settings values are read
 * through PrinterTest.prefs().
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.device.PrinterManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.atalay.bluetoothhelper.Provider.PrinterListActivity;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.util.UtilsFirebase;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.ui.activity.ImagePreviewActivity;
import com.torvenix.sejourmobile.ui.activity.SettingActivity;
import com.torvenix.sejourmobile.ui.activity.TicketPreviewActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;
import com.torvenix.sejourmobile.ui.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, push registration, crash reporting and click analytics. */
public class SettingsTest extends AppTest
{
	/**
	 * Empties the recorded push state and both printers' print logs, so counts such as the single
	 * Bluetooth job start from zero in each test.
	 */
	@Before
	public void clearStandIns()
	{
		OneSignal.reset();
		BluetoothProvider.clearPrinted();
		PrinterManager.reset();
	}

	private static SettingActivity settings(Intent intent)
	{
		return start(SettingActivity.class, intent);
	}

	private static SettingActivity settings()
	{
		return settings(SettingActivity.newInstance(RuntimeEnvironment.getApplication()));
	}

	private static SettingFragment fragment(SettingActivity a)
	{
		// The preferences live in a fragment added to pref_container; the cast fails if another
		// fragment is there.
		return (SettingFragment) a.getSupportFragmentManager().findFragmentById(R.id.pref_container);
	}

	/** Picks a value in a list preference, as its dialog does. */
	private static void choose(SettingFragment f, String key, String value)
	{
		ListPreference p = (ListPreference) f.findPreference(key);
		// setValue runs only when the listener accepts, so a refused value is never stored.
		if (p.callChangeListener(value)) p.setValue(value);
	}

	/** Taps the printer test and waits until its background print has ended. */
	private static void printTest(SettingFragment f) throws Exception
	{
		// isTestClicked is private, so it is read by reflection. It is true while a test print
		// runs.
		Field running = SettingFragment.class.getDeclaredField("isTestClicked");
		running.setAccessible(true);
		f.findPreference("pref_printer_test").performClick();
		// The flag being set right after the tap shows a print actually began, so the wait below
		// measures its end.
		assertTrue(running.getBoolean(f));
		// getBoolean throws a checked exception that the lambda cannot declare, so it is rethrown
		// unchecked.
		waitFor("the test print", () -> {
			try
			{
				return !running.getBoolean(f);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	public void eachPreferenceIsShownAndPrinterChoiceTypeAndTestWork() throws Exception
	{
		signIn("ayse", "ayse123");
		SettingActivity a = settings();
		SettingFragment f = fragment(a);
		for (String key : new String[]{"pref_general_language", "pref_general_screen_orientation", "pref_general_app_version",
				"pref_general_one_signal_token", "pref_printer_type", "pref_printer_supported_image", "pref_printer_show_image",
				"pref_printer_printer", "pref_printer_test", "pref_sync_and_cache_sync_all", "pref_sync_and_cache_clear_facility"})
			assertNotNull(key, f.findPreference(key));
		// neither a PAX A920 nor debug mode: no merchant and terminal ids; only the printers open to every customer
		assertNull(f.findPreference("pref_external_content"));
		// Outside debug mode only these two printer types are offered; the debug-mode test expects
		// four.
		assertEquals(Arrays.asList("Standart", "CT200"), Arrays.asList(((ListPreference) f.findPreference("pref_printer_type")).getEntryValues()));
		assertEquals(OneSignal.getUserId(), f.findPreference("pref_general_one_signal_token").getSummary());
		assertEquals(UtilsGeneral.getAppVersionName(a), f.findPreference("pref_general_app_version").getSummary());

		// printer choice: the paired-printer list returns the device
		f.findPreference("pref_printer_printer").performClick();
		// The printer preference starts PrinterListActivity for a result. Replying with its own
		// extras plus a name and an address acts as picking a paired device.
		Intent list = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PrinterListActivity.class.getName(), list.getComponent().getClassName());
		shadowOf(a).receiveResult(list, Activity.RESULT_OK,
				new Intent().putExtras(list).putExtra("BluetoothName", "BT-58").putExtra("BluetoothAddress", "00:11:22:33:44:55"));
		assertEquals("BT-58", f.findPreference("pref_printer_printer").getSummary());
		// The chosen address is saved under pref_general_printer_address, and the test print then
		// uses it.
		assertEquals("00:11:22:33:44:55", PrinterTest.prefs().getString("pref_general_printer_address", ""));

		printTest(f);
		// With the default type, the test print goes over Bluetooth to the chosen address.
		assertEquals("00:11:22:33:44:55", BluetoothProvider.getPrintedJobs().get(0).getDeviceAddress());
		assertTrue(String.join("", BluetoothProvider.getPrintedTexts()).contains("PRINTER TEST"));

		// printer type: saved, sent as a push tag, and the next print goes to that printer
		choose(f, "pref_printer_type", "CT200");
		assertEquals("CT200", PrinterTest.prefs().getString("pref_printer_type", ""));
		// Changing the type also updates the PrinterType push tag.
		assertEquals("CT200", OneSignal.getTags().get("PrinterType"));
		printTest(f);
		assertTrue(String.join("", PrinterManager.getPrintedTexts()).contains("PRINTER TEST"));
		// The CT200 print goes through PrinterManager, so the Bluetooth log still holds only the
		// first job.
		assertEquals(1, BluetoothProvider.getPrintedJobs().size());

		f.findPreference("pref_printer_supported_image").performClick();
		// The tap toggles this two-state preference from off to on, and the new value is stored.
		assertTrue(PrinterTest.prefs().getBoolean("pref_printer_supported_image", false));
	}

	@Test
	public void syncAllClearCacheAndTicketLogo() throws Exception
	{
		signIn("ayse", "ayse123");
		// a promo image cached by the tour catalogue
		File dir = new File(RuntimeEnvironment.getApplication().getDir("filesdir", Context.MODE_PRIVATE), "FacilityImages");
		// mkdirs returns false when the folder already exists, hence the isDirectory fallback.
		assertTrue(dir.mkdirs() || dir.isDirectory());
		File image = new File(dir, "7.png");
		Files.write(image.toPath(), new byte[]{1, 2, 3});
		mdlTourDefImage row = new mdlTourDefImage();
		row.setKodu("BOAT");
		row.setRecID(7);
		row.setImagePath("file://" + image.getPath());
		row.save();

		SettingActivity a = settings();
		SettingFragment f = fragment(a);
		// Both actions end with the same success toast, so its text shows each one has finished.
		String done = a.getString(R.string.successfully);
		f.findPreference("pref_sync_and_cache_sync_all").performClick();
		waitFor("the end of the sync", () -> done.equals(ShadowToast.getTextOfLatestToast()));
		// At least one mdlMobileParams row is the sign that the sync wrote data.
		assertTrue(new Select().from(mdlMobileParams.class).count() > 0);

		// Clears the toast record, so the sync's toast cannot satisfy the next wait.
		ShadowToast.reset();
		f.findPreference("pref_sync_and_cache_clear_facility").performClick();
		waitFor("the cache cleared", () -> done.equals(ShadowToast.getTextOfLatestToast()));
		// Clearing removes the cached image file as well as every mdlTourDefImage row.
		assertFalse(image.exists());
		assertEquals(0, new Select().from(mdlTourDefImage.class).count());

		f.findPreference("pref_printer_show_image").performClick();
		waitFor("the logo", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent logo = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePreviewActivity.class.getName(), logo.getComponent().getClassName());
		String url = logo.getStringExtra("ImageDir");
		assertTrue(url, url.endsWith("MobBiletLogo.png") && new File(url.substring("file://".length())).length() > 0);
	}

	@Test
	public void languageAndOrientationApplyAfterTheRestart()
	{
		signIn("ayse", "ayse123");
		SettingActivity a = settings();
		SettingFragment f = fragment(a);
		// Orientation applies at once without a restart. Value "0" is Android's landscape
		// constant, matching the Landscape summary after the restart.
		choose(f, "pref_general_screen_orientation", "0");
		assertEquals(0, a.getRequestedOrientation());
		assertNull(shadowOf(a).peekNextStartedActivity());
		// A language change restarts the screen by starting SettingActivity again.
		choose(f, "pref_general_language", "tr");
		Intent restart = shadowOf(a).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), restart.getComponent().getClassName());

		// Opening the restart intent checks, in a fresh activity, that the new locale applies and
		// the orientation is kept.
		SettingActivity b = settings(restart);
		assertEquals("tr", b.getResources().getConfiguration().getLocales().get(0).getLanguage());
		assertEquals(0, b.getRequestedOrientation());
		assertEquals("Türkçe", fragment(b).findPreference("pref_general_language").getSummary());
		assertEquals("Landscape", fragment(b).findPreference("pref_general_screen_orientation").getSummary());
	}

	@Test
	public void tenTapsOnTheVersionWithinTenSecondsTurnOnDebugMode()
	{
		signIn("ayse", "ayse123");
		SettingActivity a = settings();
		Preference version = fragment(a).findPreference("pref_general_app_version");
		// Nine taps, then ten seconds of main-looper time, then a tenth tap. The window has passed
		// by then, so the count does not reach ten and debug mode stays off.
		for (int i = 0; i < 9; i++) version.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		version.performClick();
		assertFalse(SejourApplication.getInstance().isDebugMode());
		assertNull(shadowOf(a).peekNextStartedActivity());

		// Nine more taps right after the late one make ten within the window, which turns debug
		// mode on and restarts the screen.
		for (int i = 0; i < 9; i++) version.performClick();
		assertTrue(SejourApplication.getInstance().isDebugMode());
		// The restarted screen shows the debug suffix, the merchant and terminal id fields, and
		// two more printer types.
		SettingFragment f = fragment(settings(shadowOf(a).getNextStartedActivity()));
		assertTrue(String.valueOf(f.findPreference("pref_general_app_version").getSummary()).endsWith(a.getString(R.string.debug_mode_enabled)));
		assertNotNull(f.findPreference("pref_external_content_merchant_id"));
		assertNotNull(f.findPreference("pref_external_content_terminal_id"));
		assertEquals(Arrays.asList("Standart", "CT200", "SUNMIV1", "PAXA920"),
				Arrays.asList(((ListPreference) f.findPreference("pref_printer_type")).getEntryValues()));
	}

	@Test
	public void signInSendsThePushTags()
	{
		// Printer type and language are stored before sign-in, so the tags sent at sign-in must be
		// read from these preferences.
		PrinterTest.prefs().edit().putString("pref_printer_type", "CT200").putString("pref_general_language", "de").apply();
		signIn("ayse", "ayse123");
		// Pushes arriving while the app is open are set to show as notifications.
		assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.getInFocusDisplayOption());
		assertNotNull(OneSignal.getUserId());
		// The tags combine fixed values, the signed-in user, the service address, the stored
		// preferences and the version name.
		assertEquals("ANDROID", OneSignal.getTags().get("Platform"));
		assertEquals("1194801", OneSignal.getTags().get("MusteriNo"));
		assertEquals("RH01", OneSignal.getTags().get("UserCode"));
		assertEquals("Ayse Demir", OneSignal.getTags().get("UserName"));
		assertEquals(server.baseUrl(), OneSignal.getTags().get("WebService"));
		assertEquals("CT200", OneSignal.getTags().get("PrinterType"));
		assertEquals("de", OneSignal.getTags().get("ApplicationLanguageCode"));
		assertEquals(UtilsGeneral.getAppVersionName(RuntimeEnvironment.getApplication()), OneSignal.getTags().get("Version"));
	}

	@Test
	public void crashReportsGetUserInfoAndErrorsAndDrawerClicksAreRecorded()
	{
		// The database version key is set before this test signs in, so it is checked before reset
		// clears all keys.
		assertEquals(17, Crashlytics.getKeys().get("DataBaseVersion"));
		Crashlytics.reset();
		signIn("ayse", "ayse123");
		// Sign-in sets the User and SystemParams keys afresh after the reset.
		assertTrue(String.valueOf(Crashlytics.getKeys().get("User")).contains("RH01"));
		assertTrue(String.valueOf(Crashlytics.getKeys().get("SystemParams")).contains(server.baseUrl()));

		// an error answer is logged: the preview of a ticket the service does not know
		mdlTicketPreview unknown = new mdlTicketPreview();
		unknown.setTour("BOAT");
		unknown.setRegion("ANT");
		unknown.setDate(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		unknown.setSerial("Z");
		unknown.setNumber("9");
		unknown.save();
		start(TicketPreviewActivity.class, TicketPreviewActivity.newInstance(RuntimeEnvironment.getApplication(), 1));
		waitFor("the logged error", () -> Crashlytics.getLogs().stream().anyMatch(l -> String.valueOf(l.message).contains("Ticket not found: Z-9")));

		SettingActivity a = settings();
		((DrawerLayout) a.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START);
		RecyclerView drawer = a.findViewById(R.id.leftDrawerList);
		waitFor("the drawer", () -> drawer.getAdapter() != null && drawer.findViewHolderForAdapterPosition(1) != null);
		// Position 1 is the tour sale entry, as the started activity shows.
		drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(TourSaleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The latest recorded click must start with "row | Drawer Item | ", and the same text must
		// also be a crash-report log line.
		String click = UtilsFirebase.getLastClicks().get(UtilsFirebase.getLastClicks().size() - 1);
		assertTrue(click, click.startsWith("row | Drawer Item | "));
		assertTrue(Crashlytics.getLogs().stream().anyMatch(l -> click.equals(l.message)));
	}
}
