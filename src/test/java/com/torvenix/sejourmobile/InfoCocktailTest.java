/*
 * Covers the info-cocktail participant screen and the planner, for a user signed in before each
 * test. Participants are shown as one header row per hotel, and clicking a header expands it into
 * guest rows. Tests tick guests with each row's select control, save from the toolbar, wait for
 * the Saved dialog, then open a fresh screen to read the stored selection back. The planner test
 * gives one arrival group a date and time through the date and time picker dialogs and checks the
 * reloaded row.
 */
package com.torvenix.sejourmobile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner;
import com.torvenix.sejourmobile.ui.activity.InfoCocktailPlannerActivity;
import com.torvenix.sejourmobile.ui.activity.InfoCoctailDetailActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Info-cocktail participants and planner. */
public class InfoCocktailTest extends AppTest
{
	@Before
	public void signInAsAyse()
	{
		signIn("ayse", "ayse123");
	}

	/** Lays the list out and returns the row view at the position. */
	private static View row(RecyclerView list, int position)
	{
		// A RecyclerView has no view holders until it is measured and laid out; 4000 px keeps
		// every row of an expanded group laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Waits for the "Saved" message and closes it. */
	private static void saved()
	{
		// A one-element array, so the lambda can hand the dialog it found back out.
		Dialog[] found = new Dialog[1];
		waitFor("the saved message", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
			{
				TextView m = d.findViewById(android.R.id.message);
				// Only showing dialogs whose message text is exactly Saved match; if several do,
				// the last one found wins.
				if (d.isShowing() && m != null && "Saved".equals(m.getText().toString()))
				{
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		// Dismissed, so a later saved() call matches only a newly shown Saved dialog.
		found[0].dismiss();
	}

	private static List<String> names(List<mdlInfoCoctail> rows)
	{
		List<String> out = new ArrayList<>();
		for (mdlInfoCoctail r : rows)
		{
			// Headers are named by hotel and guests by their own name, so one list of strings
			// shows both kinds in adapter order.
			out.add(r.isHeader ? r.getOtelAdi() : r.getAdi());
		}
		return out;
	}

	private static InfoCoctailDetailActivity participants()
	{
		InfoCoctailDetailActivity a = start(InfoCoctailDetailActivity.class, InfoCoctailDetailActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), ""));
		// Two items means both hotel headers have loaded, with every group still collapsed.
		waitFor("the hotel groups", () -> a.getAdapter().getItemCount() == 2);
		return a;
	}

	@Test
	public void participantsAreGroupedByHotelAndTheirAttendanceIsSaved()
	{
		InfoCoctailDetailActivity a = participants();
		RecyclerView list = a.findViewById(R.id.data_list);
		// today: yesterday's arrivals of the guide's hotels, one header per hotel
		assertEquals(List.of("LARA GARDEN (2 Coctail)", "LARA PALACE (3 Coctail)"), names(a.getAdapter().getAllData()));
		// Clicking the second header inserts its three guests after it, at positions 2 to 4.
		row(list, 1).performClick();
		assertEquals(List.of("LARA GARDEN (2 Coctail)", "LARA PALACE (3 Coctail)", "John Smith", "Mary Smith", "Tom Smith"), names(a.getAdapter().getAllData()));
		// Ticks the first two of those guests through the select view inside each row.
		row(list, 2).findViewById(R.id.select).performClick();
		row(list, 3).findViewById(R.id.select).performClick();
		a.findViewById(R.id.toolbar_save).performClick();
		saved();

		// A freshly started screen reads the saved attendance back, and only the two ticked guests
		// come back selected.
		InfoCoctailDetailActivity again = participants();
		assertEquals(List.of("John Smith", "Mary Smith"), names(again.getAdapter().getSelectedData()));

		// the row's sell button opens the tour sale for that guest
		RecyclerView list2 = again.findViewById(R.id.data_list);
		// Expands the same group again, then clicks the sell button at position 4, the group's
		// third guest.
		row(list2, 1).performClick();
		row(list2, 4).findViewById(R.id.sell_btn).performClick();
		Intent sale = shadowOf(again).getNextStartedActivity();
		assertEquals(TourSaleActivity.class.getName(), sale.getComponent().getClassName());
		// The sale intent carries that guest's tour operator and voucher under turop and voucher.
		assertEquals("OP1", sale.getStringExtra("turop"));
		assertEquals("V1001", sale.getStringExtra("voucher"));
	}

	@Test
	public void attendanceIsYForTickedGuestsAndNForTheRest()
	{
		InfoCoctailDetailActivity a = participants();
		RecyclerView list = a.findViewById(R.id.data_list);
		// Here the first header is expanded, so its guests sit at positions 1 and 2, ahead of the
		// second header.
		row(list, 0).performClick();
		row(list, 1).findViewById(R.id.select).performClick();
		row(list, 2).findViewById(R.id.select).performClick();
		a.findViewById(R.id.toolbar_save).performClick();
		saved();
		// unticking a stored guest stores N for that guest only
		InfoCoctailDetailActivity b = participants();
		RecyclerView list2 = b.findViewById(R.id.data_list);
		row(list2, 0).performClick();
		// Unticks the first guest of the same group; the other guest was saved as ticked and stays
		// so.
		row(list2, 1).findViewById(R.id.select).performClick();
		b.findViewById(R.id.toolbar_save).performClick();
		saved();
		assertEquals(List.of("Anna de Vries"), names(participants().getAdapter().getSelectedData()));
	}

	@Test
	public void attendanceOfACollapsedGroupIsSaved()
	{
		InfoCoctailDetailActivity a = participants();
		RecyclerView list = a.findViewById(R.id.data_list);
		// Expand, tick the first guest, then collapse again before saving; the tick has to survive
		// the collapse.
		row(list, 1).performClick();
		row(list, 2).findViewById(R.id.select).performClick();
		row(list, 1).performClick();
		a.findViewById(R.id.toolbar_save).performClick();
		saved();
		assertEquals(List.of("John Smith"), names(participants().getAdapter().getSelectedData()));
	}

	@Test
	public void plannerAssignsADateAndTimeToAnArrivalGroup()
	{
		InfoCocktailPlannerActivity a = start(InfoCocktailPlannerActivity.class, InfoCocktailPlannerActivity.Companion.newInstance(RuntimeEnvironment.getApplication()));
		BaseRecyclerAdapter<?, mdlInfoCoctailPlanner> adapter = a.getAdapter();
		waitFor("today's arrivals", () -> adapter.getItemCount() == 2);
		RecyclerView list = a.findViewById(R.id.data_list);
		// The row order is not fixed, so the position of hotel H01 is computed: 0 if the first
		// row's hotel is H01, else 1.
		int palace = adapter.getAllData().get(0).getOtel().equals("H01") ? 0 : 1;
		mdlInfoCoctailPlanner group = adapter.getAllData().get(palace);
		assertEquals("OP2", group.getTurop());
		assertEquals(1, group.getAdl());
		assertEquals("", ((TextView) row(list, palace).findViewById(R.id.infoDateTextView)).getText().toString());
		// Selects this row before the toolbar assign button is clicked.
		row(list, palace).performClick();

		// Tomorrow by the test's clock; the expected date text below is built from the same
		// Calendar.
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DATE, 1);
		a.findViewById(R.id.toolbar_assign).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time picker only appears after the date dialog's positive click is handled on the
		// looper, so the looper is idled before reading the latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(19, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Waits for the reloaded data: both groups present, and the chosen group now has an
		// InfSaat value.
		waitFor("the reload with the assignment", () -> adapter.getItemCount() == 2 && adapter.getAllData().get(palace).getInfSaat() != null);
		View r = row(list, palace);
		// Expected format is day.month.year with two-digit day and month; Calendar.MONTH is
		// zero-based, hence the + 1, e.g. day 5 and month index 2 give 05.03 followed by the year.
		assertEquals(String.format("%02d.%02d.%d", when.get(Calendar.DAY_OF_MONTH), when.get(Calendar.MONTH) + 1, when.get(Calendar.YEAR)),
				((TextView) r.findViewById(R.id.infoDateTextView)).getText().toString());
		assertEquals("19:30", ((TextView) r.findViewById(R.id.InfoTimeTextView)).getText().toString());
		// The other group still has no time.
		assertNull(adapter.getAllData().get(1 - palace).getInfSaat());
	}
}
