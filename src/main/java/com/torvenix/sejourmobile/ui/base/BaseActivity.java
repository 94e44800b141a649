/*
 * Base screen for the app's activities: it runs a fixed sequence of abstract hooks, applies the
 * stored language, and implements BaseView so presenters on any thread can show progress, toasts
 * and message dialogs. Most BaseView methods hop to the UI thread with runOnUiThread, and one
 * ProgressDialog is created lazily, reused and dismissed on destroy. Dialog messages come either
 * straight through postEvent or as DialogEvents on GlobalBus while the activity is started; both
 * paths end in showDialogEvent.
 */
package com.torvenix.sejourmobile.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.data.model.EventType;
import com.torvenix.sejourmobile.core.data.model.event.BaseEvent;
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent;
import com.torvenix.sejourmobile.core.mvp.BaseView;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsKeyboard;
import com.torvenix.sejourmobile.ui.activity.MainActivity;
import com.torvenix.sejourmobile.ui.activity.TourSaleActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/*
 * Base Activity
 * Creation order :
 * onRunBeforeonCreate(); -> super.onCreate -> setContentView(getContentView()); -> initUi(); -> initPresenter();
 * then, once creation has finished (onPostCreate) :
 * onCreateView(); on the UI thread -> onAsynchronousLoad(); on a worker thread
 * BaseDrawerActivity runs the first part itself (it inflates the drawer layout first) and calls
 * setIsDrawerActivity(); before super.onCreate.
 * The activity is registered on GlobalBus between onStart and onStop, and shows every DialogEvent.
 **/

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

	/**
	 * This is the runtime subclass's simple name, not "BaseActivity".
	 */
	protected final String TAG = getClass().getSimpleName();

	/**
	 * While true, onCreate skips the hooks that the drawer base has already run itself.
	 */
	private boolean isDrawerActivity = false;

	/**
	 * Created by the first showLoading and reused after that; it is only touched on the UI thread.
	 */
	private ProgressDialog progressDialog;


	public abstract int getContentView();

	/**
	 * Binds the views (ButterKnife.bind) or does nothing.
	 */
	public abstract void initUi();

	/**
	 * Creates the presenter and attaches view, session manager and repository.
	 */
	public abstract void initPresenter();

	/**
	 * Runs on the UI thread, after initUi and initPresenter.
	 */
	public abstract void onCreateView();

	/**
	 * Runs on a worker thread, after onCreateView. UI work in here must be posted to the UI thread.
	 */
	public abstract void onAsynchronousLoad();

	/**
	 * Runs before super.onCreate, e.g. for setRequestedOrientation. Empty by default.
	 */
	public void onRunBeforeonCreate() {
	}

	/**
	 * Called by BaseDrawerActivity before super.onCreate: it then sets the content view, initUi and
	 * initPresenter itself.
	 */
	protected void setIsDrawerActivity() {
		isDrawerActivity = true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseDrawerActivity has already called onRunBeforeonCreate.
		if (!isDrawerActivity) onRunBeforeonCreate();
		super.onCreate(savedInstanceState);

		// The stored language is applied before any layout is inflated.
		applyStoredLanguage();

		if (!isDrawerActivity) {
			setContentView(getContentView());
			initUi();
			initPresenter();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the subclass's onCreate has finished, so the views are bound and the
		// presenter exists.
		onCreateView();
		// A new thread starts on every onPostCreate, recreation included, and nothing here stops
		// it, so it may still be running after the activity is destroyed.
		new Thread(this::onAsynchronousLoad).start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// EventBus throws when the same subscriber registers twice, hence the isRegistered check.
		if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this);
	}

	@Override
	protected void onStop() {
		// Unregistering before super.onStop means DialogEvents posted while the activity is
		// stopped are not shown by it.
		if (GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().unregister(this);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Dismissing before the window goes away keeps Android from reporting a leaked window for
		// a dialog still on screen.
		dismissProgress();
		super.onDestroy();
	}


	public Activity getActivity() {
		return this;
	}




	// -- Language


	/**
	 * The language stored by the settings screen, or the device language when none is stored.
	 */
	public String getLanguage() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String language = preferences.getString("pref_general_language", "");

		// Only the language code is taken from the device locale, e.g. "tr" from tr_TR.
		if (TextUtils.isEmpty(language)) language = Locale.getDefault().getLanguage();

		return language;
	}

	/**
	 * Applies the language to the resources of this activity and of the application. Views already
	 * inflated keep their texts until the activity is recreated.
	 */
	public void setLanguage(String language) {
		Locale locale = new Locale(language);

		updateLocale(getResources(), locale);
		// The application resources are updated too, so strings read through
		// getApplicationContext, such as the resource toasts below, use the same language.
		updateLocale(getApplicationContext().getResources(), locale);
	}

	private void applyStoredLanguage() {
		String language = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_general_language", "");
		// With nothing stored, the device configuration is left untouched.
		if (!TextUtils.isEmpty(language)) setLanguage(language);
	}

	@SuppressWarnings("deprecation")
	private void updateLocale(Resources resources, Locale locale) {
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		// The Configuration from getConfiguration is changed in place and then pushed back with
		// updateConfiguration.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}




	// -- BaseView, all safe to call from any thread


	@Override
	public void showLoading() {
		showLoading(R.string.pleasewait);
	}

	@Override
	public void showLoading(int titleRes) {
		runOnUiThread(() -> {
			// A finishing activity shows no new dialog; the request is simply dropped.
			if (isFinishing()) return;

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				// Not cancelable, so a back press leaves it up; only hideLoading or onDestroy
				// remove it.
				progressDialog.setCancelable(false);
			}
			// A second showLoading while the dialog is up only changes its message, so calls never
			// stack dialogs.
			progressDialog.setMessage(getString(titleRes));
			if (!progressDialog.isShowing()) progressDialog.show();
		});
	}

	@Override
	public void hideLoading() {
		// One hideLoading closes the dialog however many showLoading calls came before it.
		runOnUiThread(this::dismissProgress);
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception ignored) {
				// the window may already be gone
			}
		}
	}

	/**
	 * Shows the progress, runs the runnable on the UI thread after a short delay (so the progress
	 * is drawn before e.g. an activity starts), then hides the progress.
	 */
	@Override
	public void showLoadingWithDelay(Runnable runnable) {
		showLoading();
		// new Handler() binds to the current thread's Looper, which is why it is built inside
		// runOnUiThread; built on a plain worker thread it would fail.
		runOnUiThread(() -> new Handler().postDelayed(() -> {
			try {
				// finally hides the progress even when the runnable throws; the exception then
				// still goes on up the UI thread.
				runnable.run();
			} finally {
				hideLoading();
			}
		}, 300));
	}

	@Override
	public void runWithUI(Runnable runnable) {
		runOnUiThread(runnable);
	}

	@Override
	public void postEvent(int messageId) {
		// The postEvent methods show the dialog directly rather than posting on GlobalBus, so they
		// do not depend on the bus registration.
		showDialogEvent(new DialogEvent(messageId));
	}

	@Override
	public void postEvent(int detailId, int messageId) {
		showDialogEvent(new DialogEvent(detailId, messageId));
	}

	@Override
	public void postEvent(String msg) {
		showDialogEvent(new DialogEvent(msg));
	}

	@Override
	public void showToast(String msg) {
		// The application context is used for the toast, so it does not keep this activity alive
		// while showing.
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
	}

	@Override
	public void showToast(int msgRes) {
		runOnUiThread(() -> Toast.makeText(getApplicationContext(), msgRes, Toast.LENGTH_SHORT).show());
	}

	@Override
	public void openMainActivity() {
		// This activity stays in place; closing it is left to the caller, e.g. through
		// closeActivity.
		startActivity(MainActivity.newInstance(getApplicationContext()));
	}

	@Override
	public void openTourSaleActivity() {
		// The sale screen is opened with two empty strings as its arguments.
		startActivity(TourSaleActivity.newInstance(getApplicationContext(), "", ""));
	}

	@Override
	public void closeActivity() {
		// finish may be requested from a presenter's worker thread, so it is posted to the UI
		// thread.
		runOnUiThread(this::finish);
	}

	@Override
	public void hideKeyboard() {
		runOnUiThread(() -> UtilsKeyboard.hideSoftKeyboard(this));
	}




	// -- Dialog events


	/**
	 * DialogEvents posted on GlobalBus (presenters, jobs, helpers) are shown by the visible
	 * activity. EventBus also requires a registered class to have at least one such method.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDialogEvent(DialogEvent event) {
		showDialogEvent(event);
	}

	/**
	 * Message text, or else the message resource; the detail resource, when set, is added on a
	 * second line. Information dialogs have no title, the others are titled "Warning".
	 */
	protected void showDialogEvent(BaseEvent event) {
		runOnUiThread(() -> {
			// The finishing check runs when the dialog is about to be built on the UI thread, not
			// when the event was posted.
			if (isFinishing() || event == null) return;

			StringBuilder message = new StringBuilder();
			// Order of choice: explicit text, then the message resource, then the cause's message;
			// an event carrying only a cause whose message is "timeout" shows "timeout".
			if (!TextUtils.isEmpty(event.getMessage())) message.append(event.getMessage());
			else if (event.getMessageId() != 0) message.append(getString(event.getMessageId()));
			else if (event.getCause() != null && event.getCause().getMessage() != null)
				message.append(event.getCause().getMessage());

			// A message plus a detail gives two lines; a detail with no message stands alone,
			// without a leading line break.
			if (event.getDetailId() != 0) {
				if (message.length() > 0) message.append("\n");
				message.append(getString(event.getDetailId()));
			}

			// The OK button has no listener of its own; it only closes the dialog.
			AlertDialog.Builder builder = UtilsDialog.createAlertDialog(this)
					.setMessage(message.toString())
					.setPositiveButton(android.R.string.ok, null);

			if (event.getType() != EventType.Information) builder.setTitle(R.string.warning);

			builder.show();
		});
	}
}
