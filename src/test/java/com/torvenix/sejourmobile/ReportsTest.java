/*
 * Checks the sales report screen: its row list and totals, the statistics overlay, the swipe
 * actions to print again or cancel, and the date and hotel filters. Helpers read the
 * SaleReportAdapter behind the RecyclerView as serial-number strings and read the totals from
 * their TextViews. The swipe buttons are reached by reflection. swipe takes the SwipeHelper out of
 * the list's ItemTouchHelper and asks it for a row's buttons, and press runs a button's stored
 * listener without any drawing or touch. After each tap the main looper is idled, so click
 * handlers and dialogs finish before the next step.
 */
package com.torvenix.sejourmobile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.ui.activity.SaleReportActivity;
import com.torvenix.sejourmobile.ui.activity.TicketPreviewActivity;
import com.torvenix.sejourmobile.ui.adapter.SaleReportAdapter;
import com.torvenix.sejourmobile.ui.customview.component.SwipeHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales report: list, totals, filters, cancel and print again. */
public class ReportsTest extends AppTest
{
	private SaleReportActivity openReport()
	{
		// Waits for at least one row, so a report with no sales would time out here.
		SaleReportActivity a = start(SaleReportActivity.class, SaleReportActivity.newInstance(RuntimeEnvironment.getApplication()));
		waitFor("the report", () -> rows(a).size() > 0);
		return a;
	}

