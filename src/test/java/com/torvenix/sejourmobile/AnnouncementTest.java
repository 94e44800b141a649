/*
 * Exercises the announcement screen and the NotificationReceiver poller against the BackendServer
 * that AppTest starts, after signing in through the login screen. Tests put rows into the
 * ActiveAndroid table with stored(), open AnnouncementActivity with open(), and compare record ids
 * read from the screen or the table. Both lists are sorted, so the order rows were loaded in does
 * not matter. The poller tests call onReceive by hand and then wait with waitFor for its effects,
 * instead of checking them right after the call returns.
 */
package com.torvenix.sejourmobile;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.service.NotificationReceiver;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.ui.activity.AnnouncementActivity;
import com.torvenix.sejourmobile.ui.adapter.AnnouncementAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Announcements screen and the announcement poller. */
public class AnnouncementTest extends AppTest
{
	/**
	 * One day in milliseconds (86,400,000); stored() adds multiples of it to now, so -DAY means
	 * yesterday and 2 * DAY the day after tomorrow.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/** A stored announcement as an earlier run would have left it. */
	private static void stored(int recId, String status, long begin, long end)
	{
		mdlAnnouncement a = new mdlAnnouncement();
		a.setRecID(recId);
		a.setStatus(status);
		a.setMessageNoti("local " + recId);
		a.setReceiveDate(new Date(System.currentTimeMillis() - DAY));
		// begin and end are offsets from now: stored(604, "Y", -3 * DAY, -DAY) gives a window that
		// closed yesterday, while the receive date is always one day back.
		a.setBeginDate(new Date(System.currentTimeMillis() + begin));
		a.setEndDate(new Date(System.currentTimeMillis() + end));
		// save() writes the row into the app's ActiveAndroid table, where the screen and the
		// receiver find it next to the rows they load themselves.
		a.save();
	}

	private static List<Integer> shown(AnnouncementActivity a)
	{
		RecyclerView list = a.findViewById(R.id.announcementList);
		// The rows are read only once the progress view is GONE, which this helper takes as the
		// end of loading.
		waitFor("the announcements", () -> a.findViewById(R.id.announcementProgress).getVisibility() == View.GONE);
		List<Integer> ids = new ArrayList<>();
		// A null adapter counts as an empty list, so a screen that never set one yields an empty
		// list.
		if (list.getAdapter() != null)
		{
			for (mdlAnnouncement m : ((AnnouncementAdapter) list.getAdapter()).getAllData())
			{
				ids.add(m.getRecID());
			}
		}
		// Natural-order sort, so the assertion does not depend on the order the adapter holds the
		// rows in.
		ids.sort(null);
		return ids;
	}

	private static AnnouncementActivity open(boolean fromNotification)
	{
		// fromNotification is passed to newInstance, which builds the intent that start() launches
		// and tracks for cleanup.
		return start(AnnouncementActivity.class, AnnouncementActivity.newInstance(RuntimeEnvironment.getApplication(), fromNotification));
	}

	private static List<Integer> storedIds()
	{
		List<Integer> ids = new ArrayList<>();
		// Reads every stored row, whatever its status or dates, so it shows what the database
		// keeps rather than what the screen filters.
		for (mdlAnnouncement m : new Select().from(mdlAnnouncement.class).<mdlAnnouncement>execute())
		{
			ids.add(m.getRecID());
		}
		ids.sort(null);
		return ids;
	}

	@Test
	public void openingAnAnnouncementMarksItRead()
	{
		signIn("ayse", "ayse123");
		AnnouncementActivity a = open(false);
		assertEquals(List.of(701, 702), shown(a));
		RecyclerView list = a.findViewById(R.id.announcementList);
		// A RecyclerView has no view holders until it is measured and laid out; 480 x 2000 px
		// leaves room for both rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// The adapter's order is not asserted, so the first row's id is taken before the click;
		// the expected remainder is derived from it, e.g. 701 clicked leaves [702].
		int first = ((AnnouncementAdapter) list.getAdapter()).getItemFromPosition(0).getRecID();
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// A second screen loads the list again, and the clicked announcement is missing from it,
		// which is how being marked read shows.
		assertEquals(List.of(first == 701 ? 702 : 701), shown(open(true)));
	}

