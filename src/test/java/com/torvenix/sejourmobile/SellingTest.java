/*
 * Walks the selling flow end to end: the tour sale screen, the ticket screen with prices, the
 * ticket editor, the payment screen and the ticket preview. Each test signs in, syncs until the
 * reference tables are filled and picks a guest and tours on TourSaleActivity. It then takes the
 * started Intent and starts the next activity itself, since Robolectric only records started
 * activities. Checks read the stored mdlTicket, mdlTicketCustomer and mdlTicketPreview rows and
 * the JSON rows server.rows("sales") returns. Waits go through await, which also moves the main
 * looper's clock on so delayed posts run, and every tap idles the looper.
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.*;
import com.torvenix.sejourmobile.ui.activity.*;
import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.ui.adapter.TourDetailAdapter;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Selling: tour sale, new tour date, tickets and prices, ticket edit, delete, sale, preview. */
public class SellingTest extends AppTest
{
	/** Signs in and runs the app's sync, waiting until the reference tables are filled. */
	private static void signInAndSync(String user, String password)
	{
		signIn(user, password);
		assertTrue(SejourApplication.getInstance().syncAllJobs());
		// Every one of these tables must hold rows, and the app's currency list must be non-empty,
		// before a test opens the sale screens.
		Class<?>[] tables = {mdlMobileParams.class, mdlCurrency.class, mdlTourDef.class, mdlTourDetail.class, mdlTourPackage.class,
				mdlInHouseCustomer.class, mdlTourOperator.class, mdlTourDepar.class, mdlTourOutDays.class, mdlHotel.class, mdlRehTur.class};
		await("the sync", () -> {
			for (Class<?> t : tables)
			{
				// The array holds Class<?>, so each class is cast unchecked to the Model class
				// that from() takes.
				@SuppressWarnings("unchecked") Class<? extends Model> m = (Class<? extends Model>) t;
				if (new Select().from(m).count() == 0) return false;
			}
			return !SejourApplication.getInstance().getCurrencyList().isEmpty();
		});
	}

	private static TourSaleActivity startTourSale()
	{
		TourSaleActivity sale = start(TourSaleActivity.class, TourSaleActivity.newInstance(RuntimeEnvironment.getApplication(), "", ""));
		// The screen first shows the in-house guests and counts as ready once that list has a row.
		await("the in-house list", () -> list(sale).getAdapter() != null && list(sale).getAdapter().getItemCount() > 0);
		return sale;
	}

	private static RecyclerView list(Activity a)
	{
		return a.findViewById(R.id.mainList);
	}

	/** Taps the first row of the list whose item matches. */
	@SuppressWarnings("unchecked")
	private static <T> void tapRow(RecyclerView list, Predicate<T> which)
	{
		// Reads the adapter's data rather than the views, so a row off screen is still found;
		// row() then scrolls to it.
		List<T> data = ((BaseRecyclerAdapter<?, T>) list.getAdapter()).getAllData();
		int i = 0;
		while (i < data.size() && !which.test(data.get(i))) i++;
		// Fails the test when nothing matches, instead of clicking past the end.
		assertTrue("no such row", i < data.size());
		click(row(list, i, 0));
	}

