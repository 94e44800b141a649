/*
 * Drives a sold ticket's preview through every printer type the app offers and checks what each
 * printer library recorded. Before every test, clearPrinters empties the static print records of
 * BluetoothProvider, PrinterManager, NeptuneLiteUser and IWoyouService.Stub, so each count starts
 * at zero. Each test signs in and syncs, stores one mdlTicketPreview row and opens it in
 * TicketPreviewActivity. It then writes pref_printer_type before each print, so the path the next
 * assertions read is the one just chosen. Order matters: preference write, then print, then the
 * checks on that printer's records.
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.device.PrinterManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.atalay.bluetoothhelper.Provider.PrinterListActivity;
import com.pax.neptunelite.api.NeptuneLiteUser;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.ui.activity.TicketPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import woyou.aidlservice.jiuiv5.IWoyouService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Printing a sold ticket through each printer type; copy count and logo. */
public class PrinterTest extends AppTest
{
	/**
	 * Runs before every test: the print records are static, so without these resets one test's
	 * jobs would add to the next test's counts.
	 */
	@Before
	public void clearPrinters()
	{
		BluetoothProvider.clearPrinted();
		PrinterManager.reset();
		NeptuneLiteUser.reset();
		IWoyouService.Stub.printed.clear();
		// the SUNMI inner-printer service, as a SUNMI device has it
		ComponentName sunmi = new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService");
		// Registers the service and an intent filter for its interface action, so a bind by that
		// action can resolve to this component.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(sunmi);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(sunmi,
				new IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
		// bindService for that component hands back IWoyouService.Stub.Local as the binder, and
		// with the next line onServiceConnected runs inside the bindService call itself, so the
		// service is connected before a print goes on.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(sunmi, new IWoyouService.Stub.Local());
		shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
	}

	static SharedPreferences prefs()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Signs in and lets the app's sync fill the mobile parameters and the ticket logo. */
	static void signInAndSync(String user, String password)
	{
		signIn(user, password);
		assertTrue(SejourApplication.getInstance().syncAllJobs());
		// Both tables must hold rows before going on; the wait covers rows that arrive after
		// syncAllJobs has returned.
		waitFor("the sync", () -> new Select().from(mdlMobileParams.class).count() > 0 && new Select().from(mdlSejourParam.class).count() > 0);
		// Runs after the wait, so the params it loads come from the synced tables.
		SejourApplication.getInstance().getMobileParams(true);
	}

