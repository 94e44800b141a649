/*
 * Builds the settings screen from the app_preferences resource and sends preference clicks and
 * value changes to the SettingPresenter. Bound preferences share one change listener that sets the
 * summary and applies side effects: language goes to the presenter, the printer type label becomes
 * a OneSignal tag, and an orientation value is applied to the activity. Which external content and
 * printer entries stay depends on the active printer and on debug mode, which ten quick taps on
 * the app version turn on. If setPresenter has not been called before onCreatePreferences, the
 * presenter-dependent setup is skipped.
 */
package com.torvenix.sejourmobile.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.onesignal.OneSignal;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.model.printer.PrinterPaxA920;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsPrinter;
import com.torvenix.sejourmobile.ui.presenter.SettingPresenter;

public class SettingFragment extends PreferenceFragmentCompat
        implements Preference.OnPreferenceClickListener {

    private SettingPresenter presenter;

    /**
     * Counts app-version taps; every tap schedules a reset to zero ten seconds later, so the ten
     * taps must fall within ten seconds of the first.
     */
    private int appVrsClkCount = 0;

    /**
     * True only while onCreatePreferences runs, marking the initial summary pass.
     */
    private boolean isCreating = true;
    /**
     * Blocks a second test print until the running one finishes; cleared in onPostExecute.
     */
    private boolean isTestClicked = false;

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.app_preferences);

        setPrefClickListener(R.string.pref_sync_and_cache_sync_all);
        setPrefClickListener(R.string.pref_printer_test);
        setPrefClickListener(R.string.pref_sync_and_cache_clear_facility);
        setPrefClickListener(R.string.pref_printer_show_image);
        setPrefClickListener(R.string.pref_general_app_version);
        setPrefClickListener(R.string.pref_printer_printer);

        // Each call also runs the change listener once with the stored value, so summaries show
        // the saved choices as soon as the screen opens.
        bindPreferenceSummaryToValue(R.string.pref_general_language);
        bindPreferenceSummaryToValue(R.string.pref_printer_printer);
        bindPreferenceSummaryToValue(R.string.pref_printer_type);
        bindPreferenceSummaryToValue(R.string.pref_general_screen_orientation);

        // Runs after the bindings above because it binds further summaries and removes entries,
        // including the printer preference that was just bound.
        prepareSpecificPreference();

        // Runs after the printer type was bound, so the active printer's title overwrites the
        // summary taken from the stored value.
        loadPrinterType();
        loadAppVersion();
        loadAppDeviceToken();

        isCreating = false;
    }

    private void prepareSpecificPreference() {
        ListPreference printerTypePreference = (ListPreference) findPreference(getString(R.string.pref_printer_type));
        PrinterProvider printerProvider = SejourApplication.getInstance().getPrinterProvider();
        if (printerProvider != null) {
            if (presenter != null) {
                // With a PrinterPaxA920 active, merchant and terminal ids get summaries and the
                // printer picker and test entries are removed; otherwise the external content
                // section stays only in debug mode.
                if (printerProvider.activePrinter() instanceof PrinterPaxA920) {
                    bindPreferenceSummaryToValue(R.string.pref_external_content_merchant_id);
                    bindPreferenceSummaryToValue(R.string.pref_external_content_terminal_id);
                    removePreference(R.string.pref_printer_printer);
                    removePreference(R.string.pref_printer_test);
                } else {
                    if (presenter.isDebugMode()) {
                        bindPreferenceSummaryToValue(R.string.pref_external_content_merchant_id);
                        bindPreferenceSummaryToValue(R.string.pref_external_content_terminal_id);
                    } else
                        removePreference(R.string.pref_external_content);
                }
            }

            // Labels and values now come from the provider, so later changes look up their summary
            // label among these values.
            printerTypePreference.setEntries(printerProvider.getPrinterTypeTitles());
            printerTypePreference.setEntryValues(printerProvider.getPrinterTypeKeys());
        } else
            removePreference(R.string.pref_external_content);
    }

    private void removePreference(String key) {
        PreferenceScreen prefScreen = getPreferenceScreen();
        Preference prefToRemove = findPreference(key);
        prefScreen.removePreference(prefToRemove);
    }

    private void removePreference(int keyId) {
        removePreference(getString(keyId));
    }

    /**
     * Shared by every bound preference; returning true accepts each new value so it is saved.
     */
    private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = (preference, value) -> {
        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // A value not among the entry values gives index -1, which leaves the summary null.
            int index = listPreference.findIndexOfValue(stringValue);

            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);
        } else {
            preference.setSummary(stringValue);
        }

        // Skipped during creation so that the stored language, replayed as the screen opens, is
        // not passed back to setLanguage.
        if (preference.getKey().equals(getString(R.string.pref_general_language))) {
            if (!isCreating && presenter != null)
                presenter.setLanguage(stringValue);
        } else if (preference.getKey().equals("pref_printer_type")) {
            // The tag carries the summary, that is the entry label rather than the stored key; an
            // unmatched value leaves the summary null and sends no tag.
            if (!TextUtils.isEmpty(preference.getSummary()))
                OneSignal.sendTag("PrinterType", preference.getSummary().toString());
        } else if (preference.getKey().equals("pref_general_screen_orientation")) {
            try {
                // The new value (not the summary, which is its label) must parse as an orientation
                // constant. A non-number or a missing activity is ignored and leaves the orientation
                // unchanged.
                getActivity().setRequestedOrientation(Integer.parseInt(stringValue));
            } catch (Exception ignored) {

            }
        }

        return true;
    };

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Opens the Bluetooth printer list for a result, also putting the request code into the
        // intent extras.
        if (preference.getKey().equals(getString(R.string.pref_printer_printer))) {
            BluetoothProvider provider = new BluetoothProvider(getActivity(), null);
            Intent intent = provider.openPrinterListActivity();
            intent.putExtra("RequestCode", RequestCode.PrinterList);
            startActivityForResult(intent, RequestCode.PrinterList);
        } else if (preference.getKey().equals(getString(R.string.pref_sync_and_cache_sync_all))) {
            presenter.syncAll();
        } else if (preference.getKey().equals(getString(R.string.pref_printer_test))) {
            onPrinterTestClick();
        } else if (preference.getKey().equals(getString(R.string.pref_sync_and_cache_clear_facility))) {
            presenter.clearCache();
        } else if (preference.getKey().equals(getString(R.string.pref_printer_show_image))) {
            presenter.showPrinterLogo();
        } else if (preference.getKey().equals(getString(R.string.pref_general_app_version))) {
            prepareDebugMode();
        }

        // Returning false lets the preference's own click handling run after this one.
        return false;
    }

    private void prepareDebugMode() {
        ++appVrsClkCount;
        // Only the tenth tap enables debug mode and reloads the settings; taps past ten before the
        // reset do nothing, since the count no longer equals 10.
        if (appVrsClkCount == 10) {
            SejourApplication.getInstance().setDebugMode(true);
            presenter.reloadSettingsActivity();
        }

        new Handler().postDelayed(() -> appVrsClkCount = 0, 10000);
    }

    private void setPrefClickListener(int prefId) {
        findPreference(getString(prefId)).setOnPreferenceClickListener(this);
    }

    private void setPrefSummary(int prefId, String value) {
        findPreference(getString(prefId)).setSummary(value);
    }

    private void bindPreferenceSummaryToValue(int prefId) {
        Preference preference = findPreference(getString(prefId));
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Calls the listener directly with the saved string, or an empty one when none is stored,
        // so summaries and side effects apply before any change.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(
                preference,
                getSharedPreferences().getString(preference.getKey(), ""));
    }

    private void loadPrinterType() {
        try {
            // Any failure in this chain, such as no provider or no active printer, falls back to a
            // fixed label.
            setPrefSummary(R.string.pref_printer_type, SejourApplication.getInstance().getPrinterProvider().activePrinter().title());
        } catch (Exception ignored) {
            setPrefSummary(R.string.pref_printer_type, "Unknow Printer Type");
        }
    }

    private void loadAppDeviceToken() {
        // The token summary is filled in from a callback; any exception while setting it is
        // ignored and leaves the summary as it was.
        OneSignal.idsAvailable((userId, registrationId) -> {
            try {
                setPrefSummary(R.string.pref_general_one_signal_token, userId);
            } catch (Exception ex) {

            }
        });
    }

    private void loadAppVersion() {
        String appVrs = UtilsGeneral.getAppVersionName(getContext());

        // In debug mode the version summary gets a suffix naming that mode.
        if (SejourApplication.getInstance().isDebugMode())
            appVrs = appVrs + " - " + getString(R.string.debug_mode_enabled);

        setPrefSummary(R.string.pref_general_app_version, appVrs);
    }

    public void setPresenter(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    private SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    public void refreshPrinterInfo(String printerName, String printerAddress) {
        setPrefSummary(R.string.pref_printer_printer, printerName);
        UtilsPrinter.setDefaultPrinterInfo(getContext(), printerName, printerAddress);
    }

    private void onPrinterTestClick() {
        if (!isTestClicked) {
            isTestClicked = true;
            new PrintOperation().execute(presenter);
        }
    }

    /**
     * Runs printTest off the main thread; onPostExecute runs on the main thread and clears the
     * guard so another test can start.
     */
    private class PrintOperation extends AsyncTask<SettingPresenter, Void, Void> {

        @Override
        protected Void doInBackground(SettingPresenter... params) {
            if (params.length > 0)
                params[0].printTest();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            isTestClicked = false;
        }
    }
}
