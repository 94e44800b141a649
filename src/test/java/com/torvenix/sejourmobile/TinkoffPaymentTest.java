/*
 * Tests the QR payment screen against data from a real login sync. Each test syncs, writes local
 * mdlTicket and mdlTicketCustomer rows built from a synced departure and one voucher's in-house
 * guests, then starts TinkoffPaymentActivity with an amount and a code. TinkoffStandIn records the
 * payments the screen opens and decides when one counts as paid. The test advances the paused main
 * looper by hand so the screen's timed work runs, and checks the server's "sales" rows to see
 * whether a sale was posted. The QR is read as the last HTML loaded into the fragment's WebView,
 * and a started TicketPreviewActivity marks a finished sale.
 */
package com.torvenix.sejourmobile;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.activity.MainActivity;
import com.torvenix.sejourmobile.ui.activity.TicketPreviewActivity;
import com.torvenix.sejourmobile.ui.activity.TinkoffPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.tinkoff.acquiring.sdk.TinkoffStandIn;
import ru.tinkoff.acquiring.sdk.models.enums.ResponseStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tinkoff QR payment screen: QR from the billing stand-in, unpaid until confirmed, then the sale. */
public class TinkoffPaymentTest extends AppTest
{
	/**
	 * Clearing TinkoffStandIn before each test means lastPaymentId, payments() and the payment
	 * statuses hold only this test's payment, so payments().get(0) is the payment opened here.
	 */
	@Before
	public void resetBilling()
	{
		TinkoffStandIn.reset();
	}

	@Test
	public void qrStaysUnpaidUntilConfirmedThenTheSaleIsMade()
	{
		syncAs("ayse", "ayse123");
		// The ticket's price of 60 matches the 60.0 passed to the screen below.
		ticketForVoucher("V1001", 60);
		int salesBefore = server.rows("sales").size();
		TinkoffPaymentActivity screen = start(TinkoffPaymentActivity.class,
				TinkoffPaymentActivity.Companion.newInstance(SejourApplication.getInstance(), 60.0, "H01"));

		waitFor("the QR image", () -> qrHtml(screen) != null);
		assertTrue(qrHtml(screen).contains("<svg"));
		long paymentId = TinkoffStandIn.lastPaymentId();
		assertEquals(ResponseStatus.FORM_SHOWED, TinkoffStandIn.statusOf(paymentId));
		assertEquals("1194801DEMO", TinkoffStandIn.payments().get(0).getTerminalKey());
		// The amount goes out in hundredths: 60.0 EUR becomes 6000.
		assertEquals(6000L, TinkoffStandIn.payments().get(0).getAmount());

		// a minute of polling while the stand-in answers unpaid: no sale, the attempt is logged
		for (int i = 0; i < 60; i++) passSeconds(1);
		assertEquals(salesBefore, server.rows("sales").size());
		// While the payment is open, a single mdlIsTicketSaleSuccess row holds its id; after the
		// sale it is gone.
		mdlIsTicketSaleSuccess pending = new Select().from(mdlIsTicketSaleSuccess.class).executeSingle();
		assertEquals(paymentId, (long) pending.getPaymentId());
		// startedTicketPreview takes intents off the started-activity queue, so the later wait
		// only sees activities started after this point.
		assertFalse(startedTicketPreview(screen));

		assertTrue(TinkoffStandIn.confirmPayment(paymentId));
		// Time moves forward inside the condition, so each poll of waitFor gives the screen's
		// timed work a chance to run; without it, the confirmation would never be noticed.
		waitFor("the sale", () -> { passSeconds(1); return server.rows("sales").size() > salesBefore; });
		assertEquals(salesBefore + 1, server.rows("sales").size());
		// The first row after the earlier count is this sale, as new rows are added at the end.
		JsonObject sale = JsonParser.parseString(server.rows("sales").get(salesBefore)).getAsJsonObject();
		assertEquals("T", sale.get("OdemeTipi").getAsString());
		// The payment id goes into CCRefNo as a decimal string.
		assertEquals(String.valueOf(paymentId), sale.get("CCRefNo").getAsString());
		JsonObject payment = sale.getAsJsonArray("Payments").get(0).getAsJsonObject();
		assertEquals("T", payment.get("OdemeTipi").getAsString());
		assertEquals(60.0, payment.get("Tutar").getAsDouble(), 0.001);
		assertEquals("EUR", payment.get("Doviz").getAsString());
		waitFor("the ticket preview", () -> startedTicketPreview(screen));
		assertNull(new Select().from(mdlIsTicketSaleSuccess.class).executeSingle());
	}