	private static List<String> rows(SaleReportActivity a)
	{
		List<String> out = new ArrayList<>();
		// getAdapter may be null before the first load; the loop guard then yields an empty list.
		SaleReportAdapter adapter = (SaleReportAdapter) ((RecyclerView) a.findViewById(R.id.report_list)).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getItemCount(); i++)
		{
			mdlSaleReport r = adapter.getItemFromPosition(i);
			// The row key is serial and number joined by a dash; for example, serial A and number
			// 1001 give A-1001.
			out.add(r.getBiletSeri() + "-" + r.getBiletNo());
		}
		return out;
	}

	private static String text(SaleReportActivity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The buttons the activity's SwipeHelper offers under row pos of the list. */
	static List<SwipeHelper.UnderlayButton> swipe(RecyclerView list, int pos) throws Exception
	{
		// Measure and layout at 1080x1920 so the row view holders exist for
		// findViewHolderForAdapterPosition.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		// mCallback is ItemTouchHelper's private field; the list's first item decoration is taken
		// to be the ItemTouchHelper, which is an item decoration.
		Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
		callback.setAccessible(true);
		SwipeHelper helper = (SwipeHelper) callback.get(list.getItemDecorationAt(0));
		List<SwipeHelper.UnderlayButton> buttons = new ArrayList<>();
		// Fills the list the way the helper does before drawing, so the order matches the screen:
		// in these tests index 0 is print again and index 1 is cancel.
		helper.instantiateUnderlayButton(list.findViewHolderForAdapterPosition(pos), buttons);
		return buttons;
	}

	/** Runs the button's own click listener for row pos, as a tap on the drawn button does. */
	static void press(SwipeHelper.UnderlayButton button, int pos) throws Exception
	{
		// clickListener is read by reflection and then called with the row position, as a tap
		// would.
		Field listener = SwipeHelper.UnderlayButton.class.getDeclaredField("clickListener");
		listener.setAccessible(true);
		((SwipeHelper.UnderlayButtonClickListener) listener.get(button)).onClick(pos);
	}

	/** Taps a view and lets the main looper run (ButterKnife ignores a second tap before that). */
	private static void click(SaleReportActivity a, int id)
	{
		a.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void pickDate(SaleReportActivity a, int id, Calendar day)
	{
		click(a, id);
		// The tap opens the picker as the latest dialog; the cast fails if some other dialog
		// opened instead.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months are 0-based, as DatePicker's are, so the month passes through unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static String dialogMessage(Dialog d)
	{
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void reportListsTodaysSalesWithTotals()
	{
		signIn("ayse", "ayse123");
		SaleReportActivity a = openReport();
		// Only today's sale shows by default; the adult, child and cancelled-adult totals are 2, 1
		// and 0.
		assertEquals(List.of("A-1001"), rows(a));
		assertEquals("2", text(a, R.id.adl_total));
		assertEquals("1", text(a, R.id.chd_total));
		assertEquals("0", text(a, R.id.adl_total_cancel));
		// The subtotal fills in later than the counts, so it is waited for rather than asserted at
		// once.
		waitFor("the subtotal", () -> text(a, R.id.price_total).contains("EUR"));
		// Counts live Timer- threads before the statistics open; opening them starts one more for
		// the row.
		long timers = timers();
		click(a, R.id.bottom_layout);
		RecyclerView stats = a.findViewById(R.id.guide_recycler);
		assertEquals(1, stats.getAdapter().getItemCount());
		assertEquals(timers + 1, timers());
		// a tap beside the statistics closes them, and their row's timer ends
		View overlay = stats;
		while (((View) overlay.getParent()).getId() != android.R.id.content) overlay = (View) overlay.getParent();
		// The loop above climbed to the direct child of the content frame, the overlay holding the
		// statistics; its click closes them.
		overlay.performClick();
		// The count must come back to where it was, which means the row's timer thread has
		// stopped.
		waitFor("the row's timer to end", () -> timers() == timers);
	}

	/** Live timer threads. */
	private static long timers()
	{
		// java.util.Timer names its threads Timer-N by default, so this counts live timers
		// anywhere in the process, not only this screen's.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-") && t.isAlive()).count();
	}

	@Test
	public void cancelAsksSendsAndReloads() throws Exception
	{
		signIn("ayse", "ayse123");
		// A second report opened before the cancel keeps the old list; it is used at the end to
		// cancel the same sale again.
		SaleReportActivity other = openReport();
		SaleReportActivity a = openReport();
		List<SwipeHelper.UnderlayButton> buttons = swipe(a.findViewById(R.id.report_list), 0);
		// A sale not yet cancelled offers two buttons.
		assertEquals(2, buttons.size());
		press(buttons.get(1), 0);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the reload the 2 adults move from the sale total to the cancelled total: adl_total
		// becomes 0 and adl_total_cancel becomes 2.
		waitFor("the reload", () -> "2".equals(text(a, R.id.adl_total_cancel)));
		assertEquals("0", text(a, R.id.adl_total));
		waitFor("the success message", () -> dialogMessage(ShadowDialog.getLatestDialog()).equals(a.getString(R.string.successfully)));
		// A cancelled row keeps only one swipe button, because cancel is no longer offered.
		assertEquals(1, swipe(a.findViewById(R.id.report_list), 0).size());

		// The stale screen still offers cancel; the second cancel of the same sale must be refused
		// with an already cancelled message.
		press(swipe(other.findViewById(R.id.report_list), 0).get(1), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the refusal", () -> dialogMessage(ShadowDialog.getLatestDialog()).contains("already cancelled"));
	}

	@Test
	public void printAgainOpensThePreviewInReprintMode() throws Exception
	{
		signIn("ayse", "ayse123");
		SaleReportActivity a = openReport();
		// Button 0 is print again.
		press(swipe(a.findViewById(R.id.report_list), 0).get(0), 0);
		waitFor("the preview", () -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TicketPreviewActivity.class.getName(), next.getComponent().getClassName());
		// RePrintMode 1 opens the preview as a reprint.
		assertEquals(1, next.getIntExtra("RePrintMode", 0));
		List<mdlTicketReport> saved = new Select().from(mdlTicketReport.class).execute();
		assertEquals(1, saved.size());
		// Reprinting stores exactly one mdlTicketReport, and its CPCL text carries COPY.
		assertTrue(saved.get(0).getCPCL().contains("COPY"));
	}

	@Test
	public void filtersSelectTheDateRanges()
	{
		// This sync gives two sales, where a plain signIn shows one.
		ListsTest.signInAndSync();
		SaleReportActivity a = openReport();
		// all_sales widens the date filter and update runs the query; the two rows add up to 4
		// adults.
		click(a, R.id.all_sales);
		click(a, R.id.update);
		waitFor("all sales", () -> rows(a).size() == 2);
		assertEquals("4", text(a, R.id.adl_total));
		// the subtotal turns through the currencies, one sum each
		waitFor("the USD subtotal", () -> text(a, R.id.price_total).equals("81.00 USD"));
		waitFor("the EUR subtotal", () -> text(a, R.id.price_total).equals("75.00 EUR"));

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// With both ends of the tour date range set to tomorrow, only A-1001 remains.
		pickDate(a, R.id.tour_begdate, tomorrow);
		pickDate(a, R.id.tour_enddate, tomorrow);
		click(a, R.id.update);
		waitFor("tomorrow's tours", () -> rows(a).size() == 1);
		assertEquals(List.of("A-1001"), rows(a));

		// all tour dates again, and a hotel picked from the filter list
		click(a, R.id.all_tour);
		// The spinner opens a dialog with a ListView; the loop below scans it for the wanted text
		// and ends in an index error if the item is missing.
		click(a, R.id.hotelspinner);
		ListView hotels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		int i = 0;
		while (!hotels.getItemAtPosition(i).toString().equals("Lara Garden")) i++;
		hotels.performItemClick(null, i, i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Lara Garden", text(a, R.id.hotelspinner));
		click(a, R.id.update);
		waitFor("the hotel's sales", () -> rows(a).equals(List.of("A-1002")));
		// The picked hotel has one sale, in USD, so its subtotal is 81.00 USD.
		waitFor("the hotel's subtotal", () -> text(a, R.id.price_total).equals("81.00 USD"));

		// with no active user the report is refused, and the loading goes
		com.torvenix.sejourmobile.core.SejourApplication.getInstance().getSessionManager().setActiveUser(null);
		// With the user cleared, update must show err_null_user_active in an alert and must not
		// leave the loading indicator on.
		click(a, R.id.update);
		waitFor("the refusal", () -> PaxPaymentTest.alert() != null && ((TextView) PaxPaymentTest.alert().findViewById(android.R.id.message))
				.getText().toString().equals(a.getString(R.string.err_null_user_active)));
		assertFalse(loading());
	}

	private static <T extends View> T find(View v, Class<T> type)
	{
		// Searches depth-first, the view itself and then each child in order; it returns null when
		// nothing of the type is found.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
		{
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}
}
