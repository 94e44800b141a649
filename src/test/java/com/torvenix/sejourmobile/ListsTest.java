/*
 * Exercises four list screens (payments by day, sale requests, in-house guests and birthdays) by
 * starting each activity, waiting for its RecyclerView adapter to fill, tapping rows laid out at a
 * fixed size, and checking the adapter's data. Screens that need reference data first run
 * signInAndSync, which blocks until named sync jobs post completion on the global event bus. The
 * helpers read rows straight from BaseRecyclerAdapter and flatten in-house rows to header labels
 * or guest names, so a whole list can be compared in one assertion.
 */
package com.torvenix.sejourmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.ui.activity.BirthDayListActivity;
import com.torvenix.sejourmobile.ui.activity.InHouseListActivity;
import com.torvenix.sejourmobile.ui.activity.PaymentListActivity;
import com.torvenix.sejourmobile.ui.activity.SaleRequestActivity;
import com.torvenix.sejourmobile.ui.activity.TicketActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment list, sale requests, in-house list, birthday list. */
public class ListsTest extends AppTest
{
	/** Notes the sync jobs that report completion. */
	public static class SyncWatch
	{
		/**
		 * A concurrent set, because completion events may be posted from worker threads while the
		 * test thread polls it inside waitFor; a job reporting twice is stored once.
		 */
		final Set<String> done = ConcurrentHashMap.newKeySet();

		@Subscribe
		public void onSync(SyncEvent event)
		{
			// Only COMPLETED counts, so a job that ends any other way never enters the set and the
			// wait on it runs out.
			if (event.getStatus() == JobStatus.COMPLETED) done.add(event.getSyncName());
		}
	}

