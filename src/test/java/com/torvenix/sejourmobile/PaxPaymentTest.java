/*
 * Runs a tour sale through to a card payment on a terminal. Setup starts an AcceptPosServer,
 * resets PaxEdcStandIn, signs in and syncs, waits for tour, guest and operator data, and stores
 * the printer type and merchant and terminal IDs. tickets builds a priced ticket screen through
 * the tour sale screen, payWithPax picks the terminal option on save, and terminal passes intents
 * and results between TicketActivity, MiddleActivity and the payment app. Tests cover the approved
 * path, a decline, an unreachable cloud, and two refusals made before any terminal call;
 * PaxEdcStandIn.approveNext must be called before terminal or the payment is declined.
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.galdero.accept.acceptpossdk.MiddleActivity;
import com.pax.edc.opensdk.PaxEdcStandIn;
import com.pax.edc.opensdk.TransResponse;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.ui.activity.TicketActivity;
import com.torvenix.sejourmobile.ui.activity.TicketEditActivity;
import com.torvenix.sejourmobile.ui.activity.TicketPreviewActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;
import com.torvenix.sejourmobile.ui.adapter.TourDetailAdapter;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import stubs.backend.AcceptPosServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Card payment on the PAX A920 through the Accept POS cloud and the PAX payment app. */
public class PaxPaymentTest extends AppTest
{
	private AcceptPosServer accept;

	@Before
	public void startAccept() throws Exception
	{
		accept = AcceptPosServer.start();
		PaxEdcStandIn.reset();
		PrinterTest.signInAndSync("ayse", "ayse123");
		// Sync data arrives asynchronously, so all three tables are waited for before any sale
		// starts.
		waitFor("the sale data", () -> new Select().from(mdlTourDetail.class).count() > 0
				&& new Select().from(mdlInHouseCustomer.class).count() > 0 && new Select().from(mdlTourOperator.class).count() > 0);
		// These merchant and terminal IDs reappear in the card2 request the approved-payment test
		// checks.
		PrinterTest.prefs().edit().putString("pref_printer_type", "PAXA920").putString("pref_external_content_merchant_id", "M-77")
				.putString("pref_external_content_terminal_id", "T-5").apply();
	}

	@After
	public void stopAccept()
	{
		accept.stop();
	}

	@SuppressWarnings("unchecked")
	private static <T> void tapRow(RecyclerView list, Predicate<T> which)
	{
		// Unchecked: the predicate's type must match the adapter's row type, or its call throws
		// ClassCastException.
		List<T> data = ((BaseRecyclerAdapter<?, T>) list.getAdapter()).getAllData();
		for (int i = 0; i < data.size(); i++)
		{
			if (which.test(data.get(i)))
			{
				// An effectively final copy of i for the lambda.
				int pos = i;
				// scrolled again while the row is missing: a second load of the list sets the adapter anew, at the top
				waitFor("row " + pos, () -> {
					if (list.findViewHolderForAdapterPosition(pos) != null) return true;
					list.scrollToPosition(pos);
					return false;
				});
				list.findViewHolderForAdapterPosition(pos).itemView.performClick();
				waitFor("the tap", () -> true);
				return;
			}
		}
		// Reached only when no row matches the predicate.
		fail("no such row");
	}

