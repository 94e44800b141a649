/*
 * Runs the login screen, which has two tabs: a sign-in tab with user name, password and a
 * remember-me switch, and a settings tab where the web service address is entered, checked and
 * saved. initUi binds the view fields through ButterKnife, and initPresenter builds the
 * LoginPresenter with its session manager and repository. onCreateView reads the bound views and
 * calls the presenter, so it needs both of those to have run first. The presenter drives the flow
 * through the LoginView methods here: getters report the form contents, and most show/hide
 * callbacks post their view changes with runOnUiThread, so they can be called from any thread.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.repository.LoginRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsKeyboard;
import com.torvenix.sejourmobile.core.util.UtilsPermission;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.presenter.LoginPresenter;
import com.torvenix.sejourmobile.ui.view.LoginView;

import java.util.Locale;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * These views are assigned by LoginActivity_ViewBinding when ButterKnife.bind runs in initUi,
     * and unbind sets them back to null.
     */
    LinearLayout buttonLayout;

    Button login_button;
    ProgressBar login_button_progress;
    SwitchCompat login_remember;

    TextView login_appversion;
    TextView login_switch_signin;
    TextView login_switch_settings;

    EditText login_username;
    EditText login_password;

    EditText login_webservice;

    View login_tabs_bg;
    LinearLayout login_tabs_settings;
    LinearLayout login_tabs_signin;

    View login_webservice_progress;
    ImageView login_webservice_confirme;
    ImageView login_webservice_wrong;
    View login_webservice_clear;

    private LoginPresenter presenter;

    /**
     * True while the sign-in tab is showing and false while the settings tab is; onChangeTab flips
     * it together with the panels and highlights.
     */
    private boolean selectorIsLeft = true;

    /**
     * NEW_TASK combined with CLEAR_TASK discards the existing task, so the login screen becomes
     * the only activity and Back cannot return to earlier screens.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // Starts on the sign-in tab with its highlight, matching the initial true value of
        // selectorIsLeft.
        login_tabs_signin.setVisibility(View.VISIBLE);

        presenter.checkSystemParam();

        login_switch_signin.setBackgroundResource(R.drawable.bg_tab_selector);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(login_username, InputMethodManager.SHOW_IMPLICIT);
        imm.showSoftInput(login_password, InputMethodManager.SHOW_IMPLICIT);

        // Prefills the settings field with the address the presenter currently holds.
        login_webservice.setText(presenter.getWebService());

        login_appversion.setText(getText(R.string.appversion).toString() + " " + UtilsGeneral.getAppVersionName(this));

        // This may put stored credentials into the fields through loadLastUserInfo; the auto-login
        // check below only sees values already set when this call returns.
        presenter.getLastLoginInfo();

        // When both fields are non-empty, this takes the same path as a tap on the login button,
        // including the permission check.
        if (!TextUtils.isEmpty(login_username.getText().toString()) &&
                !TextUtils.isEmpty(login_password.getText().toString())) {
            loginClick(login_button);
        }

        SejourApplication.getInstance().setActiveLanguage(new Locale(getLanguage()));
    }

    @Override
    public void onAsynchronousLoad() {
    }

    /**
     * When Play Services are unavailable, a toast is shown and the process ends 500 ms later,
     * giving the toast a moment to appear before System.exit stops the app.
     */
    private void checkGooglePlayServices() {
        if (!UtilsGeneral.isGooglePlayServicesAvailable(this)) {
            showToast("Google Play Services not found!");
            new Handler().postDelayed(() -> System.exit(0), 500);
        }
    }

    @Override
    public void initUi() {
        // Resets the application-wide post-login sync flag to false before the views are bound.
        SejourApplication.getInstance().setDidLoginSyncComplete(false);

        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        // The view, session manager and repository must all be attached before onCreateView calls
        // checkSystemParam and the other presenter methods.
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new LoginRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void loadLastUserInfo(String userName, String password) {
        login_username.setText(userName);
        login_password.setText(password);

        // Remember-me is switched on only when both values are non-empty. For example, ("u", "")
        // or (null, "p") leaves it off, because TextUtils.isEmpty treats null as empty.
        login_remember.setChecked(!(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)));
    }

    @Override
    public String getUserName() {
        return login_username.getText().toString();
    }

    @Override
    public String getPassword() {
        return login_password.getText().toString();
    }

    /**
     * Disables the address field and shows the spinner while a check runs, and hides all three
     * result markers so an earlier result does not linger.
     */
    @Override
    public void serviceProgressShow() {
        getActivity().runOnUiThread(() -> {
            login_webservice.setEnabled(false);
            login_webservice_progress.setVisibility(View.VISIBLE);

            login_webservice_clear.setVisibility(View.GONE);
            login_webservice_confirme.setVisibility(View.GONE);
            login_webservice_wrong.setVisibility(View.GONE);
        });
    }

    /**
     * Re-enables the field but leaves the markers hidden; serviceWrongShow or serviceConfirmShow
     * then reveals the outcome.
     */
    @Override
    public void serviceProgressHide() {
        getActivity().runOnUiThread(() -> {
            login_webservice_progress.setVisibility(View.GONE);
            login_webservice.setEnabled(true);
        });
    }

    @Override
    public void serviceWrongShow() {
        getActivity().runOnUiThread(() -> login_webservice_wrong.setVisibility(View.VISIBLE));
    }

    @Override
    public void serviceConfirmShow() {
        getActivity().runOnUiThread(() -> login_webservice_confirme.setVisibility(View.VISIBLE));
    }

    @Override
    public void openMarket() {
        getActivity().runOnUiThread(() -> UtilsGeneral.goToMarket(getActivity()));
    }

    @Override
    public void openUrl(String Url) {
        getActivity().runOnUiThread(() -> UtilsGeneral.openUrl(getActivity(), Url));
    }

    @Override
    public boolean isRememberMeChecked() {
        return login_remember.isChecked();
    }

    /**
     * Hides the keyboard, swaps the button for its spinner and disables the tab background and
     * sign-in panel; hideLoginProgress reverses each of these changes.
     */
    @Override
    public void showLoginProgress() {
        getActivity().runOnUiThread(() -> {
            UtilsKeyboard.hideSoftKeyboard(getActivity());

            login_button.setVisibility(View.GONE);
            login_button_progress.setVisibility(View.VISIBLE);

            login_tabs_bg.setEnabled(false);
            login_tabs_signin.setEnabled(false);
        });
    }

    @Override
    public void hideLoginProgress() {
        getActivity().runOnUiThread(() -> {
            login_button.setVisibility(View.VISIBLE);
            login_button_progress.setVisibility(View.GONE);

            login_tabs_bg.setEnabled(true);
            login_tabs_signin.setEnabled(true);
        });
    }

    @Override
    public String getWebService() {
        // Trimmed, like the values passed by saveClick and onCheckService, so leading and trailing
        // spaces are dropped.
        return login_webservice.getText().toString().trim();
    }

    /**
     * The clicked view is not consulted: each call switches to whichever tab is not showing, based
     * on selectorIsLeft.
     */
    public void onChangeTab(View v) {
        if (!selectorIsLeft) {
            login_switch_signin.setBackgroundResource(R.drawable.bg_tab_selector);
            // A resource id of 0 removes the background, taking the highlight off the tab that is
            // no longer selected.
            login_switch_settings.setBackgroundResource(0);

            login_tabs_settings.setVisibility(View.GONE);
            login_tabs_signin.setVisibility(View.VISIBLE);

            selectorIsLeft = true;
        } else {
            login_switch_signin.setBackgroundResource(0);
            login_switch_settings.setBackgroundResource(R.drawable.bg_tab_selector);

            login_tabs_settings.setVisibility(View.VISIBLE);
            login_tabs_signin.setVisibility(View.GONE);

            selectorIsLeft = false;
        }
    }

    /**
     * Only a true result from saveWs switches tabs; called from the settings tab (selectorIsLeft
     * false), that switch returns to sign-in.
     */
    public void saveClick() {
        if (presenter.saveWs(login_webservice.getText().toString().trim())) {
            onChangeTab(login_switch_signin);
        }
    }

    public void onCheckService(View v) {
        presenter.checkService(login_webservice.getText().toString().trim());
    }

    /**
     * Login proceeds unless READ_PHONE_STATE is reported as denied; in that case the permission
     * request with the err_permission message is shown, and nothing here retries the login after
     * the permission is granted.
     */
    public void loginClick(View v) {
        int result = UtilsPermission.checkPermissionManuel(getActivity(), Manifest.permission.READ_PHONE_STATE, 1);
        if (result == PackageManager.PERMISSION_DENIED) {
            UtilsPermission.checkPermission(getActivity(), null, R.string.err_permission, Manifest.permission.READ_PHONE_STATE);
        } else {
            presenter.login();
        }
    }

    public void WsClear(View v) {
        login_webservice.setText("");
        login_webservice.requestFocus();
    }

    public void UsernameClear(View v) {
        login_username.setText("");
        login_username.requestFocus();
    }

    public void PasswordShow(View v) {
        // Only the exact masked type switches to the visible-password type to show the text; any
        // other input type, including one with extra flags, is switched back to masked.
        if (login_password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Acts only when remembered credentials exist and an earlier app version is recorded: it
     * stores the running version and posts the err_major_update event. With no recorded version,
     * nothing is written.
     */
    private void checkReInstall() {
        String appVersion = UtilsGeneral.getAppVersionName(getApplicationContext());//Çalışan uygulamanın sürümü
        String oldAppVersion = presenter.getLastAppVersion();

        if (presenter.getRemember()) {//Hafızada kullanıcı adı, şifre varsa
            if (!TextUtils.isEmpty(oldAppVersion)) {//Daha once uygulama kullanıldi ise
                presenter.setLastAppVersion(appVersion);

                postEvent(R.string.err_major_update);
            }
        }
    }
}