	@Test
	public void theListShowsActiveUnreadAnnouncementsInTheirDateWindow()
	{
		signIn("ayse", "ayse123");
		// One seeded row per filter case: 601 active and current, 602 starts tomorrow, 603 has
		// status N, 604 ended yesterday; together with the server's 701 and 702, only 601 joins
		// the shown list.
		stored(601, "Y", -DAY, DAY);
		stored(602, "Y", DAY, 2 * DAY);
		stored(603, "N", -DAY, DAY);
		stored(604, "Y", -3 * DAY, -DAY);
		AnnouncementActivity a = open(true);
		assertEquals(List.of(601, 701, 702), shown(a));
		// the expired one is removed, the future and inactive ones are kept
		assertEquals(List.of(601, 602, 603, 701, 702), storedIds());
		assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_back).getVisibility());
		a.findViewById(R.id.toolbar_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void thePollerStoresNewAnnouncementsAndNotifiesThem()
	{
		signIn("ayse", "ayse123");
		Application app = RuntimeEnvironment.getApplication();
		// ShadowAlarmManager records scheduled alarms instead of firing them, so the test takes
		// the alarm's PendingIntent and fires it by hand.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		UtilsGeneral.startNotificationAlarmManager(app);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		// The alarm is a broadcast to NotificationReceiver; the same saved intent is passed to
		// onReceive below.
		assertEquals(NotificationReceiver.class.getName(), fire.getComponent().getClassName());
		assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
		// The trigger time must lie about 15 minutes (15 * 60000 ms) from now, with one minute of
		// slack for the time the test took to get here.
		assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 15 * 60000L) < 60000L);
		// Seeded after scheduling, so the run below has to delete this expired row before the
		// stored ids can equal exactly [701, 702].
		stored(604, "Y", -3 * DAY, -DAY);

		ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		new NotificationReceiver().onReceive(app, fire);
		// The run counts as over once the table holds just the two server announcements: both
		// added and 604 removed.
		waitFor("the stored announcements", () -> storedIds().equals(List.of(701, 702)));
		// An alarm must still be pending after the run, so polling goes on.
		assertTrue(alarms.getNextScheduledAlarm() != null);
		// One notification per new announcement; the notification id is the announcement's RecID,
		// which is why 701 can be looked up directly.
		assertEquals(2, notes.size());
		Notification n = notes.getNotification(701);
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AnnouncementActivity.class.getName(), tap.getComponent().getClassName());
		// Tapping the notification opens AnnouncementActivity with the FromNotification extra set
		// to true.
		assertTrue(tap.getBooleanExtra("FromNotification", false));
	}

	/** One run of the receiver; an expired row left beforehand is gone when the run is over. */
	private static void poll()
	{
		stored(600, "Y", -3 * DAY, -DAY);
		new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		waitFor("the run", () -> new Select().from(mdlAnnouncement.class).where("RecID=600").count() == 0);
	}

	@Test
	public void storedUnreadAnnouncementsAreNotifiedAgainOnlyWhenCompulsory()
	{
		signIn("mehmet", "mehmet123");
		// The sync stores the mobile parameters; their AnnounceCompulsory value later decides
		// whether known unread announcements are posted again.
		SejourApplication.getInstance().syncAllJobs();
		waitFor("the mobile params", () -> new Select().from(mdlMobileParams.class).count() > 0);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notes = shadowOf(manager);
		poll();
		// This user has three announcements, and the first run stores and posts all three.
		assertEquals(List.of(701, 702, 703), storedIds());
		assertEquals(3, notes.size());
		// Marks 701 read through GeneralRepositoryImpl directly, without opening the screen.
		new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()).setAnnouncementIsRead(701);
		// Clearing before each run makes notes.size() count only what that run posted.
		manager.cancelAll();
		poll();
		// With the stored parameters unchanged, the two still-unread announcements are posted
		// again but the read 701 is not.
		assertNull(notes.getNotification(701));
		assertEquals(2, notes.size());
		// without compulsory announcements a known one is not notified again
		mdlMobileParams params = new Select().from(mdlMobileParams.class).executeSingle();
		// AnnounceCompulsory is set to N in the stored parameters, so the next run posts nothing
		// for the already stored 702 and 703.
		params.setAnnounceCompulsory("N");
		params.save();
		manager.cancelAll();
		poll();
		assertEquals(0, notes.size());
	}
}