	/** Picks the item with this text in the showing filter dialog. */
	private static void pick(String text)
	{
		// Idles first so the dialog the previous tap opened is showing.
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		ListView lv = find(d.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
		{
			// Items are compared by their exact String.valueOf text.
			if (String.valueOf(lv.getAdapter().getItem(i)).equals(text))
			{
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		fail("no item " + text);
	}

	private static <V extends View> V find(View v, Class<V> type)
	{
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
		{
			V found = find(((android.view.ViewGroup) v).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	private static void click(View v)
	{
		v.performClick();
		idle();
	}

	private static void idle()
	{
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** waitFor that also lets the main looper's clock run, for the app's delayed posts. */
	private static void await(String what, java.util.function.BooleanSupplier condition)
	{
		waitFor(what, () -> {
			// Each check moves the looper clock on by 100 ms, so a post delayed by n ms runs after
			// about n/100 checks.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	/** The message of a showing alert dialog that contains the text, or null. */
	private static String shownMessage(String part)
	{
		for (Dialog d : ShadowDialog.getShownDialogs())
		{
			// Dismissed dialogs stay in getShownDialogs, so only the ones still showing are read.
			TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
			if (m != null && m.getText().toString().contains(part)) return m.getText().toString();
		}
		return null;
	}

	private static String str(int id)
	{
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The showing dialog's button (DialogInterface.BUTTON_...). */
	private static void press(int which)
	{
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
	}

	private static boolean tour(mdlTourDetail t, String tur, String bolge)
	{
		return tur.equals(t.getTur()) && bolge.equals(t.getBolge());
	}

	/** Tour sale: picks the guest (if any) and the tour dates (tour, region pairs), presses next; the ticket screen's Intent. */
	private static Intent sell(TourSaleActivity sale, String guest, String... tours)
	{
		// With a null guest, no guest row is tapped.
		if (guest != null) tapRow(list(sale), (mdlInHouseCustomer c) -> guest.equals(c.getAdi()));
		click(sale.findViewById(R.id.switch_tour));
		await("tour list", () -> list(sale).getAdapter() instanceof TourDetailAdapter
				&& list(sale).getAdapter().getItemCount() > 0);
		// tours holds tour and region pairs, so PAM, ANT, BOAT, ANT means two tours; an odd count
		// ends in an index error at tours[i + 1].
		for (int i = 0; i < tours.length; i += 2)
		{
			String tur = tours[i], bolge = tours[i + 1];
			tapRow(list(sale), (mdlTourDetail t) -> tour(t, tur, bolge));
		}
		// Next builds the tickets and starts the ticket screen; the Intent is returned for the
		// test to start.
		click(sale.findViewById(R.id.next));
		await("the ticket screen", () -> shadowOf(sale).peekNextStartedActivity() != null);
		return shadowOf(sale).getNextStartedActivity();
	}

	private static List<mdlTicket> tickets()
	{
		// Ordered by Id; in these tests index 0 is the ticket for the first tour passed to sell.
		return new Select().from(mdlTicket.class).orderBy("Id").execute();
	}

	/** Starts the ticket screen and waits until every ticket is priced (or has its error) and the calculation is over. */
	private TicketActivity startTickets(Intent intent)
	{
		TicketActivity a = start(TicketActivity.class, intent);
		// The wait ends when every ticket has a price above 0 or a reason code, and either loading
		// is over or some ticket already carries an error, in which case loading need not end.
		waitForQuiet("the calculation", () -> list(a.findViewById(R.id.ticket_list)) != null && tickets().stream().allMatch(t -> t.getReasonCode() != 0 || t.getNetPrice() > 0)
				&& (!loading() || tickets().stream().anyMatch(t -> t.getReasonCode() != 0)));
		return a;
	}

	private static RecyclerView list(View v)
	{
		// Only a RecyclerView with an adapter counts; the wait in startTickets treats null as not
		// bound yet.
		return v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? (RecyclerView) v : null;
	}

	private static View row(RecyclerView list, int pos, int id)
	{
		// scrolled again while the row is missing: a second load of the list (the tab switch loads it twice) sets the
		// adapter anew, which starts at the top
		await("row " + pos, () -> {
			if (list.findViewHolderForAdapterPosition(pos) != null) return true;
			list.scrollToPosition(pos);
			return false;
		});
		View item = list.findViewHolderForAdapterPosition(pos).itemView;
		// id 0 returns the whole row view; any other id returns that child of it.
		return id == 0 ? item : item.findViewById(id);
	}

	/** The ticket screen for the guest's party on these tours, after sign-in and sync. */
	private TicketActivity ticketsFor(String user, String password, String guest, String... tours)
	{
		signInAndSync(user, password);
		return startTickets(sell(startTourSale(), guest, tours));
	}

	/** Save on the ticket screen, cash in the payment type dialog; the preview's Intent. */
	private static Intent payCash(TicketActivity a)
	{
		click(a.findViewById(R.id.save));
		// The payment type dialog must list cash first; item 0 is then picked by position.
		ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(str(R.string.cash), types.getAdapter().getItem(0).toString());
		types.performItemClick(null, 0, 0);
		await("the preview", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void tourSaleBuildsOneTicketPerTourForTheGuestsParty()
	{
		signInAndSync("ayse", "ayse123");
		TourSaleActivity sale = startTourSale();
		// the hotel filter: only the guests of Lara Palace
		click(sale.findViewById(R.id.hotelspinner));
		pick("Lara Palace");
		click(sale.findViewById(R.id.update));
		await("hotel filter", () -> {
			List<mdlInHouseCustomer> rows = ((BaseRecyclerAdapter<?, mdlInHouseCustomer>) list(sale).getAdapter()).getAllData();
			// Every non-header row must belong to hotel H01, the hotel the filter picked.
			return rows.stream().noneMatch(c -> !c.isHeader && !"H01".equals(c.getOtel()));
		});
		// searched by voucher within the hotel: its V1001 and V1002 parties only, no other hotel's V1003
		((android.widget.EditText) sale.findViewById(R.id.search_box)).setText("V100");
		await("the search", () -> ((BaseRecyclerAdapter<?, mdlInHouseCustomer>) list(sale).getAdapter()).getAllData().stream()
				.filter(c -> !c.isHeader).map(mdlInHouseCustomer::getVoucher).sorted().collect(java.util.stream.Collectors.toList())
				.equals(List.of("V1001", "V1001", "V1001", "V1002")));
		// Two tours for one guest; the guest's voucher must be passed on to the ticket screen.
		Intent next = sell(sale, "John Smith", "PAM", "ANT", "BOAT", "ANT");
		assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("V1001", next.getStringExtra("Voucher"));
		List<mdlTicket> tickets = tickets();
		assertEquals(2, tickets.size());
		assertEquals("PAM", tickets.get(0).getTour());
		assertEquals("John Smith", tickets.get(0).getName());
		// Customers link to a ticket by TourID equal to the ticket's RecId; the party has 3 people
		// with exactly one leader.
		List<mdlTicketCustomer> party = new Select().from(mdlTicketCustomer.class).where("TourID=?", tickets.get(1).getRecId()).execute();
		assertEquals(3, party.size());
		assertEquals(1, party.stream().filter(mdlTicketCustomer::isLeader).count());
	}

	@Test
	public void packageSaleNeedsThePackagesTourCount()
	{
		signInAndSync("ayse", "ayse123");
		TourSaleActivity sale = startTourSale();
		// Choosing a package limits the tour list to that package's tours, RAFT and JEEP.
		click(sale.findViewById(R.id.packagessale));
		pick("Adventure Pack");
		click(sale.findViewById(R.id.update));
		click(sale.findViewById(R.id.switch_tour));
		await("package tours", () -> list(sale).getAdapter() instanceof TourDetailAdapter
				&& list(sale).getAdapter().getItemCount() > 0);
		List<mdlTourDetail> rows = ((BaseRecyclerAdapter<?, mdlTourDetail>) list(sale).getAdapter()).getAllData();
		assertTrue(rows.stream().allMatch(t -> "RAFT".equals(t.getTur()) || "JEEP".equals(t.getTur())));
		tapRow(list(sale), (mdlTourDetail t) -> "RAFT".equals(t.getTur()));
		click(sale.findViewById(R.id.next));
		// Only one tour of a two-tour package is chosen, so a count message shows and no ticket
		// screen starts.
		await("the count message", () -> shownMessage(str(R.string.err_quicksale_package_counterror)) != null);
		assertNull(shadowOf(sale).peekNextStartedActivity());
		tapRow(list(sale), (mdlTourDetail t) -> "JEEP".equals(t.getTur()));
		click(sale.findViewById(R.id.next));
		await("the ticket screen", () -> shadowOf(sale).peekNextStartedActivity() != null);
		// With both tours chosen, the Intent carries package code PK1 and two tickets are made.
		assertEquals("PK1", shadowOf(sale).getNextStartedActivity().getStringExtra("TurPackage"));
		assertEquals(2, tickets().size());
	}

	@Test
	public void newTourDateIsSavedAndListed()
	{
		signInAndSync("ayse", "ayse123");
		TourSaleActivity sale = startTourSale();
		assertEquals(View.VISIBLE, sale.findViewById(R.id.newtour).getVisibility());
		click(sale.findViewById(R.id.newtour));
		Intent intent = shadowOf(sale).getNextStartedActivity();
		NewTourActivity newTour = start(NewTourActivity.class, intent);
		// The tour list loads later than the screen, so the tap is repeated inside the wait until
		// its dialog shows.
		await("tour list", () -> {
			click(newTour.findViewById(R.id.tour));
			return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
		});
		pick("Pamukkale");
		click(newTour.findViewById(R.id.region));
		pick("KEM");
		click(newTour.findViewById(R.id.update));
		// Update saves and finishes with RESULT_OK; the result is then handed to the sale screen
		// by hand, since Robolectric does not deliver it between activities.
		assertTrue(newTour.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(newTour).getResultCode());
		shadowOf(sale).receiveResult(intent, Activity.RESULT_OK, null);
		click(sale.findViewById(R.id.switch_tour));
		await("the new tour date", () -> list(sale).getAdapter() instanceof TourDetailAdapter
				&& ((BaseRecyclerAdapter<?, mdlTourDetail>) list(sale).getAdapter()).getAllData().stream().anyMatch(t -> tour(t, "PAM", "KEM")));
		// a guide whose flag is off does not see it
		signIn("mehmet", "mehmet123");
		TourSaleActivity other = start(TourSaleActivity.class, TourSaleActivity.newInstance(RuntimeEnvironment.getApplication(), "", ""));
		// This user's flag is off, so the new tour button is already gone when the screen starts.
		assertEquals(View.GONE, other.findViewById(R.id.newtour).getVisibility());
	}

	@Test
	public void ticketsShowTheCalculatedPriceAndUnusedNumbers()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT", "BOAT", "ANT");
		// Ticket numbers are filled in after the prices; serial A on every ticket means numbering
		// is done.
		await("ticket numbers", () -> tickets().stream().allMatch(t -> "A".equals(t.getSerial())));
		List<mdlTicket> t = tickets();
		assertEquals(150, t.get(0).getNetPrice(), 0.001);
		assertEquals("EUR", t.get(0).getCurrency());
		assertEquals(75, t.get(1).getNetPrice(), 0.001);
		// Numbers are given in ticket order, 1003 and then 1004.
		assertEquals("1003", t.get(0).getTicketNo());
		assertEquals("1004", t.get(1).getTicketNo());
		RecyclerView list = a.findViewById(R.id.ticket_list);
		// The card shows the price with two decimals and then the currency, so 150 appears as
		// 150.00 EUR.
		await("the card", () -> ((TextView) row(list, 0, R.id.price)).getText().toString().equals("150.00 EUR"));
		assertEquals("2+1+0", ((TextView) row(list, 0, R.id.pax)).getText().toString());
	}

	/** Whether a ticket card shows a spacer below its total. */
	private static boolean spacer(View card)
	{
		// The spacer is taken to be the card's last child when that child is not the total view
		// and is visible.
		View last = ((android.view.ViewGroup) card).getChildAt(((android.view.ViewGroup) card).getChildCount() - 1);
		return last.getId() != R.id.total && last.getVisibility() == View.VISIBLE;
	}

	@Test
	public void ticketEditIsSavedAndRecalculated()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT");
		click(row(a.findViewById(R.id.ticket_list), 0, 0));
		Intent intent = shadowOf(a).getNextStartedActivity();
		TicketEditActivity edit = start(TicketEditActivity.class, intent);
		SpecialTextInputLayout special = edit.findViewById(R.id.specialPrice);
		await("the ticket", () -> "2".equals(((TextView) edit.findViewById(R.id.adultCount)).getText().toString())
				&& ((TextView) edit.findViewById(R.id.tour)).getText().toString().contains("/"));
		// an extra checked (its rows redrawn), then for 1 adult, then again for both adults of the ticket
		RecyclerView extras = edit.findViewById(R.id.tourExtraList);
		await("the extras", () -> extras.getAdapter() != null && extras.getAdapter().getItemCount() == 2);
		// The watcher count is taken before the extra is checked; the redraw after checking must
		// not add TextWatchers to the reused field.
		int watchers = shadowOf((TextView) row(extras, 0, R.id.tourextra_adl)).getWatchers().size();
		click(row(extras, 0, R.id.selectButton));
		TextView adults = (TextView) row(extras, 0, R.id.tourextra_adl);
		assertEquals(watchers, shadowOf(adults).getWatchers().size());
		adults.setText("1");
		// Typing 1 and then 2 updates the extra's model each time, so the model ends at 2 adults.
		adults.setText("2");
		assertEquals(2, ((BaseRecyclerAdapter<?, mdlTourExtra>) extras.getAdapter()).getAllData().get(0).getAdult());
		click(row(extras, 0, R.id.selectButton));
		// a special price needs a currency
		special.setText("100");
		// Saving with a special price but no currency shows the currency message and keeps the
		// editor open.
		click(edit.findViewById(R.id.save));
		await("the currency message", () -> shownMessage(str(R.string.ticket_edit_err_null_currency)) != null);
		// a child without age (the screen reloads the stored ticket: the special price goes), 10 % discount
		click(edit.findViewById(R.id.child_add));
		await("the new child", () -> "2".equals(((TextView) edit.findViewById(R.id.childCount)).getText().toString())
				&& special.getText().isEmpty());
		((SpecialTextInputLayout) edit.findViewById(R.id.discountper)).setText("10");
		click(edit.findViewById(R.id.save));
		await("the age warning", () -> shownMessage(str(R.string.err_null_chd_age)) != null);
		assertFalse(edit.isFinishing());
		// The negative button of the age warning still finishes the editor with RESULT_OK.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The edit result is handed back by hand, and the ticket screen then recalculates.
		shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null);
		// 2 adults 60 + 2 children 30 (no age: child price), less 10 %
		await("the new price", () -> Math.abs(tickets().get(0).getNetPrice() - 162) < 0.001);
		// getPrice keeps the price before the discount, 180.
		assertEquals(180, tickets().get(0).getPrice(), 0.001);
	}

	/** An adult removed in the second ticket's editor leaves that ticket's party, not the first ticket's. */
	@Test
	public void removedAdultLeavesTheEditedTicketOnly()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT", "BOAT", "ANT");
		// Row 1 is the second ticket, the BOAT one.
		click(row(a.findViewById(R.id.ticket_list), 1, 0));
		TicketEditActivity edit = start(TicketEditActivity.class, shadowOf(a).getNextStartedActivity());
		TextView adults = edit.findViewById(R.id.adultCount);
		await("the ticket", () -> "2".equals(adults.getText().toString())
				&& ((TextView) edit.findViewById(R.id.tour)).getText().toString().contains("/"));
		click(edit.findViewById(R.id.adult_remove));
		await("the removal", () -> "1".equals(adults.getText().toString()));
		// The BOAT ticket drops to 2 customers, while PAM keeps its 3.
		for (mdlTicket t : tickets())
			assertEquals(t.getTour(), "BOAT".equals(t.getTour()) ? 2 : 3,
					new Select().from(mdlTicketCustomer.class).where("TourID=?", t.getRecId()).count());
	}

	@Test
	public void refusedPassengerForChosenTicketsStaysUnsaved()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT", "BOAT", "ANT");
		click(row(a.findViewById(R.id.ticket_list), 0, 0));
		TicketEditActivity edit = start(TicketEditActivity.class, shadowOf(a).getNextStartedActivity());
		await("the ticket", () -> ((TextView) edit.findViewById(R.id.tour)).getText().toString().contains("/"));
		click(edit.findViewById(R.id.newcustomer_add));
		((SpecialTextInputLayout) edit.findViewById(R.id.name)).setText("Lucy Smith");
		// Item 2 of the title dialog is chosen by position, and the age is left empty for the
		// refusal below.
		click(edit.findViewById(R.id.title));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		((SpecialTextInputLayout) edit.findViewById(R.id.age)).setText("");
		// a child with no age added to a chosen ticket is refused: no success, and leaving still warns
		click(edit.findViewById(R.id.newcustomer_add));
		// The neutral button opens the list of the other tickets the passenger can be added to.
		press(DialogInterface.BUTTON_NEUTRAL);
		ListView others = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		others.performItemClick(null, 0, 0);
		// The child at index 3 of the list's parent is taken to be the select button, so a layout
		// change there changes what gets tapped.
		click(((android.view.ViewGroup) others.getParent()).getChildAt(3)); // its select button
		await("the age message", () -> shownMessage(str(R.string.err_null_customerage)) != null);
		assertNull(shownMessage(str(R.string.successfully)));
		edit.finish();
		// finish() is held back while a refused passenger is unsaved, so isFinishing stays false.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void discountsFixedBeforePercentAndNeverTheWholePrice()
	{
		signInAndSync("ayse", "ayse123");
		Intent intent = sell(startTourSale(), "John Smith", "PAM", "ANT", "BOAT", "ANT");
		List<mdlTicket> t = tickets();
		// The discounts are written to the stored tickets before the ticket screen starts, so its
		// calculation reads them.
		t.get(0).setDiscountPrice(20.0);
		t.get(0).setDiscountPerc(10.0);
		t.get(0).save();
		t.get(1).setDiscountPerc(100.0);
		t.get(1).save();
		startTickets(intent);
		await("the full discount message", () -> shownMessage(str(R.string.err_ticket_price_full_discount)) != null);
		// The first ticket, 150 with both a 20 fixed and a 10 % discount set, is stored as 130;
		// the second, at 100 %, is refused and keeps 75.
		assertEquals(130, tickets().get(0).getNetPrice(), 0.001);
		assertEquals(75, tickets().get(1).getNetPrice(), 0.001);
	}

	@Test
	public void deletedTicketsLeaveTheListAndTheLastClosesIt()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT", "BOAT", "ANT");
		RecyclerView list = a.findViewById(R.id.ticket_list);
		// The adapter's order can differ from Id order, so the ticket that stays is worked out
		// from row 0.
		String kept = "PAM".equals(((BaseRecyclerAdapter<?, mdlTicket>) list.getAdapter()).getAllData().get(0).getTour()) ? "BOAT" : "PAM";
		// the white trash icon shows red on the white card
		assertEquals(a.getColor(R.color.generalRed), ((android.widget.ImageView) row(list, 0, R.id.delete_btn)).getImageTintList().getDefaultColor());
		click(row(list, 0, R.id.delete_btn));
		press(DialogInterface.BUTTON_POSITIVE);
		// The positive button of the confirm dialog removes the row at once.
		assertEquals(1, list.getAdapter().getItemCount());
		// the card left is the last one: it gets the spacer below it
		assertTrue(spacer(row(list, 0, 0)));
		assertEquals(kept, tickets().get(0).getTour());
		// The deleted ticket's 3 party rows go with it, which leaves the kept ticket's 3.
		assertEquals(3, new Select().from(mdlTicketCustomer.class).count());
		assertFalse(a.isFinishing());
		click(row(list, 0, R.id.delete_btn));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(tickets().isEmpty());
		// Deleting the last ticket finishes the ticket screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void cashSaleIsStoredAndOpensThePreview()
	{
		TicketActivity a = ticketsFor("mehmet", "mehmet123", "Erik Larsen", "RAFT", "SID");
		mdlTicket sold = tickets().get(0);
		assertEquals(35, sold.getNetPrice(), 0.001);
		Intent preview = payCash(a);
		assertEquals(TicketPreviewActivity.class.getName(), preview.getComponent().getClassName());
		String sale = server.rows("sales").get(server.rows("sales").size() - 1);
		// The last sale row must carry Satan RH02, BiletNo 3002 and OdemeTipi N after a cash
		// payment.
		assertTrue(sale, sale.contains("\"Satan\":\"RH02\"") && sale.contains("\"BiletNo\":3002") && sale.contains("\"OdemeTipi\":\"N\""));
		mdlTicketPreview p = new Select().from(mdlTicketPreview.class).executeSingle();
		assertEquals("C", p.getSerial());
		assertEquals("3002", p.getNumber());
		// The sold pax is written back to the tour date; the row is found by tour, region and the
		// date in milliseconds, so toDate must give the same instant the row stores.
		await("the tour's pax", () -> "1".equals(((mdlTourDetail) new Select().from(mdlTourDetail.class)
				.where("Tur='RAFT' and Bolge='SID' and Tarih=?", toDate(sold.getDate()).getTime()).executeSingle()).getPax()));
	}

	@Test
	public void aTicketWithoutALeaderIsNotSentWithTheLeaderOfTheTicketBefore()
	{
		signInAndSync("mehmet", "mehmet123");
		Intent intent = sell(startTourSale(), "Erik Larsen", "RAFT", "SID", "JEEP", "SID");
		// the second ticket's party is another guest, added by hand, with no leader
		for (mdlTicketCustomer c : new Select().from(mdlTicketCustomer.class).where("TourID=?", tickets().get(1).getRecId()).<mdlTicketCustomer>execute())
		{
			// Every party row of the second ticket becomes another guest with no leader.
			c.setName("Elena Rossi");
			c.setVoucher("V1006");
			c.setLeader(false);
			c.save();
		}
		payCash(startTickets(intent));
		// No JEEP sale row may carry V1005.
		for (String sale : server.rows("sales"))
		{
			assertFalse(sale, sale.contains("\"Tur\":\"JEEP\"") && sale.contains("V1005"));
		}
	}

	private static Date toDate(String ddMMyyyy)
	{
		try
		{
			// Parses in the default time zone; a string that does not parse fails the test.
			return new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
		}
		catch (java.text.ParseException e)
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void refusedSaleShowsTheMessageForItsCode()
	{
		signInAndSync("mehmet", "mehmet123");
		// a tour date the server has no departure for (created on the device), and a ticket number outside the stock
		String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		// The date is saved straight into mdlTourDetail so the sale screen lists it.
		mdlTourDetail local = new mdlTourDetail();
		local.setTur("PAM");
		local.setBolge("KEM");
		local.setTarih(toDate(today));
		local.setPax("0");
		local.save();
		Intent intent = sell(startTourSale(), "Erik Larsen", "PAM", "KEM", "RAFT", "SID");
		mdlTicket numbered = tickets().get(1);
		// Serial Z with number 9 is set on the second ticket before the ticket screen starts.
		numbered.setSerial("Z");
		numbered.setTicketNo("9");
		numbered.save();
		TicketActivity a = startTickets(intent);
		// The calculation marks the first ticket with reason code 4, and its card shows the does
		// not operate text.
		assertEquals(4, tickets().get(0).getReasonCode());
		RecyclerView list = a.findViewById(R.id.ticket_list);
		await("the error on the card", () -> ((TextView) row(list, 0, R.id.error_msg)).getText().toString().contains("does not operate"));
		payCash(a);
		List<mdlTicketPreview> previews = new Select().from(mdlTicketPreview.class).orderBy("Id").execute();
		// The preview error text is tour, region and date joined by " - ", then a space and
		// err_ticket_save_5; for example, PAM - KEM - today's date followed by that string.
		assertEquals("PAM - KEM - " + today + " " + str(R.string.err_ticket_save_5), previews.get(0).getErrorMsg());
		assertEquals("Ticket Z-9 is not in your ticket stock", previews.get(1).getErrorMsg());
	}

	@Test
	public void partialPaymentsAreSentPerRow()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "BOAT", "ANT");
		click(a.findViewById(R.id.save));
		await("the payment screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		PaymentActivity pay = start(PaymentActivity.class, shadowOf(a).getNextStartedActivity());
		RecyclerView methods = (RecyclerView) row(pay.findViewById(R.id.ticket_list), 0, R.id.methods);
		mdlPaymentMethod first = ((BaseRecyclerAdapter<?, mdlPaymentMethod>) methods.getAdapter()).getAllData().get(0);
		// The first method row starts at the ticket's whole net price, 75.
		assertEquals(75, first.getPrice(), 0.001);
		((SpecialTextInputLayout) row(methods, 0, R.id.amount)).setText("50");
		await("the amount", () -> first.getPrice() == 50);
		// The new row takes the rest: 75 − 50 = 25.
		click(row(pay.findViewById(R.id.ticket_list), 0, R.id.add));
		await("the second row", () -> methods.getAdapter().getItemCount() == 2);
		click(row(methods, 1, R.id.type));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// Item 1 is picked as the second row's type, and the sale then goes out with OdemeTipi K.
		assertEquals(pay.getColor(R.color.generalRed), ((android.widget.ImageView) row(methods, 1, R.id.delete)).getImageTintList().getDefaultColor());
		int watchers = shadowOf(((SpecialTextInputLayout) row(methods, 0, R.id.amount)).getEditText()).getWatchers().size();
		// a third row, deleted again: the rows are redrawn, and Done is read while a redraw is pending
		click(row(pay.findViewById(R.id.ticket_list), 0, R.id.add));
		await("the third row", () -> methods.getAdapter().getItemCount() == 3);
		click(row(methods, 2, R.id.delete));
		assertEquals(2, methods.getAdapter().getItemCount());
		// notifyDataSetChanged leaves a redraw pending just before Done, so Done has to read the
		// amounts while the holders are being rebound.
		methods.getAdapter().notifyDataSetChanged();
		pay.findViewById(R.id.done).performClick();
		// a layout pending as the sale is prepared: the rows' holders are gone until it runs
		((RecyclerView) pay.findViewById(R.id.ticket_list)).getAdapter().notifyDataSetChanged();
		await("the preview", () -> shadowOf(pay).peekNextStartedActivity() != null);
		String sale = server.rows("sales").get(server.rows("sales").size() - 1);
		// Both amounts, 50 and 25 in EUR, must reach the sale row, one entry per payment row.
		assertTrue(sale, sale.contains("{\"Tutar\":50.0,\"Doviz\":\"EUR\"") && sale.contains("\"Tutar\":25.0,\"Doviz\":\"EUR\""));
		assertTrue(sale, sale.contains("\"OdemeTipi\":\"K\""));
		// the rebound rows keep one amount watcher each
		assertEquals(watchers, shadowOf(((SpecialTextInputLayout) row(methods, 0, R.id.amount)).getEditText()).getWatchers().size());
	}

	@Test
	public void paymentsOfTicketsScrolledOffAreSent()
	{
		TicketActivity a = ticketsFor("ayse", "ayse123", "John Smith", "PAM", "ANT", "BOAT", "ANT");
		click(a.findViewById(R.id.save));
		await("the payment screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		PaymentActivity pay = start(PaymentActivity.class, shadowOf(a).getNextStartedActivity());
		RecyclerView tickets = pay.findViewById(R.id.ticket_list);
		// the second ticket by card; then the first split in two rows, which pushes the second off the screen
		click(row((RecyclerView) row(tickets, 1, R.id.methods), 0, R.id.type));
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		RecyclerView first = (RecyclerView) row(tickets, 0, R.id.methods);
		((SpecialTextInputLayout) row(first, 0, R.id.amount)).setText("100");
		// The amount is checked on the model, which typing updates.
		await("the amount", () -> ((BaseRecyclerAdapter<?, mdlPaymentMethod>) first.getAdapter()).getAllData().get(0).getPrice() == 100);
		click(row(tickets, 0, R.id.add));
		// A second row in the first ticket pushes the second ticket's holder off the screen; Done
		// must still send that ticket's card payment.
		await("the second ticket off the screen", () -> tickets.findViewHolderForAdapterPosition(1) == null);
		pay.findViewById(R.id.done).performClick();
		await("the preview", () -> shadowOf(pay).peekNextStartedActivity() != null);
		String boat = server.rows("sales").stream().filter(x -> x.contains("\"BiletNo\":1004")).findFirst().orElse("");
		// The BOAT sale must hold its full 75 EUR in one payment with type K, although its row was
		// off screen.
		assertTrue(boat, boat.contains("\"Payments\":[{\"Tutar\":75.0,\"Doviz\":\"EUR\"") && boat.contains("\"OdemeTipi\":\"K\""));
	}

	@Test
	public void previewPagesPrintsAndEmailsTheSoldTicket() throws Exception
	{
		Intent intent = payCash(ticketsFor("mehmet", "mehmet123", "Erik Larsen", "RAFT", "SID"));
		// commit writes at once, so the preview finds the address when it prints.
		android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pref_general_printer_address", "00:11:22:33:44:55").commit();
		// Clears jobs from earlier prints so that index 0 is this print.
		BluetoothProvider.clearPrinted();
		TicketPreviewActivity p = start(TicketPreviewActivity.class, intent);
		await("the ticket", () -> "1 / 1".equals(((TextView) p.findViewById(R.id.pageInfo)).getText().toString()));
		p.onPrint();
		await("the print", () -> !BluetoothProvider.getPrintedTexts().isEmpty());
		assertTrue(BluetoothProvider.getPrintedTexts().get(0).contains("Ticket: C-3002"));
		// onEmail is called by reflection, as the menu action would call it.
		java.lang.reflect.Method email = TicketPreviewActivity.class.getDeclaredMethod("onEmail");
		email.setAccessible(true);
		email.invoke(p);
		idle();
		// The dialog's first EditText takes the address.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class).setText("guest@example.com");
		press(DialogInterface.BUTTON_POSITIVE);
		await("the e-mail", () -> shownMessage(str(R.string.email_sent_to_sej)) != null);
		assertTrue(server.sentEmails().get(0).contains("guest@example.com"));
	}

	/** A stored preview as the sale leaves it: tour, region, date tomorrow, serial, number, error. */
	private static void preview(String tour, String region, String serial, String number, String error)
	{
		mdlTicketPreview row = new mdlTicketPreview();
		row.setTour(tour);
		row.setRegion(region);
		// Tomorrow is now plus 86400000 ms, which is one day.
		row.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + 86400000L)));
		row.setSerial(serial);
		row.setNumber(number);
		row.setErrorMsg(error);
		row.save();
	}

	@Test
	public void previewShowsTheTicketsWhenTheLastRequestFailsAndEmailsTheShownOne() throws Exception
	{
		signInAndSync("ayse", "ayse123");
		// a refused ticket, then one the service can't find (its request fails last): the refused one shows
		preview("PAM", "KEM", "", "", "refused");
		preview("BOAT", "ANT", "A", "9999", null);
		// Mode 0 opens the preview after a sale, where PrinterTest uses 1 for a reprint.
		TicketPreviewActivity p = start(TicketPreviewActivity.class, TicketPreviewActivity.newInstance(RuntimeEnvironment.getApplication(), 0));
		// Only one page shows: the ticket whose request failed is left out, and the refused one
		// shows.
		await("the refused ticket", () -> "1 / 1".equals(((TextView) p.findViewById(R.id.pageInfo)).getText().toString()));

		// a sold ticket, then a refused one: the refused one shows first, and the second page e-mails the sold one
		new com.activeandroid.query.Delete().from(mdlTicketPreview.class).execute();
		preview("BOAT", "ANT", "A", "1001", null);
		preview("PAM", "KEM", "", "", "refused");
		TicketPreviewActivity q = start(TicketPreviewActivity.class, TicketPreviewActivity.newInstance(RuntimeEnvironment.getApplication(), 0));
		await("both tickets", () -> "1 / 2".equals(((TextView) q.findViewById(R.id.pageInfo)).getText().toString()));
		// onPageChanged(1) moves to the second page, the sold ticket, so the e-mail goes out for
		// it.
		java.lang.reflect.Method page = TicketPreviewActivity.class.getDeclaredMethod("onPageChanged", int.class);
		page.setAccessible(true);
		page.invoke(q, 1);
		java.lang.reflect.Method email = TicketPreviewActivity.class.getDeclaredMethod("onEmail");
		email.setAccessible(true);
		email.invoke(q);
		idle();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class).setText("guest@example.com");
		press(DialogInterface.BUTTON_POSITIVE);
		await("the e-mail", () -> shownMessage(str(R.string.email_sent_to_sej)) != null);
		// The e-mail body must name BiletNo 1001, the sold ticket, not the refused one.
		assertTrue(server.sentEmails().get(0), server.sentEmails().get(0).contains("\"BiletNo\":1001"));
	}

	/** Tour sale for the guest on the tour, its ticket made from sale request 501, the ticket screen with no active user. */
	private TicketActivity fromRequestWithNoUser(String user, String password, String guest, String tour, String region)
	{
		signInAndSync(user, password);
		Intent intent = sell(startTourSale(), guest, tour, region);
		mdlTicket ticket = tickets().get(0);
		// A sale request id is set on the stored ticket before the ticket screen starts.
		ticket.setSaleRequestRecID(501);
		ticket.save();
		TicketActivity a = startTickets(intent);
		// The user is cleared only after the ticket screen has priced the tickets, so the payment
		// runs with no active user.
		SejourApplication.getInstance().getSessionManager().setActiveUser(null);
		return a;
	}

	@Test
	public void cashSaleFromARequestWithNoActiveUserOpensThePreview()
	{
		Intent preview = payCash(fromRequestWithNoUser("mehmet", "mehmet123", "Erik Larsen", "RAFT", "SID"));
		assertEquals(TicketPreviewActivity.class.getName(), preview.getComponent().getClassName());
	}

	@Test
	public void partialPaymentFromARequestWithNoActiveUserOpensThePreview()
	{
		TicketActivity a = fromRequestWithNoUser("ayse", "ayse123", "John Smith", "BOAT", "ANT");
		click(a.findViewById(R.id.save));
		await("the payment screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		PaymentActivity pay = start(PaymentActivity.class, shadowOf(a).getNextStartedActivity());
		// Done is pressed straight away with the default rows, followed by a redraw as in the
		// partial payment test.
		pay.findViewById(R.id.done).performClick();
		((RecyclerView) pay.findViewById(R.id.ticket_list)).getAdapter().notifyDataSetChanged();
		await("the preview", () -> shadowOf(pay).peekNextStartedActivity() != null);
	}
}