	/** Tour sale for John Smith's party on a Boat Trip (and the other tours given), then its priced ticket list. */
	private TicketActivity tickets(String... more)
	{
		TourSaleActivity sale = start(TourSaleActivity.class, TourSaleActivity.newInstance(RuntimeEnvironment.getApplication(), "", ""));
		RecyclerView list = sale.findViewById(R.id.mainList);
		waitFor("the in-house list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		tapRow(list, (mdlInHouseCustomer c) -> "John Smith".equals(c.getAdi()));
		// The same RecyclerView is given a TourDetailAdapter, so the wait checks the adapter type
		// and not only its size.
		sale.findViewById(R.id.switch_tour).performClick();
		waitFor("the tour list", () -> list.getAdapter() instanceof TourDetailAdapter && list.getAdapter().getItemCount() > 0);
		tapRow(list, (mdlTourDetail t) -> "BOAT".equals(t.getTur()) && "ANT".equals(t.getBolge()));
		// Each extra tour is picked in region ANT, like the boat trip.
		for (String tour : more) tapRow(list, (mdlTourDetail t) -> tour.equals(t.getTur()) && "ANT".equals(t.getBolge()));
		sale.findViewById(R.id.next).performClick();
		// the screen opens after a short delay of the main looper's clock
		waitFor("the ticket screen", () -> {
			// Each poll advances the main looper clock by 100 ms so the delayed start can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(sale).peekNextStartedActivity() != null;
		});
		TicketActivity t = start(TicketActivity.class, shadowOf(sale).getNextStartedActivity());
		// Clearing keeps the intent already consumed here from being seen by later
		// started-activity checks.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The count of priced tickets must equal 1 plus the extra tours, so every chosen tour has
		// a price before payment.
		waitForQuiet("the price", () -> {
			mdlTicket k = new Select().from(mdlTicket.class).where("Tour = 'BOAT'").executeSingle();
			return k != null && k.getNetPrice() > 0 && "EUR".equals(k.getCurrency()) && !loading()
					&& new Select().from(mdlTicket.class).where("NetPrice > 0").count() == 1 + more.length;
		});
		return t;
	}

	/** The alert dialog showing last (loading dialogs left out). */
	static AlertDialog alert()
	{
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Scanned newest first, skipping dismissed dialogs and any that are not AlertDialogs.
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
		return null;
	}

	private static String message()
	{
		TextView m = alert() == null ? null : alert().findViewById(android.R.id.message);
		// Empty rather than null, so callers can use equals and contains directly.
		return m == null ? "" : m.getText().toString();
	}

	private static boolean previewStarted(Activity a)
	{
		// Drains every started intent, so a later call only sees activities started after this
		// one.
		for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity())
			if (i.getComponent() != null && TicketPreviewActivity.class.getName().equals(i.getComponent().getClassName())) return true;
		return false;
	}

	/** Save ▸ PAX A920. */
	private static void payWithPax(TicketActivity t)
	{
		t.findViewById(R.id.save).performClick();
		waitFor("the payment options", () -> alert() != null && alert().getListView() != null);
		ListView options = alert().getListView();
		// Position 1 of the save options must be the terminal payment; performItemClick passes
		// position 1 and id 1.
		assertEquals("Pay with PAX A920", String.valueOf(options.getAdapter().getItem(1)));
		options.performItemClick(null, 1, 1);
	}

