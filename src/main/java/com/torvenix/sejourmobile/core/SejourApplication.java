/*
 * Sets up the app's process-wide services when the process starts, then acts as a shared holder
 * that screens and jobs reach through the static instance. onCreate builds things in a fixed
 * order: the local database (below Android O), crash reporting, stored system parameters, the REST
 * client built from those parameters, the image loader, the job queue and push notifications.
 * Later calls read and replace the cached session, parameters, lists, printer and locale held
 * here. syncAllJobs puts one download job per data set on the job queue once a user is logged in,
 * and clearUserDataForLogout removes the stored credentials and user rows again.
 */
package com.torvenix.sejourmobile.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.Scheduler;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.onesignal.OneSignal;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlCurrencyResponse;
import com.torvenix.sejourmobile.core.data.model.mdlDashboard;
import com.torvenix.sejourmobile.core.data.model.mdlDrawer;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomerHeader;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail;
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlRegionTourListResponse;
import com.torvenix.sejourmobile.core.data.model.mdlRehTur;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.data.model.mdlTurKisiExt;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;
import com.torvenix.sejourmobile.core.jobqueue.MyGcmJobService;
import com.torvenix.sejourmobile.core.jobqueue.MyJobService;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.CurrencySyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.GeneralParamsSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.HotelSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.InHouseSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.MobileParamsSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.RehTurJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.SejourParamsSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourDefSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourDeparSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourDetailSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourOperatorSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourOutDaysSyncJob;
import com.torvenix.sejourmobile.core.jobqueue.job.sync.TourPkgSync;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsDateSerializer;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsGson;
import com.torvenix.sejourmobile.core.util.UtilsJson;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SejourApplication extends MultiDexApplication
{

	/**
	 * Holds the number of jobs syncAllJobs queues; it is set to 13 on every call, even when no
	 * user is logged in and nothing is queued.
	 */
	private int totalSynCount;
	/**
	 * Plain flag that other code sets and reads; nothing in this class changes it on its own.
	 */
	private boolean didLoginSyncComplete = false;
	private boolean isDebugMode = false;

	/**
	 * Assigned at the start of onCreate, so getInstance returns null only before the Application
	 * has been created.
	 */
	private static SejourApplication mInstance;

	private SharedPreferences preferences;

	private mdlSystemParams systemParams;
	private mdlMobileParams mobileParams;
	private RestApiService restApiService;
	private SessionManager sessionManager;
	private String guideCode;

	private List<mdlDrawer> drawerlist;
	private List<mdlCurrencyResponse> currencyList;
	private List<mdlRegionTourListResponse> regionTourList;

	private Picasso picasso;
	private LruCache picassoCache;
	private JobManager jobManager;

	private PrinterProvider printerProvider;
	/**
	 * Stays null until setActiveLanguage is called, so the crash-report language info recorded
	 * during onCreate is an empty JSON object.
	 */
	private Locale activeLanguage = null;

	@Override
	public void onCreate()
	{
		// mInstance is assigned right after the superclass call so that code reached from the
		// setup steps below can already use getInstance.
		super.onCreate();
		totalSynCount = 0;
		mInstance = this;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			// Registers every model class with ActiveAndroid; this runs only below API 26 (Android
			// O).
			createActiveAndroid();
		}

		setupFabric();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

		// Must run before createRestApi, because getWebServiceAddress reads the URL from the
		// systemParams loaded here.
		createSystemParams();
		createRestApi();
		preparePicasso();
		// Called only for its side effect of building the JobManager at startup instead of on
		// first use.
		getJobManager();

		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.autoPromptLocation(true)
				.init();
		// Assigned last, so getScreenOrientation and clearUserDataForLogout need onCreate to have
		// finished or they hit a null preferences field.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	/**
	 * Rebuilds the loader if it was never prepared; the normal case returns the instance built in
	 * onCreate.
	 */
	public Picasso getPicasso()
	{
		if (picasso == null)
		{
			preparePicasso();
		}
		return picasso;
	}

	public LruCache getPicassoCache()
	{
		return picassoCache;
	}

	/**
	 * Builds one Picasso instance that keeps a reference to its memory cache, so getPicassoCache
	 * can hand that cache to callers, for example to clear it.
	 */
	private void preparePicasso()
	{
		Picasso.Builder builder = new Picasso.Builder(getApplicationContext());
		picassoCache = new LruCache(getApplicationContext());
		builder.memoryCache(picassoCache);
		builder.listener((picasso, uri, exception) ->
		{
			// getMessage may be null or empty; TextUtils.isEmpty covers both, and in either case
			// the log line carries only the URI.
			String error = !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "";
			UtilsLog.e("Picasso", "[" + uri.toString() + "] " + error);

		});
		// The second argument is the disk cache size limit in bytes, and Integer.MAX_VALUE leaves
		// it effectively unbounded.
		builder.downloader(new OkHttpDownloader(getApplicationContext(), Integer.MAX_VALUE));

		picasso = builder.build();

		picasso.setIndicatorsEnabled(false);
	}

	private void createRestApi()
	{
		// Reads the address through getWebServiceAddress, so a missing or empty stored URL falls
		// back to the built-in default.
		restApiService = new RestApiService(getApplicationContext(), getWebServiceAddress());
	}

	/**
	 * Returns the stored URL only when systemParams exists and its URL is non-empty, and otherwise
	 * returns the same default string that createSystemParams writes on first start.
	 */
	public String getWebServiceAddress()
	{
		if (getSystemParams() != null && !TextUtils.isEmpty(getSystemParams().getWebServiceURL()))
		{
			return systemParams.getWebServiceURL();
		}
		return "http://mobile.tourapp.example/MobWs/";
	}


	private void createActiveAndroid()
	{
		Configuration.Builder configurationBuilder = new Configuration.Builder(this);
		// The version passed here and the DataBaseVersion value sent to Crashlytics in
		// loadFabricInfo are the same literal and should change together.
		configurationBuilder.setDatabaseName("sejourmobile.db")
				.setDatabaseVersion(17)
				.addModelClasses(
						mdlHotel.class,
						mdlCurrency.class,
						mdlUser.class,
						mdlTourDetail.class,
						mdlSystemParams.class,
						mdlInHouseCustomer.class,
						mdlTourDef.class,
						mdlTourPackage.class,
						mdlTicket.class,
						mdlTicketCustomer.class,
						mdlTourOperator.class,
						mdlTicketPreview.class,
						mdlAnnouncement.class,
						mdlMobileParams.class,
						mdlFacilityPicture.class,
						mdlDashboard.class,
						mdlInfoCoctail.class,
						mdlTicketReport.class,
						mdlTourDefImage.class,
						mdlSejourParam.class,
						mdlTourDepar.class,
						mdlTourOutDays.class,
						mdlInHouseCustomerHeader.class,
						mdlTourExtra.class,
						mdlTurKisiExt.class,
						mdlRehTur.class,
						mdlIsTicketSaleSuccess.class);
		configurationBuilder.addTypeSerializer(UtilsDateSerializer.class);
		ActiveAndroid.initialize(configurationBuilder.create());
	}

	private void setupFabric()
	{
		// Crashlytics is registered with debugging output turned off; loadFabricInfo then attaches
		// keys that later crash reports carry.
		Fabric.with(new Fabric.Builder(getApplicationContext()).kits(new Crashlytics()).debuggable(false).build());

		loadFabricInfo();
	}

	/**
	 * Failures while building the language info are swallowed, so crash reporting setup never
	 * stops onCreate.
	 */
	public void loadFabricInfo()
	{
		Crashlytics.setInt("DataBaseVersion", 17);

		try
		{
			String activeLanguageInfos = prepareLanguageInfos();
			// prepareLanguageInfos returns "{}" when no locale is set, which is not blank, so an
			// empty JSON object is still recorded in that case.
			if(!activeLanguageInfos.trim().isEmpty())
				Crashlytics.setString("LanguageInfos", activeLanguageInfos);
		}
		catch (Exception ex)
		{
			// language info is optional for crash reports
		}
	}

	/**
	 * Returns at once if Fabric is not set up. The SystemParams and User keys hold Gson JSON of
	 * the current objects, so call this again after login or parameter changes to refresh them.
	 */
	public void loadFabricUserInfo()
	{
		if(!Fabric.isInitialized())
			return;
		if (systemParams != null)
		{
			String systemParamsInfo = UtilsGson.createGson().toJson(systemParams);
			if(systemParamsInfo != null)
				Crashlytics.setString("SystemParams", systemParamsInfo);
		}
		// getSessionManager creates an empty SessionManager when none is held, so this branch
		// always runs and the User key is always written.
		if(getSessionManager() != null)
		{
			String loggedUserInfo = UtilsGson.createGson().toJson(getSessionManager());
			if(loggedUserInfo != null)
				Crashlytics.setString("User", loggedUserInfo);
		}
	}

	/**
	 * Any exception while filling the object, for example when a locale has no ISO3 code, makes
	 * the whole result an empty string, which loadFabricInfo then skips.
	 */
	private String prepareLanguageInfos()
	{
		try
		{
			JSONObject jso = new JSONObject();

			if(activeLanguage != null)
			{
				UtilsJson.setParam(jso, "Language", activeLanguage.getLanguage());
				UtilsJson.setParam(jso, "ISO3Language", activeLanguage.getISO3Language());
				UtilsJson.setParam(jso, "Country", activeLanguage.getCountry());
				UtilsJson.setParam(jso, "ISO3Country", activeLanguage.getISO3Country());
				UtilsJson.setParam(jso, "DisplayCountry", activeLanguage.getDisplayCountry());
				UtilsJson.setParam(jso, "DisplayName", activeLanguage.getDisplayName());
				UtilsJson.setParam(jso, "toString", activeLanguage.toString());
				UtilsJson.setParam(jso, "DisplayLanguage", activeLanguage.getDisplayLanguage());
			}
			return jso.toString();
		}
		catch (Exception ex)
		{
			return "";
		}
	}


	/**
	 * Synchronized so that threads racing on the first call share one JobManager instead of each
	 * building its own.
	 */
	public synchronized JobManager getJobManager()
	{
		if (jobManager == null)
		{
			configureJobManager();
		}
		return jobManager;
	}

	private void configureJobManager()
	{
		// The custom logger drops debug and verbose output and logs only error text formatted with
		// String.format. The Throwable passed to the first error overload is not logged.
		com.birbit.android.jobqueue.config.Configuration.Builder builder = new com.birbit.android.jobqueue.config.Configuration.Builder(this)
				.customLogger(new CustomLogger()
				{
					private static final String TAG = "JOBS";

					@Override
					public boolean isDebugEnabled()
					{
						return true;
					}

					@Override
					public void d(String text, Object... args)
					{
					}

					@Override
					public void e(Throwable t, String text, Object... args)
					{
						UtilsLog.e(TAG, String.format(text, args));
					}

					@Override
					public void e(String text, Object... args)
					{
						UtilsLog.e(TAG, String.format(text, args));
					}

					@Override
					public void v(String text, Object... args)
					{
					}
				})
				.consumerKeepAlive(120); // wait 2 minute

		// On API 21 and above, persistent jobs are handed to the framework JobScheduler through
		// MyJobService, and the second argument enables the library's batching.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Scheduler scheduler = FrameworkJobSchedulerService.createSchedulerFor(this, MyJobService.class);
			builder.scheduler(scheduler, true);
		}
		else
		{
			// Below API 21 a GCM-based scheduler is used only when Play services report SUCCESS;
			// otherwise no scheduler is set and queued jobs run only while the app process is
			// alive.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
			{
				Scheduler scheduler = GcmJobSchedulerService.createSchedulerFor(this, MyGcmJobService.class);
				builder.scheduler(scheduler, true);
			}
		}

		jobManager = new JobManager(builder.build());
	}

	public static SejourApplication getInstance()
	{
		return mInstance;
	}

	public boolean isDebugMode()
	{
		return this.isDebugMode;
	}

	public void setDebugMode(boolean isDebugMode)
	{
		this.isDebugMode = isDebugMode;
	}

	public RestApiService getRestApiService()
	{
		return this.restApiService;
	}

	public void setRestApiService(RestApiService restApiService)
	{
		this.restApiService = restApiService;
	}


	/**
	 * Never returns null: a fresh empty SessionManager is created whenever the field is null,
	 * including right after clearUserDataForLogout.
	 */
	public SessionManager getSessionManager()
	{
		if (sessionManager == null)
		{
			sessionManager = new SessionManager();
		}
		return sessionManager;
	}

	public void setSessionManager(SessionManager sessionManager)
	{
		this.sessionManager = sessionManager;
	}

	/**
	 * After this, getSessionManager returns a new empty session, the saved username and password
	 * preferences are gone, and every mdlUser row is deleted from the database.
	 */
	public void clearUserDataForLogout()
	{
		setSessionManager(null);

		SharedPreferences.Editor prefEditor = this.preferences.edit();
		prefEditor.remove("username").apply();
		prefEditor.remove("password").apply();

		new Delete().from(mdlUser.class).execute();
	}

	/**
	 * Saves the new URL into the stored system parameters and then rebuilds the REST client, so
	 * getRestApiService returns a service bound to the new address while older references keep the
	 * previous one.
	 */
	public void setWebServiceAddress(String webServiceAddress)
	{
		getSystemParams().setWebServiceURL(webServiceAddress);
		getSystemParams().save();

		createRestApi();
	}

	/**
	 * The empty list is assigned before prepareDrawerlist runs, so its getDrawerList calls get the
	 * same non-null list back and do not recurse; the menu is built only once per process.
	 */
	public List<mdlDrawer> getDrawerList()
	{
		if (drawerlist == null)
		{
			drawerlist = new ArrayList<>();
			if (drawerlist.size() == 0)
			{
				prepareDrawerlist();
			}
		}
		return drawerlist;
	}

	/**
	 * Top-level entries appear in insertion order, and the Reports and Info Cocktail groups hold
	 * their items as children of the parent entry.
	 */
	private void prepareDrawerlist()
	{
		getDrawerList().add(new mdlDrawer(R.string.nav_view_home, R.drawable.ic_home));
		getDrawerList().add(new mdlDrawer(R.string.nav_view_toursale, R.drawable.ic_quicksale));

		mdlDrawer reports = new mdlDrawer(R.string.reports, R.drawable.ic_keyboard_arrow_right_black);
		reports.getChildList().add(new mdlDrawer(R.string.nav_view_summary, R.drawable.ic_sales));
		reports.getChildList().add(new mdlDrawer(R.string.birthday_list, R.drawable.ic_cake_black));
		reports.getChildList().add(new mdlDrawer(R.string.sale_request, R.drawable.ic_time));
		reports.getChildList().add(new mdlDrawer(R.string.in_house_list, R.drawable.inhouse));
		reports.getChildList().add(new mdlDrawer(R.string.payment_list, R.drawable.ic_payments));

		getDrawerList().add(reports);

		mdlDrawer infoCoctail = new mdlDrawer(R.string.info_kokteyl, R.drawable.ic_keyboard_arrow_right_black);
		infoCoctail.getChildList().add(new mdlDrawer(R.string.participants, R.drawable.ic_coctail));
		infoCoctail.getChildList().add(new mdlDrawer(R.string.planner, R.drawable.ic_more_time));

		getDrawerList().add(infoCoctail);

		getDrawerList().add(new mdlDrawer(R.string.nav_view_tourfacility, R.drawable.ic_tourfacility));
		getDrawerList().add(new mdlDrawer(R.string.nav_view_notification, R.drawable.ic_notification).setNotificationCount(0));
		getDrawerList().add(new mdlDrawer(R.string.nav_view_settings, R.drawable.ic_settings));
	}

	/**
	 * Uses the first mdlSystemParams row. On a first start with no row, it saves a row holding the
	 * default URL and empty strings so that later starts load that row instead.
	 */
	private void createSystemParams()
	{
		mdlSystemParams _systemParams = new Select().all().from(mdlSystemParams.class).executeSingle();
		if (_systemParams == null)
		{
			systemParams = new mdlSystemParams();
			systemParams.setWebServiceURL("http://mobile.tourapp.example/MobWs/");
			systemParams.setHotel("");
			systemParams.setLastLoginDate("");
			systemParams.setTurop("");
			systemParams.setLastUser("");
			systemParams.save();
		}
		else
		{
			systemParams = _systemParams;
		}
	}

	public mdlSystemParams getSystemParams()
	{
		return systemParams;
	}

	/**
	 * Caches the first stored mdlMobileParams row, and forceReload re-reads the database. The
	 * result is null when the table is empty.
	 */
	public mdlMobileParams getMobileParams(boolean forceReload)
	{
		if (forceReload || mobileParams == null)
		{
			mobileParams = createMobileParams();
		}
		return mobileParams;
	}

	private mdlMobileParams createMobileParams()
	{
		return new Select().from(mdlMobileParams.class).executeSingle();
	}

	public void setMobileParams(mdlMobileParams mobileParams)
	{
		this.mobileParams = mobileParams;
	}

	/**
	 * Returns true once all 13 jobs are handed to the queue; addJobInBackground returns before the
	 * jobs run, so true does not mean the data has been synced. totalSynCount should match the
	 * number of jobs queued here.
	 */
	public boolean syncAllJobs()
	{
		totalSynCount = 13;

		// getSessionManager never returns null, so in practice this returns false only when no
		// user is active.
		if (getSessionManager() == null || getSessionManager().getActiveUser() == null)
		{
			return false;
		}

		try
		{
			getJobManager().addJobInBackground(new MobileParamsSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new GeneralParamsSyncJob());
			getJobManager().addJobInBackground(new TourDefSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new TourDetailSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new TourPkgSync());
			getJobManager().addJobInBackground(new InHouseSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new TourOperatorSyncJob());
			getJobManager().addJobInBackground(new SejourParamsSyncJob());
			getJobManager().addJobInBackground(new TourDeparSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new TourOutDaysSyncJob());
			getJobManager().addJobInBackground(new HotelSyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new CurrencySyncJob(getSessionManager().getActiveUser().getLogID()));
			getJobManager().addJobInBackground(new RehTurJob(getSessionManager().getActiveUser().getLogID()));
		}
		catch (Exception ex)
		{
			return false;
		}

		return true;
	}

	public boolean isDidLoginSyncComplete()
	{
		return didLoginSyncComplete;
	}

	public void setDidLoginSyncComplete(boolean didLoginSyncComplete)
	{
		this.didLoginSyncComplete = didLoginSyncComplete;
	}

	public void startAllServices(Context context)
	{
		UtilsGeneral.startNotificationAlarmManager(context);
	}

	public int getTotalSynCount()
	{
		return totalSynCount;
	}

	/**
	 * Turns a null guide code into an empty string and stores it, so a call after
	 * setGuideCode(null) also returns an empty string.
	 */
	public String getGuideCode()
	{
		if (guideCode == null)
		{
			guideCode = "";
		}
		return guideCode;
	}

	public void setGuideCode(String guideCode)
	{
		this.guideCode = guideCode;
	}

	public void setCurrencyList(List<mdlCurrencyResponse> currencyList)
	{
		this.currencyList = currencyList;
	}

	public List<mdlCurrencyResponse> getCurrencyList()
	{
		// When unset, each call returns a new empty list, so items added to it are not kept.
		return currencyList == null ? new ArrayList<>() : currencyList;
	}

	public void setRegionTourList(List<mdlRegionTourListResponse> regionTourList)
	{
		this.regionTourList = regionTourList;
	}

	public List<mdlRegionTourListResponse> getRegionTourList()
	{
		// Same as getCurrencyList: a new empty list comes back each time until a list is set.
		return regionTourList == null ? new ArrayList<>() : regionTourList;
	}

	/**
	 * Returns null when no printer is set, so callers must check. The toast is shown only on the
	 * main thread, because Toast needs a thread with a Looper.
	 */
	public PrinterProvider getPrinterProvider()
	{
		if (printerProvider == null)
		{
			if (Looper.myLooper() == Looper.getMainLooper())
			{
				Toast.makeText(getApplicationContext(),
						"Oops.. Something's wrong! \n" +
								"Please check your printer options in Settings Screen",
						Toast.LENGTH_SHORT).show();
			}
			return null;
		}

		return printerProvider;
	}

	public void setPrinterProvider(PrinterProvider printerProvider)
	{
		this.printerProvider = printerProvider;
	}

	/**
	 * The preference is stored as a string with "1" as the default. A non-numeric stored value
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public int getScreenOrientation()
	{
		String screenOrientation = preferences.getString("pref_general_screen_orientation", "1");

		return Integer.parseInt(screenOrientation);
	}


	/**
	 * When no locale is set, a new English Locale is returned on each call without being stored,
	 * so the field stays null.
	 */
	public Locale getActiveLanguage()
	{
		if(activeLanguage == null)
			return new Locale("en");

		return activeLanguage;
	}

	public void setActiveLanguage(Locale activeLanguage)
	{
		this.activeLanguage = activeLanguage;
	}
}
