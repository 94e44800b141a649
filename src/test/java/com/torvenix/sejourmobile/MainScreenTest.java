/*
 * Starts the main dashboard after sign-in and checks what it fills from seeded data: the
 * statistics lists, the open sale request section, the version line, announcements fetched by an
 * alarm, and the navigation drawer. The rows helper returns -1 for a hidden or adapter-less list,
 * so waits can tell a list not yet shown from one shown empty. The drawer part forces view
 * recycling by shrinking the viewport and dropping the row cache, then checks each rebound row
 * against its own entry.
 */
package com.torvenix.sejourmobile;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlDrawer;
import com.torvenix.sejourmobile.ui.activity.MainActivity;
import com.torvenix.sejourmobile.ui.activity.SaleRequestActivity;
import com.torvenix.sejourmobile.ui.adapter.AnnouncementAdapter;
import com.torvenix.sejourmobile.ui.adapter.DrawerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main dashboard: statistics, new sale requests, the version line, announcements and the drawer. */
public class MainScreenTest extends AppTest
{
	@Test
	public void dashboardShowsTheGuidesFigures()
	{
		// signIn's result is the intent that starts the main screen.
		MainActivity main = start(MainActivity.class, signIn("ayse", "ayse123"));

		// seed: today RH01 sold BOAT for 3, yesterday JEEP for 2; open request 501 not yet pushed
		waitFor("today's statistics", () -> rows(main, R.id.dailySaleList) == 1);
		waitFor("all-time statistics", () -> rows(main, R.id.allSaleList) == 2);
		waitFor("the open sale request", () -> rows(main, R.id.saleRequestList) == 1);
		// The request section is only made visible when there is an open request.
		assertEquals(View.VISIBLE, main.findViewById(R.id.saleRequestLayout).getVisibility());

		TextView version = main.findViewById(R.id.systemInformationTxt);
		waitFor("the version line", () -> version.getVisibility() == View.VISIBLE);
		// The full text is the failure message, so a wrong version line is shown as it stands.
		assertTrue(version.getText().toString(), version.getText().toString().endsWith("2.20"));
		assertEquals(ContextCompat.getColor(main, R.color.generalGreenDif), version.getCurrentTextColor());

		// the announcement alarm the screen set fetches them; the screen reads them 5 s later
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		// The next scheduled alarm is taken as the one the screen set for announcements.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue("the alarm is due within the 5 s", alarm.triggerAtTime <= System.currentTimeMillis() + 5000);
		// Firing delivers the alarm's pending intent, which stores two announcements.
		alarms.fireAlarm(alarm);
		waitFor("stored announcements", () -> new Select().from(mdlAnnouncement.class).count() == 2);
		// Advancing the looper clock by 5 s lets the screen's delayed read of the stored
		// announcements run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor("current announcements", () -> rows(main, R.id.announcementList) == 2);
		RecyclerView announcements = main.findViewById(R.id.announcementList);
		mdlAnnouncement first = ((AnnouncementAdapter) announcements.getAdapter()).getItemFromPosition(0);
		announcements.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Tapping an announcement stores IsRead as 1 for its RecID and opens a dialog with its
		// text.
		assertEquals(1, new Select().from(mdlAnnouncement.class).where("RecID=" + first.getRecID()).<mdlAnnouncement>executeSingle().getIsRead());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		((RecyclerView) main.findViewById(R.id.saleRequestList)).findViewHolderForAdapterPosition(0).itemView.performClick();
		// Tapping the request row opens the sale request screen.
		assertEquals(SaleRequestActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.toolbar_menu).performClick();
		waitFor("the drawer's seven entries", () -> rows(main, R.id.leftDrawerList) == 7);
		assertEquals("Ayse Demir", ((TextView) main.findViewById(R.id.nav_view_guide_name)).getText().toString());

		// Reports opened, then the drawer scrolled on a short screen with no row cache, so rows are rebound to other
		// entries: each shows its own entry's children, and a leaf row's text keeps no group row's toggle
		RecyclerView drawer = main.findViewById(R.id.leftDrawerList);
		// Tapping the text of entry 2 expands that entry so it has a child list to check.
		drawer.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text).performClick();
		// With no item view cache, scrolled-off holders go straight to the recycled pool and are
		// rebound to other entries.
		drawer.setItemViewCacheSize(0);
		// The positions jump back and forth so one holder is bound in turn to leaf and group
		// entries.
		for (int pos : new int[]{2, 6, 3, 6, 2, 0, 3, 6, 0})
		{
			drawer.scrollToPosition(pos);
			// EXACTLY specs force a 600x40 viewport, which holds about one row, so nearly every
			// scroll rebinds a holder.
			drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
			drawer.layout(0, 0, 600, 40);
			View row = drawer.findViewHolderForAdapterPosition(pos).itemView;
			mdlDrawer entry = ((DrawerAdapter) drawer.getAdapter()).getItemFromPosition(pos);
			// A leaf row's text must have no click listener left over from a group entry bound to
			// the same holder before.
			if (entry.getChildList().isEmpty()) assertFalse(row.findViewById(R.id.text).hasOnClickListeners());
			else assertEquals(entry.getChildList(), ((DrawerAdapter) ((RecyclerView) row.findViewById(R.id.subList)).getAdapter()).getAllData());
		}
	}

	private static int rows(MainActivity main, int list)
	{
		RecyclerView view = main.findViewById(list);
		// -1 rather than 0 keeps a hidden or not yet filled list from passing a wait for an empty
		// one.
		return view.getVisibility() != View.VISIBLE || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
	}
}
