/*
 * Runs the login sync on MainActivity and checks what it leaves behind. Each test instance
 * subscribes to GlobalBus around its test and keeps the latest SyncEvent per job name. It waits
 * until 13 distinct jobs have reported, then checks their statuses. One test expects every job to
 * complete and counts the rows in each table. The other two break the service calls, one by
 * clearing the session token and one by pointing the web-service URL at a local server that always
 * fails; both expect every job to report an error while the sync still reaches its end.
 */
package com.torvenix.sejourmobile;

import android.app.Dialog;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.sun.net.httpserver.HttpServer;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlRehTur;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.ui.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reference-data sync: the main screen queues the 13 jobs; each fills its table and reports on GlobalBus. */
public class SyncTest extends AppTest
{
	/** Last status each job reported, by job name. */
	private final Map<String, SyncEvent> reports = new ConcurrentHashMap<>();

	/**
	 * Called for each SyncEvent posted while this instance is registered; the event bus only
	 * delivers to public methods. Because the map is keyed by job name, a job that reports more
	 * than once keeps only its last event, so reports.size() counts jobs, not events.
	 */
	@Subscribe
	public void onSync(SyncEvent event)
	{
		reports.put(event.getSyncName(), event);
	}

	/**
	 * Registering before each test and unregistering after it keeps one test's instance from
	 * collecting events from a later test's sync, and stops the bus from holding finished
	 * instances.
	 */
	@Before
	public void register()
	{
		GlobalBus.getBus().register(this);
	}

	@After
	public void unregister()
	{
		GlobalBus.getBus().unregister(this);
	}

	@Test
	public void syncFillsEveryTableForTheGuide()
	{
		start(MainActivity.class, signIn("ayse", "ayse123"));
		// Every job's report and the application's completion flag are awaited separately, so
		// neither one is taken to imply the other.
		waitFor("13 reports", () -> reports.size() == 13);
		for (SyncEvent e : reports.values())
		{
			// The job name is the failure message, so a failing assertion names the job that did
			// not complete.
			assertEquals(e.getSyncName(), JobStatus.COMPLETED, e.getStatus());
		}
		waitFor("the sync's end on the main screen", () -> SejourApplication.getInstance().isDidLoginSyncComplete());

		List<mdlMobileParams> params = new Select().from(mdlMobileParams.class).execute();
		assertEquals(1, params.size());
		assertEquals("Y", params.get(0).getUseDebit());
		assertEquals(4, new Select().from(mdlCurrency.class).count());
		assertEquals(4, new Select().from(mdlTourDef.class).count());
		List<mdlTourDetail> departures = new Select().from(mdlTourDetail.class).execute();
		// Only a lower bound is checked for departures, so more synced rows still pass.
		assertTrue(departures.size() > 20);
		for (mdlTourDetail d : departures)
		{
			// The region is passed as the message, so a failure shows the unexpected value; a null
			// region would throw here rather than fail the assertion.
			assertTrue(d.getBolge(), d.getBolge().equals("ANT") || d.getBolge().equals("KEM"));
		}
		assertEquals(4, new Select().from(mdlTourPackage.class).count());
		assertEquals(9, new Select().from(mdlInHouseCustomer.class).count());
		assertEquals(3, new Select().from(mdlTourOperator.class).count());
		assertEquals(1, new Select().from(mdlSejourParam.class).count());
		assertEquals(6, new Select().from(mdlTourDepar.class).count());
		assertEquals(4, new Select().from(mdlTourOutDays.class).count());
		assertEquals(3, new Select().from(mdlHotel.class).count());
		// The application's own currency list is counted separately: it must hold 5 entries, while
		// the currency table holds 4.
		assertEquals(5, SejourApplication.getInstance().getCurrencyList().size());
		assertEquals(2, new Select().from(mdlRehTur.class).count());
	}

	@Test
	public void refusedCallsReportErrorsInsteadOfCrashing()
	{
		// The intent comes from signIn before the token is cleared, so only the calls made after
		// start run without a token.
		android.content.Intent next = signIn("ayse", "ayse123");
		// the session's token is gone: every job's call is refused by the service
		SessionManager.setToken(null);
		start(MainActivity.class, next);
		waitFor("13 reports", () -> reports.size() == 13);
		for (SyncEvent e : reports.values())
		{
			assertEquals(e.getSyncName(), JobStatus.ERROR, e.getStatus());
			// Every job must carry the service's own refusal text as its error message, not just
			// the ERROR status.
			assertEquals("Unauthorized", e.getErrorMessage());
		}
		// dialogText returns null until a dialog is showing, so this keeps polling until the
		// message shown matches.
		waitFor("the error dialog", () -> "Unauthorized".equals(dialogText()));
		waitFor("the sync's end on the main screen", () -> SejourApplication.getInstance().isDidLoginSyncComplete());
	}

	@Test
	public void failedCallsReportErrorsAndKeepTheStoredRows() throws Exception
	{
		android.content.Intent next = signIn("ayse", "ayse123");
		// A row saved before the sync lets the test check that a failed job leaves existing rows
		// in place.
		mdlTourOperator stored = new mdlTourOperator();
		stored.setKodu("OLD");
		stored.save();
		// the sync's calls reach a service that answers every request with an HTTP error (no body)
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A length of -1 sends the 500 status with no response body, and close ends the exchange.
		failing.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
		failing.start();
		try
		{
			// The URL is built with the port chosen above and saved before start, so the sync's
			// calls go to the failing server.
			SejourApplication.getInstance().getSystemParams().setWebServiceURL("http://127.0.0.1:" + failing.getAddress().getPort() + "/MobWs/");
			SejourApplication.getInstance().getSystemParams().save();
			start(MainActivity.class, next);
			waitFor("13 reports", () -> reports.size() == 13);
			for (SyncEvent e : reports.values())
			{
				assertEquals(e.getSyncName(), JobStatus.ERROR, e.getStatus());
			}
			waitFor("the sync's end on the main screen", () -> SejourApplication.getInstance().isDidLoginSyncComplete());
			// Only the single row saved earlier remains: failing calls neither clear the table nor
			// add rows.
			assertEquals(1, new Select().from(mdlTourOperator.class).count());
		}
		finally
		{
			// stop(0) closes the server without waiting; doing it in finally frees the port even
			// when an assertion fails.
			failing.stop(0);
		}
	}

	/**
	 * Reads the message view of the most recent dialog. It returns null when there is no dialog,
	 * when the dialog is closed, or when it has no standard message view.
	 */
	private static String dialogText()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}
}