	/** The cloud's card2 answer opens MiddleActivity; the PAX payment app answers it; its result goes back to the ticket screen. */
	private static MiddleActivity terminal(TicketActivity t)
	{
		waitFor("the terminal screen", () -> shadowOf(t).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult forResult = shadowOf(t).getNextStartedActivityForResult();
		// The ticket screen starts the terminal screen with request code 1234.
		assertEquals(1234, forResult.requestCode);
		MiddleActivity m = Robolectric.buildActivity(MiddleActivity.class, forResult.intent).setup().get();
		// MiddleActivity starts the payment app for a result as soon as it is set up.
		Intent edc = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(PaxEdcStandIn.PAYMENT_APP_PACKAGE, edc.getPackage());
		// RESULT_OK with an empty intent; whether the outcome is approved depends on
		// PaxEdcStandIn, not on this code.
		shadowOf(m).receiveResult(edc, Activity.RESULT_OK, new Intent());
		// MiddleActivity finishes once the cloud answers its notification call.
		waitFor("the cloud's notification answer", m::isFinishing);
		// MiddleActivity's result goes to the ticket screen as the answer to its original request.
		shadowOf(t).receiveResult(forResult.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		return m;
	}

	@Test
	public void approvedPaymentCompletesTheSaleWithTheCardReference()
	{
		TicketActivity t = tickets();
		mdlTicket ticket = new Select().from(mdlTicket.class).executeSingle();
		int sales = server.rows("sales").size();
		payWithPax(t);
		PaxEdcStandIn.approveNext();
		terminal(t);
		waitFor("the ticket preview", () -> previewStarted(t));
		List<String> calls = accept.calls();
		// Cents are rounded, not truncated, for example 37.5 gives 3750, so float error like
		// 3749.9999 cannot shift the amount.
		long cents = Math.round(ticket.getNetPrice() * 100);
		// The first cloud call must be card2, carrying the amount in cents, the currency, and the
		// merchant and terminal IDs set up earlier.
		assertTrue(calls.get(0), calls.get(0).startsWith("card2 ") && calls.get(0).contains("\"amount_cents\":" + cents)
				&& calls.get(0).contains("\"currency\":\"EUR\"") && calls.get(0).contains("\"merchant_id\":\"M-77\"")
				&& calls.get(0).contains("\"terminal_id\":\"T-5\"") && calls.get(0).contains("\"api_key\":\"stub-accept-key-101\""));
		assertTrue(calls.get(1).startsWith("notification2 "));
		String ref = ((TransResponse) PaxEdcStandIn.getLastResponse()).getRefNo();
		List<String> after = server.rows("sales");
		assertEquals(sales + 1, after.size());
		String sold = after.get(after.size() - 1);
		// The uploaded sale must carry the card reference the payment app returned, with payment
		// type K.
		assertTrue(sold, sold.contains("\"Tur\":\"BOAT\"") && sold.contains("\"CCRefNo\":\"" + ref + "\"") && sold.contains("\"OdemeTipi\":\"K\""));
	}

	@Test
	public void declinedPaymentLeavesTheTicketsUnsold()
	{
		TicketActivity t = tickets();
		int sales = server.rows("sales").size();
		payWithPax(t);
		// No approveNext here, so the payment app answers with a decline.
		terminal(t);
		waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Declined (DECLINED)", ShadowToast.getTextOfLatestToast());
		waitFor("a moment", () -> true);
		// The sale count being unchanged shows a decline sends no sale.
		assertEquals(sales, server.rows("sales").size());
		assertFalse(previewStarted(t));
		// The ticket stays stored locally after the decline.
		assertEquals(1, new Select().from(mdlTicket.class).count());
	}

	/** With the cloud out of reach, the terminal's notification and then the card request each end in the failure message. */
	@Test
	public void unreachableCloudEndsThePaymentWithAMessage()
	{
		TicketActivity t = tickets();
		int sales = server.rows("sales").size();
		payWithPax(t);
		PaxEdcStandIn.approveNext();
		// The terminal screen is started before the server stops, so the card request succeeded
		// and only the notification call fails.
		waitFor("the terminal screen", () -> shadowOf(t).peekNextStartedActivityForResult() != null);
		accept.stop();
		terminal(t);
		waitFor("the message", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Payment with PAX A920 failed.", ShadowToast.getTextOfLatestToast());
		// A second attempt fails at the card request itself, and this failure comes as an alert
		// message instead of a toast.
		payWithPax(t);
		waitFor("the message", () -> message().equals("Payment with PAX A920 failed."));
		assertEquals(sales, server.rows("sales").size());
	}

	@Test
	public void unsupportedCurrencyIsRefusedBeforeTheTerminalIsCalled()
	{
		TicketActivity t = tickets();
		// the ticket editor: a special price in Turkish lira
		RecyclerView list = t.findViewById(R.id.ticket_list);
		waitFor("the ticket card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
		tapRow(list, (mdlTicket k) -> "BOAT".equals(k.getTour()));
		ShadowActivity.IntentForResult edit = shadowOf(t).getNextStartedActivityForResult();
		TicketEditActivity e = start(TicketEditActivity.class, edit.intent);
		waitFor("the editor", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The editor has loaded its ticket once the tour field ends with the region.
			return ((TextView) e.findViewById(R.id.tour)).getText().toString().endsWith(" / ANT");
		});
		((SpecialTextInputLayout) e.findViewById(R.id.specialPrice)).getEditText().setText("1500");
		((TextView) e.findViewById(R.id.specialCurreny)).setText("TRY");
		e.findViewById(R.id.save).performClick();
		waitFor("the editor's result", e::isFinishing);
		// The editor's result goes to the ticket screen as the answer to its request.
		shadowOf(t).receiveResult(edit.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		waitFor("the special price", () -> "TRY".equals(new Select().from(mdlTicket.class).<mdlTicket>executeSingle().getCurrency()));

		payWithPax(t);
		// Only the text shown in the alert is checked: the refusal names the unsupported currency.
		waitFor("the message", () -> message().contains("TRY"));
		assertTrue(message().startsWith("Some currencies not supported for Pax A920."));
		// No cloud call and no payment app request show the refusal came before the terminal was
		// used.
		assertTrue(accept.calls().isEmpty());
		assertTrue(PaxEdcStandIn.getRequests().isEmpty());
	}

	@Test
	public void ticketsInTwoCurrenciesAreRefusedBeforeTheTerminalIsCalled()
	{
		// a Boat Trip in EUR and a Jeep Safari in USD: one amount can't be charged in one currency
		TicketActivity t = tickets("JEEP");
		payWithPax(t);
		waitFor("the message", () -> message().contains("USD"));
		// Both currencies are listed, joined as "EUR, USD".
		assertTrue(message(), message().contains("EUR, USD"));
		assertTrue(accept.calls().isEmpty());
		assertTrue(PaxEdcStandIn.getRequests().isEmpty());
	}
}