	static void signInAndSync()
	{
		signIn("ayse", "ayse123");
		SyncWatch watch = new SyncWatch();
		// Registered before syncAllJobs starts, so a job that completes at once still reaches the
		// watcher.
		GlobalBus.getBus().register(watch);
		assertTrue(SejourApplication.getInstance().syncAllJobs());
		// containsAll only requires these three names; other jobs that complete are recorded and
		// ignored.
		waitFor("the sync", () -> watch.done.containsAll(List.of("InHouseSyncJob", "HotelSyncJob", "TourDetailSyncJob")));
		// Unregistering keeps this watcher from collecting events in later tests.
		GlobalBus.getBus().unregister(watch);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> rows(RecyclerView list)
	{
		// An empty list while no adapter is set lets waits poll the size without a null check; T
		// is whatever the caller casts the rows to, so a wrong type fails at the caller's cast.
		return list.getAdapter() == null ? new ArrayList<>() : ((BaseRecyclerAdapter<?, T>) list.getAdapter()).getAllData();
	}

	/** Lays the list out and taps the row at pos. */
	private static void tap(RecyclerView list, int pos)
	{
		// Robolectric does not lay views out by itself, and without measure and layout
		// findViewHolderForAdapterPosition returns null; there is no scrolling, so only rows that
		// fit in 1080x1920 can be tapped.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(pos).itemView.performClick();
		// Runs the click handler and any adapter updates it posted before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> names(RecyclerView list)
	{
		List<String> out = new ArrayList<>();
		for (Object o : rows(list))
		{
			mdlInHouseCustomer c = (mdlInHouseCustomer) o;
			// A header's hotel label already carries the pax count, so a header row reads like "#
			// <HOTEL>   (1 Pax)" and one assertion checks grouping and counts.
			out.add(c.isHeader ? "# " + c.getOtelAdi().trim() : c.getAdi());
		}
		return out;
	}

	@Test
	public void paymentListShowsTheChosenDay()
	{
		signIn("ayse", "ayse123");
		PaymentListActivity a = start(PaymentListActivity.class, PaymentListActivity.newInstance(RuntimeEnvironment.getApplication()));
		RecyclerView list = a.findViewById(R.id.mainList);
		// The screen opens on the current day, which holds one payment in the seeded data.
		waitFor("today's payments", () -> rows(list).size() == 1);
		mdlPaymentInfo today = (mdlPaymentInfo) rows(list).get(0);
		// All fields are joined into one string so a mismatch shows every field at once.
		assertEquals("A-1001 75.0 EUR Y", today.getTicketSerial() + "-" + today.getTicketNo() + " " + today.getPaidAmount() + " " + today.getPaidCurrency() + " " + today.getPaid());

		tap(a.findViewById(R.id.date_recyclerView), 2);
		// Checking the ticket number as well as the size stops a one-row list from the earlier day
		// from passing the wait before the reload.
		waitFor("yesterday's payments", () -> rows(list).size() == 1 && ((mdlPaymentInfo) rows(list).get(0)).getTicketNo() == 1002);
		mdlPaymentInfo yesterday = (mdlPaymentInfo) rows(list).get(0);
		assertEquals("50.0 USD N CreditCard", yesterday.getPaidAmount() + " " + yesterday.getPaidCurrency() + " " + yesterday.getPaid()
				+ " " + yesterday.getPaymentType().name());
	}

	@Test
	public void saleRequestsReserveAndOpenForSale() throws Exception
	{
		signInAndSync();
		SaleRequestActivity a = start(SaleRequestActivity.class, SaleRequestActivity.newInstance(RuntimeEnvironment.getApplication()));
		RecyclerView list = a.findViewById(R.id.data_list);
		waitFor("the requests", () -> rows(list).size() == 2);
		mdlSaleRequests first = (mdlSaleRequests) rows(list).get(0);
		assertEquals("501 Lara Palace", first.getRecID() + " " + first.getHotelName());

		// swipe: the activity's SwipeHelper offers "reserve"; confirm it
		ReportsTest.press(ReportsTest.swipe(list, 0).get(0), 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The size still being 2 shows reserving marks the request rather than removing it; the
		// mark is the Rehber code on the first row.
		waitFor("the reserved request", () -> rows(list).size() == 2 && "RH01".equals(((mdlSaleRequests) rows(list).get(0)).getRehber()));

		tap(list, 0);
		// Advancing the main looper clock one second runs the delayed work that creates the ticket
		// and starts the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
		// executeSingle works because the ticket built from the tapped request is the only one
		// stored in this test.
		mdlTicket ticket = new Select().from(mdlTicket.class).executeSingle();
		assertEquals("BOAT 501 John Smith", ticket.getTour() + " " + ticket.getSaleRequestRecID() + " " + ticket.getName());
		// the request's region and date (two days on), not the tour's first departure
		assertEquals("BOAT / ANT / " + new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 2 * 86400000L)), ticket.getHeader());
		// Three ticket customers means every guest on the request was copied onto the ticket.
		assertEquals(3, new Select().from(mdlTicketCustomer.class).count());
	}

	@Test
	public void inHouseListGroupsAndSearches()
	{
		signInAndSync();
		InHouseListActivity a = start(InHouseListActivity.class, InHouseListActivity.newInstance(RuntimeEnvironment.getApplication()));
		RecyclerView list = a.findViewById(R.id.mainList);
		// check-in today: Hans Mueller (Lara Palace) and Olga Petrova (Lara Garden), headers only until expanded
		assertEquals(List.of("# LARA PALACE   (1 Pax)", "# LARA GARDEN   (1 Pax)"), names(list));

		a.findViewById(R.id.switch_InHouse).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The in-house switch widens the list from today's check-ins to every staying guest, so
		// counts rise and a third hotel appears.
		assertEquals(List.of("# LARA PALACE   (4 Pax)", "# LARA GARDEN   (3 Pax)", "# KEMER BEACH RESORT   (2 Pax)"), names(list));
		// Tapping the header at position 1 expands that group only, inserting its three guests
		// right after it.
		tap(list, 1);
		assertEquals(List.of("# LARA PALACE   (4 Pax)", "# LARA GARDEN   (3 Pax)", "Piet de Vries", "Anna de Vries", "Olga Petrova",
				"# KEMER BEACH RESORT   (2 Pax)"), names(list));

		((EditText) a.findViewById(R.id.search_box)).setText("v1003");
		shadowOf(Looper.getMainLooper()).idle();
		// The lowercase query still matches, the header count falls to the two matching guests,
		// and the group shows expanded.
		assertEquals(List.of("# LARA GARDEN   (2 Pax)", "Piet de Vries", "Anna de Vries"), names(list));

		// check-out tab, then tomorrow in the date strip (index 0 is the month header)
		a.findViewById(R.id.switch_Check_out).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No check-outs on the current day give an empty list.
		assertEquals(List.of(), names(list));
		// The search text is still in force, so the next day's check-outs show only the matching
		// group.
		tap(a.findViewById(R.id.day_recyclerView), 2);
		assertEquals(List.of("# LARA GARDEN   (2 Pax)", "Piet de Vries", "Anna de Vries"), names(list));
	}

	@Test
	public void birthdayListFromTodayByDay() throws Exception
	{
		signInAndSync();
		// a birth date without its time part cannot be read: that guest is left out
		mdlInHouseCustomer undated = new mdlInHouseCustomer();
		undated.setAdi("Undated Guest");
		// A date with no time part, which the screen cannot parse.
		undated.setDogTarihi("1980-05-05");
		undated.save();
		BirthDayListActivity a = start(BirthDayListActivity.class, BirthDayListActivity.newInstance(RuntimeEnvironment.getApplication()));
		RecyclerView list = a.findViewById(R.id.data_list);
		// Any non-empty list will do here, since the synced data decides how many birthdays
		// follow.
		waitFor("the birthdays", () -> rows(list).size() > 0);
		List<String> shown = names(list);
		// The first header uses the pattern " d MMMM  EEE" in English, trimmed, for the current
		// day.
		assertEquals("# " + new SimpleDateFormat(" d MMMM  EEE", Locale.ENGLISH).format(new Date()).trim(), shown.get(0));
		assertEquals("Hans Mueller", shown.get(1));
		assertTrue(!shown.contains("Undated Guest"));
		// The view holder's text is only bound after a layout pass.
		list.measure(1080, 1920);
		list.layout(0, 0, 1080, 1920);
		// born 55 years ago today
		assertEquals("MR Hans Mueller (55)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString());
		// from today on, in day order, each day under one header
		Date last = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// One is added per header and one taken away each time the date moves on, so ending at 1
		// means exactly one header per distinct day; for instance header, today, header, tomorrow
		// gives 1, 1, 2, 1.
		int headers = 0;
		for (Object o : rows(list))
		{
			mdlInHouseCustomer c = (mdlInHouseCustomer) o;
			if (c.isHeader) { headers++; continue; }
			// The guest's name is the failure message, so the row out of order is named.
			assertTrue(c.getAdi(), !c.getDogTarihiDate().before(last));
			if (c.getDogTarihiDate().after(last)) headers--;
			last = c.getDogTarihiDate();
		}
		assertEquals(1, headers);
	}
}
