/*
 * Starts several report and list screens straight from their newInstance intents once a sign-in's
 * login sync has finished, then checks what they show. Most follow one pattern: pick a day on the
 * date strip, wait for a collapsed list of hotel headers, tap a header to expand it, check the
 * child rows, then type in the search box to narrow or empty the list. Other tests check that a
 * failed request clears the loading state, that picking a hotel opens its detail screen, and that
 * the voucher dialog lists its guests and ignores back.
 */
package com.torvenix.sejourmobile;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.DataSet;
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader;
import com.torvenix.sejourmobile.ui.activity.BirthDayListNewVersionActivity;
import com.torvenix.sejourmobile.ui.activity.DepartureTimeForSejourReportActivity;
import com.torvenix.sejourmobile.ui.activity.HotelPickUpReportActivity;
import com.torvenix.sejourmobile.ui.activity.InfoCoctailDetailActivity;
import com.torvenix.sejourmobile.ui.activity.InfoKokteylActivity;
import com.torvenix.sejourmobile.ui.activity.MainActivity;
import com.torvenix.sejourmobile.ui.activity.TurKatilanPaxActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.fragment.PassangerInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens from the other version, each started from its own Intent/newInstance on synced stand-in data. */
public class OtherVersionScreensTest extends AppTest
{
	@Test
	public void hotelPickUpReportListsTheDaysTicketsByHotel()
	{
		syncAs("ayse", "ayse123");
		HotelPickUpReportActivity screen = start(HotelPickUpReportActivity.class, HotelPickUpReportActivity.Companion.newInstance(app()));
		RecyclerView list = screen.findViewById(R.id.rvDataList);
		// The strip item one day ahead is tapped, the day the seeded tickets fall on.
		clickDay(screen.findViewById(R.id.rvDateView), 1);
		// Groups start collapsed, so the only row is the hotel header.
		waitFor("the hotel header", () -> rows(list).size() == 1);
		mdlHotelPickUpReportResponse header = (mdlHotelPickUpReportResponse) rows(list).get(0);
		assertTrue(header.isHeader());
		assertEquals("Lara Palace", header.getHotel());

		// Expanding the header inserts its tickets after it, so index 1 is the first ticket.
		click(list, 0);
		mdlHotelPickUpReportResponse row = (mdlHotelPickUpReportResponse) rows(list).get(1);
		assertEquals("MR John Smith", row.getCustomerName());
		assertEquals("Ayse Demir", row.getGuideName());
		assertEquals("1001", row.getTicketNo());

		((EditText) screen.findViewById(R.id.etSearchBar)).setText("nobody");
		// A query matching nothing removes the header too, not just the rows.
		waitFor("the search to empty the list", () -> rows(list).isEmpty());
	}

	@Test
	public void departureTimesShowTheGuestsLeavingSoon()
	{
		syncAs("ayse", "ayse123");
		DepartureTimeForSejourReportActivity screen = start(DepartureTimeForSejourReportActivity.class,
				DepartureTimeForSejourReportActivity.Companion.newInstance(app()));
		RecyclerView list = screen.findViewById(R.id.rvDataList);
		// No day is picked: the screen's default range already holds the guest leaving the next
		// day.
		waitFor("the hotel header", () -> rows(list).size() == 1);
		assertEquals("H02", ((DataSet) rows(list).get(0)).getOtelKod());

		click(list, 0);
		// Header plus two guests once expanded.
		assertEquals(3, rows(list).size());
		DataSet row = (DataSet) rows(list).get(1);
		assertEquals("12:50", row.getAlinisSaati());
		// The pickup date is the next day in dd/MM/yyyy.
		assertEquals(day(1, "dd/MM/yyyy"), row.getAlinisTarihi());
		assertEquals("V1003", row.getVoucher());

		((EditText) screen.findViewById(R.id.etSearchBar)).setText("anna");
		// Header plus the one matching guest.
		waitFor("the search to narrow the list", () -> rows(list).size() == 2);
		assertEquals("Anna", ((DataSet) rows(list).get(1)).getYolcuAdi());
	}

	@Test
	public void tourParticipantsAreSummedPerTourAndRegion()
	{
		syncAs("ayse", "ayse123");
		TurKatilanPaxActivity screen = start(TurKatilanPaxActivity.class, TurKatilanPaxActivity.Companion.newInstance(app()));
		RecyclerView list = screen.findViewById(R.id.rvDataList);
		clickDay(screen.findViewById(R.id.rvDateView), 1);
		waitFor("the participants", () -> rows(list).size() == 1);
		mdlGetTurKatilanPaxResponse row = (mdlGetTurKatilanPaxResponse) rows(list).get(0);
		assertEquals("Boat Trip", row.getTurAdi());
		assertEquals("Antalya Lara", row.getBolgeAdi());
		// Joined adults and children are summed over the tour and region for the chosen day.
		assertEquals(2, row.getKatilanYet());
		assertEquals(1, row.getKatilanCoc());

		((EditText) screen.findViewById(R.id.etTurKatilanPax)).setText("kemer");
		waitFor("the search to empty the list", () -> rows(list).isEmpty());

		// the service gone: the next day's request fails, and the loading goes
		server.stop();
		clickDay(screen.findViewById(R.id.rvDateView), 2);
		// Only the loading state is checked: the failure must not leave the loading indicator on.
		waitFor("the loading to go", () -> !loading());
	}