	@Test
	public void aCompanyWithoutTinkoffTerminalGetsTheErrorScreen()
	{
		syncAs("mehmet", "mehmet123");
		ticketForVoucher("V1006", 40);
		TinkoffPaymentActivity screen = start(TinkoffPaymentActivity.class,
				TinkoffPaymentActivity.Companion.newInstance(SejourApplication.getInstance(), 40.0, "H05"));

		// The fragment may not exist yet, so the null check comes before its error layout is read.
		waitFor("the error screen", () -> qrFragment(screen) != null
				&& qrFragment(screen).getView().findViewById(R.id.ll_qr_code_error).getVisibility() == View.VISIBLE);
		assertEquals("Error Occured", ((TextView) qrFragment(screen).getView().findViewById(R.id.tv_qr_code_error)).getText().toString());
		// No payment reached TinkoffStandIn and no QR HTML was loaded, so the screen stopped
		// before opening a payment.
		assertTrue(TinkoffStandIn.payments().isEmpty());
		assertNull(qrHtml(screen));
	}

	/**
	 * Two tickets of 3 and 1 people, no leader saved, the second from a sale request and no active user when it is paid:
	 * the order counts 4 people, each payment row has its own ticket's price, and the sale ends in the preview.
	 */
	@Test
	public void eachTicketIsPaidAtItsOwnPrice()
	{
		syncAs("ayse", "ayse123");
		// Ids 1 and 2 keep the two tickets and their customers apart, and no customer is saved as
		// leader.
		ticketForVoucher("V1001", 60, 1, false);
		ticketForVoucher("V1002", 40, 2, false);
		// Id 2 is the second ticket saved just above.
		mdlTicket fromRequest = new Select().from(mdlTicket.class).where("Id=?", 2).executeSingle();
		fromRequest.setSaleRequestRecID(501);
		fromRequest.save();
		int salesBefore = server.rows("sales").size();
		TinkoffPaymentActivity screen = start(TinkoffPaymentActivity.class,
				TinkoffPaymentActivity.Companion.newInstance(SejourApplication.getInstance(), 100.0, "H01"));

		waitFor("the QR image", () -> qrHtml(screen) != null);
		long paymentId = TinkoffStandIn.lastPaymentId();
		// PersonCount counts every customer of both tickets, 3 + 1 = 4, and is sent as a string.
		assertEquals("4", TinkoffStandIn.payments().get(0).getData().get("PersonCount"));
		// The active user is cleared after the QR is shown and before confirmation, so the sales
		// are posted without one.
		SejourApplication.getInstance().getSessionManager().setActiveUser(null);
		assertTrue(TinkoffStandIn.confirmPayment(paymentId));
		waitFor("the sales", () -> { passSeconds(1); return server.rows("sales").size() >= salesBefore + 2; });
		Set<Double> paid = new HashSet<>();
		// The two new rows are compared as a set, because the test does not fix which ticket's
		// sale comes first.
		for (String row : server.rows("sales").subList(salesBefore, salesBefore + 2))
			paid.add(JsonParser.parseString(row).getAsJsonObject().getAsJsonArray("Payments").get(0).getAsJsonObject().get("Tutar").getAsDouble());
		assertEquals(new HashSet<>(Arrays.asList(60.0, 40.0)), paid);
		waitFor("the ticket preview", () -> startedTicketPreview(screen));
	}