	/** The preview of a sold ticket, as the sale leaves it, opened as a reprint. */
	private static TicketPreviewActivity preview(String tour, String region, int days, String serial, String number)
	{
		mdlTicketPreview row = new mdlTicketPreview();
		row.setTour(tour);
		row.setRegion(region);
		// The date is today plus days in dd/MM/yyyy; for example, days 1 gives tomorrow's date.
		row.setDate(LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
		row.setSerial(serial);
		row.setNumber(number);
		// The row is saved before the activity starts, since the preview shows the stored rows as
		// its pages.
		row.save();
		TicketPreviewActivity p = start(TicketPreviewActivity.class, TicketPreviewActivity.newInstance(RuntimeEnvironment.getApplication(), 1));
		// Clears what the start itself queued, so a later peekNextStartedActivityForResult sees
		// only what printing starts, such as the printer list.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		waitFor("the ticket", () -> "1 / 1".equals(((TextView) p.findViewById(R.id.pageInfo)).getText().toString()));
		return p;
	}

	/** More ▸ Print (the menu item's action). */
	static void print(TicketPreviewActivity p)
	{
		p.onPrint();
		// The condition holds at once, so the wait ends at its first check.
		waitFor("printing", () -> true);
	}

	private static boolean has(Iterable<String> texts, String part)
	{
		// This is a substring match, so a line with more text around the part still counts; an
		// empty iterable gives false.
		for (String t : texts) if (t.contains(part)) return true;
		return false;
	}

	@Test
	public void soldTicketPrintsOnThePrinterOfEachType()
	{
		signInAndSync("ayse", "ayse123");
		// Logo printing is on, so each printer is expected to receive one bitmap as well as the
		// texts.
		prefs().edit().putBoolean("pref_printer_supported_image", true).apply();
		TicketPreviewActivity p = preview("BOAT", "ANT", 1, "A", "1001");

		// Standart (Bluetooth) with no printer paired yet: pair dialog, printer list, then the print
		print(p);
		// No address is stored yet, so printing first asks to pair; the positive button leads to
		// the printer list.
		PaxPaymentTest.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the printer list", () -> shadowOf(p).peekNextStartedActivityForResult() != null);
		Intent list = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(PrinterListActivity.class.getName(), list.getComponent().getClassName());
		// The result copies the list request's extras and adds the picked printer's name and
		// address.
		Intent picked = new Intent().putExtras(list).putExtra("BluetoothName", "BT-58").putExtra("BluetoothAddress", "00:11:22:33:44:55");
		// Handing the result back stores the address and sends the waiting print as one job to
		// that device.
		shadowOf(p).receiveResult(list, Activity.RESULT_OK, picked);
		assertEquals("00:11:22:33:44:55", prefs().getString("pref_general_printer_address", ""));
		assertEquals(1, BluetoothProvider.getPrintedJobs().size());
		BluetoothProvider.PrintJob job = BluetoothProvider.getPrintedJobs().get(0);
		assertEquals("00:11:22:33:44:55", job.getDeviceAddress());
		// The copy count is 1 here, against 2 for the other user in the next test.
		assertEquals(1, job.getCopyCount());
		assertTrue(has(job.getTexts(), "Ticket: A-1001"));
		assertEquals(1, job.getBitmaps().size());

		prefs().edit().putString("pref_printer_type", "CT200").apply();
		print(p);
		assertEquals(1, PrinterManager.getPrintedPages().size());
		assertTrue(has(PrinterManager.getPrintedTexts(), "Ticket: A-1001"));
		assertEquals(1, PrinterManager.getPrintedBitmaps().size());

		prefs().edit().putString("pref_printer_type", "SUNMIV1").apply();
		print(p);
		assertTrue(has(IWoyouService.Stub.printed, "text:") && has(IWoyouService.Stub.printed, "Ticket: A-1001"));
		// The service's record of a bitmap call includes its size; the logo arrives here as 16x16.
		assertTrue(has(IWoyouService.Stub.printed, "bitmap:16x16"));

		prefs().edit().putString("pref_printer_type", "PAXA920").apply();
		print(p);
		assertTrue(has(NeptuneLiteUser.getPrintedTexts(), "Ticket: A-1001"));
		assertEquals(1, NeptuneLiteUser.getPrintedBitmaps().size());
		// There is still one Bluetooth job, so once another type is chosen, prints go only to that
		// printer and not also to the paired one.
		assertEquals(1, BluetoothProvider.getPrintedJobs().size());
	}

	@Test
	public void twoCopiesWhenTheCustomerPrintsTwoAndNoLogoUnlessAsked()
	{
		signInAndSync("mehmet", "mehmet123");
		// A stored address skips the pairing dialog, so the first print goes straight to
		// Bluetooth; no image preference is set, so no bitmap is sent.
		prefs().edit().putString("pref_general_printer_address", "00:AA:BB:CC:DD:EE").apply();
		TicketPreviewActivity p = preview("JEEP", "SID", 1, "C", "3001");
		print(p);
		BluetoothProvider.PrintJob job = BluetoothProvider.getPrintedJobs().get(0);
		// The two copies come with this user's signed-in data; nothing in this test sets a copy
		// count.
		assertEquals(2, job.getCopyCount());
		assertTrue(has(job.getTexts(), "Ticket: C-3001"));
		assertTrue(job.getBitmaps().isEmpty());

		// CT200 twice in a row: two copies each time
		prefs().edit().putString("pref_printer_type", "CT200").apply();
		print(p);
		print(p);
		// Two prints of two copies each give 2 × 2 = 4 pages on PrinterManager.
		assertEquals(4, PrinterManager.getPrintedPages().size());
		assertTrue(PrinterManager.getPrintedBitmaps().isEmpty());

		// PAX A920: two copies too
		prefs().edit().putString("pref_printer_type", "PAXA920").apply();
		print(p);
		// One print on NeptuneLiteUser records a job per copy, here 2.
		assertEquals(2, NeptuneLiteUser.getPrintedJobs().size());
	}

	@Test
	public void missingLogoOrPrinterFaultStopsThePrintWithoutACrash()
	{
		signInAndSync("ayse", "ayse123");
		TicketPreviewActivity p = preview("BOAT", "ANT", 1, "A", "1001");

		// logo asked for while no ticket logo is stored yet: a message, nothing printed
		new Delete().from(mdlSejourParam.class).execute();
		// The logo is asked for but its rows were deleted above, so the print stops with a toast
		// before PrinterManager gets a page.
		prefs().edit().putBoolean("pref_printer_supported_image", true).putString("pref_printer_type", "CT200").apply();
		print(p);
		assertEquals(p.getString(R.string.err_ticket_logo_notfound), ShadowToast.getTextOfLatestToast());
		assertTrue(PrinterManager.getPrintedPages().isEmpty());

		// the PAX printer fails to start: nothing printed, the next print is refused with a message
		prefs().edit().putBoolean("pref_printer_supported_image", false).putString("pref_printer_type", "PAXA920").apply();
		// The logo is switched off first, so the fault alone is what stops these prints.
		NeptuneLiteUser.setPrinterFault(true);
		print(p);
		print(p);
		// Only the latest toast is read, so this is the second print's message.
		assertEquals(p.getString(R.string.somethings_wrong_from_printer), ShadowToast.getTextOfLatestToast());
		assertTrue(NeptuneLiteUser.getPrintedJobs().isEmpty());
	}
}