	@Test
	public void infoCocktailHotelPickerOpensTheHotelsParticipants()
	{
		syncAs("ayse", "ayse123");
		InfoKokteylActivity screen = start(InfoKokteylActivity.class, InfoKokteylActivity.newInstance(app()));
		RecyclerView list = screen.findViewById(R.id.data_list);
		// Every stored hotel is listed until a search narrows it.
		waitFor("the hotels", () -> list.getAdapter() != null && rows(list).size() == new Select().from(mdlHotel.class).count());

		((EditText) screen.findViewById(R.id.search_box)).setText("garden");
		waitFor("the search to narrow the list", () -> rows(list).size() == 1);
		click(list, 0);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(InfoCoctailDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen gets the hotel code in the "hotel" extra.
		assertEquals("H02", next.getStringExtra("hotel"));
	}

	@Test
	public void newBirthdayListShowsTheDaysBirthdaysByHotel()
	{
		syncAs("ayse", "ayse123");
		BirthDayListNewVersionActivity screen = start(BirthDayListNewVersionActivity.class, BirthDayListNewVersionActivity.Companion.newInstance(app()));
		RecyclerView list = screen.findViewById(R.id.mainList);
		clickDay(screen.findViewById(R.id.day_recyclerView), 1);
		waitFor("the hotel header", () -> rows(list).size() == 1);
		// The header label includes the pax count for that hotel.
		assertEquals("LARA PALACE   (1 Pax)", ((mdlInHouseCustomer) rows(list).get(0)).getOtelAdi());

		click(list, 0);
		assertEquals("Tom Smith", ((mdlInHouseCustomer) rows(list).get(1)).getAdi());
	}

	@Test
	public void passengerInfoDialogListsTheVouchersGuests()
	{
		syncAs("ayse", "ayse123");
		mdlInHouseCustomer guest = new Select().from(mdlInHouseCustomer.class).where("Voucher='V1001'").executeSingle();
		// A bare FragmentActivity is enough, since the dialog only needs a fragment manager to be
		// shown.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PassangerInfoFragment dialog = PassangerInfoFragment.newInstance(guest.getTurop(), guest.getOtel(), guest.getGirisTarihi(), guest.getVoucher());
		// the voucher answer comes at once, as a quick server's may
		io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
		try
		{
			dialog.show(host.getSupportFragmentManager(), PassangerInfoFragment.TAG);
			waitFor("the dialog", () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
		}
		finally
		{
			// Reset in finally so the scheduler override never carries into other tests, even when
			// show fails.
			io.reactivex.plugins.RxJavaPlugins.reset();
		}
		RecyclerView list = dialog.getDialog().findViewById(R.id.passangerItems);
		waitFor("the passengers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
		// The rows come in the order the dialog lists them.
		List<String> names = rows(list).stream().map(r -> ((mdlGetVoucherInfoResponse) r).getAdi1()).collect(Collectors.toList());
		assertEquals(List.of("John Smith", "Mary Smith", "Tom Smith"), names);
		// getGun's value is cast to int so assertEquals compares two ints.
		assertEquals(7, (int) ((mdlGetVoucherInfoResponse) rows(list).get(0)).getGun());
		// the back key does not close it: OK does
		dialog.getDialog().onBackPressed();
		assertTrue(dialog.getDialog().isShowing());
	}

	// ---- helpers

	private static SejourApplication app()
	{
		// The application singleton serves both as the Context for the newInstance intents and as
		// the holder of the sync flag.
		return SejourApplication.getInstance();
	}

	/** Signs in and lets the main screen sync the reference data. */
	private static void syncAs(String user, String password)
	{
		start(MainActivity.class, signIn(user, password));
		// Waits on the application's flag, which the main screen's login sync sets.
		waitFor("the sync", () -> app().isDidLoginSyncComplete());
	}

	private static List<?> rows(RecyclerView list)
	{
		// no adapter until the screen's data has come
		return list.getAdapter() == null ? List.of() : ((BaseRecyclerAdapter<?, ?>) list.getAdapter()).getAllData();
	}

	private static String day(int plusDays, String pattern)
	{
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls over month and year ends, for example 31 January plus one is 1
		// February.
		c.add(Calendar.DATE, plusDays);
		// Locale.ENGLISH keeps the text the same on any default locale.
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
	}

	/** Taps the day plusDays from today on a date strip. */
	private static void clickDay(RecyclerView strip, int plusDays)
	{
		List<?> days = rows(strip);
		for (int i = 0; i < days.size(); i++)
		{
			mdlInhouseDate d = (mdlInhouseDate) days.get(i);
			// Month header items are skipped; day items are matched on their yyyy-MM-dd title.
			if (!(d instanceof mdlInhouseDateHeader) && day(plusDays, "yyyy-MM-dd").equals(d.getTitle()))
			{
				click(strip, i);
				return;
			}
		}
		// Raised when the strip has no item for that day, for instance when the range ends
		// earlier.
		throw new AssertionError("no date strip item for today+" + plusDays);
	}

	/** Lays the list out around position and taps that row. */
	private static void click(RecyclerView list, int position)
	{
		// Scrolling first lets the layout bind the row even when it lies off the first screen.
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