	// ---- helpers

	private static void syncAs(String user, String password)
	{
		start(MainActivity.class, signIn(user, password));
		// Waits only for the completion flag; the job statuses are not checked here.
		waitFor("the sync", () -> SejourApplication.getInstance().isDidLoginSyncComplete());
	}

	/** One ticket for the voucher's guests on the first synced tour date, priced at net EUR (as the ticket screen leaves it). */
	private static void ticketForVoucher(String voucher, double net)
	{
		// Uses ticket id 1 and marks the voucher's first guest as leader.
		ticketForVoucher(voucher, net, 1, true);
	}

	private static void ticketForVoucher(String voucher, double net, int ticketId, boolean leader)
	{
		// All tickets use the first departure row the query returns.
		mdlTourDetail tour = new Select().from(mdlTourDetail.class).executeSingle();
		// An unknown voucher gives an empty list, and guests.get(0) then throws
		// IndexOutOfBoundsException.
		List<mdlInHouseCustomer> guests = new Select().from(mdlInHouseCustomer.class).where("Voucher='" + voucher + "'").execute();
		mdlTicket ticket = new mdlTicket();
		ticket.setId(ticketId);
		ticket.setTour(tour.getTur());
		ticket.setRegion(tour.getBolge());
		ticket.setDate(UtilsDate.getDateToStr(tour.getTarih(), "dd/MM/yyyy"));
		ticket.setTitle(guests.get(0).getUnvan());
		ticket.setName(guests.get(0).getAdi());
		// Every guest is counted as an adult; no child counts are set.
		ticket.setAdult(guests.size());
		ticket.setPrice(net);
		ticket.setNetPrice(net);
		ticket.setCurrency("EUR");
		ticket.save();
		// Customer ids start at ticketId × 100, so ticket 1 gives 100, 101, 102 and ticket 2 gives
		// 200. The two tickets' customers stay apart while a voucher has fewer than 100 guests.
		int id = ticketId * 100;
		for (mdlInHouseCustomer g : guests)
		{
			mdlTicketCustomer c = new mdlTicketCustomer();
			// The tour id on each customer is the ticket's id, which links the customer to its
			// ticket.
			c.setTourID(ticketId);
			c.setId(id++);
			c.setTurop(g.getTurop());
			c.setVoucher(g.getVoucher());
			c.setTitle(g.getUnvan());
			c.setName(g.getAdi());
			c.setOtel(g.getOtel());
			c.setAge(30);
			// Reference equality picks the list's first element, so at most one guest per ticket
			// is the leader.
			c.setLeader(leader && g == guests.get(0));
			c.setPhoneNumber("+44 7700 900001");
			c.save();
		}
	}

	private static void passSeconds(int seconds)
	{
		// Moves the paused main looper's clock forward and runs every task that falls due in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Fragment qrFragment(TinkoffPaymentActivity screen)
	{
		return screen.getSupportFragmentManager().findFragmentById(R.id.qr_code_fragment);
	}

	private static String qrHtml(TinkoffPaymentActivity screen)
	{
		Fragment f = qrFragment(screen);
		if (f == null || f.getView() == null) return null;
		// Gives the arguments of the last loadDataWithBaseURL call on the QR WebView, or null if
		// nothing has been loaded yet.
		ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) f.getView().findViewById(R.id.acq_static_qr_wv)).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	/**
	 * Takes started intents off the queue until it finds a TicketPreviewActivity. Intents ahead of
	 * that one are lost, and any after it stay queued.
	 */
	private static boolean startedTicketPreview(TinkoffPaymentActivity screen)
	{
		android.content.Intent next;
		while ((next = shadowOf(screen).getNextStartedActivity()) != null)
		{
			// Implicit intents have no component, so they are compared as null and never match.
			if (TicketPreviewActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) return true;
		}
		return false;
	}
}
