/*
 * Runs the login screen in three parts: the web-service address, the remembered credentials in the
 * default preferences, and the sign-in itself. Sign-in reads the fields and sends the login on an
 * io thread. On success completeLogin decodes the user from the token; stores the token, cache
 * state and user; sets the active user and saves or forgets the credentials. It then either sends
 * the guide to an update or starts the services and opens the main screen on the UI thread. Every
 * failure path ends in loginFailed, which hides the progress and posts a message.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlAuthenticationResponse;
import com.torvenix.sejourmobile.core.data.model.mdlLoginRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.data.repository.LoginRepository;
import com.torvenix.sejourmobile.core.data.repository.LoginRepositoryImpl;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsGson;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.core.util.UtilsOneSignal;
import com.torvenix.sejourmobile.core.util.UtilsVerification;
import com.torvenix.sejourmobile.ui.view.LoginView;

import io.reactivex.schedulers.Schedulers;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the login screen: signing in and the web-service address of the settings tab.
 *
 * The login reply carries only the token. The token is JWT-shaped (header.payload.signature,
 * base64url) and its payload is the guide's user record, which is stored as the only User row and
 * becomes the session's active user. The Authorization value of every later call is
 * "TokenType Token".
 */
public class LoginPresenter extends BasePresenter<LoginView, LoginRepository> {

    /**
     * Remember-me keys of the default preferences; sign-out removes exactly these two.
     */
    private static final String PREF_USERNAME = "username";
    private static final String PREF_PASSWORD = "password";
    /**
     * Holds whatever setLastAppVersion last stored; an empty string means nothing has been stored
     * yet.
     */
    private static final String PREF_LAST_APP_VERSION = "lastAppVersion";

    /**
     * The address check gives up sooner than the REST client's own 120 s timeouts.
     */
    private static final long SERVICE_CHECK_TIMEOUT_SECONDS = 20;

    public LoginPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Disposes a running login and a running address check alike, so their callbacks no longer
        // reach the view.
        getCompositeDisposable().clear();
    }

    // -- Web service address

    public void checkSystemParam() {
        // Only delegates to the repository. getWebService still copes with a missing row by
        // falling back to the application default.
        getRepository().createSystemParamsIfNon();
    }

    /**
     * The stored address, or the application's default when none is stored.
     */
    public String getWebService() {
        mdlSystemParams systemParams = getRepository().getSystemParams();
        // A row whose URL is empty counts as no row, so a blank stored value never replaces the
        // default.
        if (systemParams != null && !TextUtils.isEmpty(systemParams.getWebServiceURL()))
            return systemParams.getWebServiceURL();
        return SejourApplication.getInstance().getWebServiceAddress();
    }

    /**
     * Stores a new address and rebuilds the REST service on it. False (with the "wrong" mark on
     * the field) when the address is not a usable URL.
     */
    public boolean saveWs(String url) {
        String address = normalizeUrl(url);
        if (address == null) {
            if (getView() != null) getView().serviceWrongShow();
            return false;
        }

        try {
            // The database is written first; if that throws, the application address and the
            // attached repository stay as they were.
            getRepository().updateWebServiceUrl(address);
            SejourApplication.getInstance().setWebServiceAddress(address);
            // The new repository replaces this presenter's own, so the next login goes to the new
            // address without reopening the screen.
            attachRepository(new LoginRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
            return true;
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            if (getView() != null) getView().serviceWrongShow();
            return false;
        }
    }

    /**
     * Asks the given address for a login with empty credentials. Any reply in the login shape,
     * refused or not, means the service is there; no reply or another shape means it is not.
     * Nothing is stored.
     */
    public void checkService(String url) {
        // Progress is shown before validation, so every path, including an unusable address,
        // passes through serviceCheckDone, which hides it again.
        if (getView() != null) getView().serviceProgressShow();

        String address = normalizeUrl(url);
        if (address == null) {
            serviceCheckDone(false);
            return;
        }

        try {
            // The probe gets its own client on the typed address, so the attached repository keeps
            // using the saved address.
            LoginRepository probe = new LoginRepositoryImpl(new RestApiService(getActivity().getApplicationContext(), address));
            // The timeout turns a silent server into an error after 20 s, which onResponseError
            // reports as unreachable.
            getCompositeDisposable().add(probe.Login(new mdlLoginRequest("", ""))
                    .timeout(SERVICE_CHECK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlAuthenticationResponse>() {
                        @Override
                        public void onResponse(mdlAuthenticationResponse response) {
                            // A refused login still arrives as a non-null response and so counts
                            // as reachable.
                            serviceCheckDone(response != null);
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            serviceCheckDone(false);
                        }
                    }));
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // A failure while building the client or subscribing also counts as unreachable.
            serviceCheckDone(false);
        }
    }

    private void serviceCheckDone(boolean reachable) {
        // The view can be gone when the check ends; there is then nothing to update.
        if (getView() == null) return;
        if (reachable) getView().serviceConfirmShow();
        else getView().serviceWrongShow();
        getView().serviceProgressHide();
    }

    /**
     * Trimmed, with "http://" added when no scheme is given and a trailing "/" (Retrofit needs
     * it). Null when the result is not a web URL.
     */
    private String normalizeUrl(String url) {
        if (url == null) return null;
        String address = url.trim();
        if (address.isEmpty()) return null;

        String lower = address.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://"))
            address = "http://" + address;
        if (!address.endsWith("/"))
            address = address + "/";

        try {
            // A validator exception counts the same as an invalid address.
            if (!UtilsVerification.checkValid(address)) return null;
        } catch (Exception ex) {
            return null;
        }
        return address;
    }

    // -- Remembered credentials

    public void getLastLoginInfo() {
        SharedPreferences preferences = getSharedPreference();
        // Missing keys read as empty strings, so the fields are filled with "" rather than null.
        if (getView() != null)
            getView().loadLastUserInfo(preferences.getString(PREF_USERNAME, ""), preferences.getString(PREF_PASSWORD, ""));
    }

    /**
     * True when a user name and password are remembered.
     */
    public boolean getRemember() {
        SharedPreferences preferences = getSharedPreference();
        // Both values are required; a name stored without a password reads as not remembered.
        return !TextUtils.isEmpty(preferences.getString(PREF_USERNAME, ""))
                && !TextUtils.isEmpty(preferences.getString(PREF_PASSWORD, ""));
    }

    public String getLastAppVersion() {
        return getSharedPreference().getString(PREF_LAST_APP_VERSION, "");
    }

    public void setLastAppVersion(String version) {
        // apply writes to disk in the background, but later reads from these preferences see the
        // value at once.
        getSharedPreference().edit().putString(PREF_LAST_APP_VERSION, version).apply();
    }

    // -- Sign in

    public void login() {
        // Without a view there are no fields to read, so nothing is sent.
        if (getView() == null) return;

        // Only the user name is trimmed; spaces in the password are kept as typed.
        final String userName = getView().getUserName() == null ? "" : getView().getUserName().trim();
        final String password = getView().getPassword() == null ? "" : getView().getPassword();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            // Empty fields stop here, before the progress is shown, so there is nothing to hide.
            postEvent("Please enter your user name and password.");
            return;
        }
        // Read now on the calling thread, because completeLogin runs later on an io thread and
        // receives this value as an argument.
        final boolean remember = getView().isRememberMeChecked();

        getView().showLoginProgress();

        try {
            mdlLoginRequest request = new mdlLoginRequest(userName, password);
            // App and device details go with the credentials: the host name field carries the
            // model, and the computer name carries manufacturer and model.
            request.setVersion(UtilsGeneral.getAppVersionName(getActivity().getApplicationContext()));
            request.setOSType("ANDROID");
            request.setOSVersion(Build.VERSION.RELEASE);
            request.setHostName(Build.MODEL);
            request.setComputerName(Build.MANUFACTURER + " " + Build.MODEL);

            getCompositeDisposable().add(getRepository().Login(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlAuthenticationResponse>() {
                        @Override
                        public void onResponse(mdlAuthenticationResponse response) {
                            // Three failures share one path: no response, an error flag, or a
                            // reply without a token. Only the server's error text, if there is
                            // any, is shown.
                            if (response == null || response.isError() || TextUtils.isEmpty(response.getToken())) {
                                loginFailed(response == null ? null : response.getErrorMsg());
                                return;
                            }
                            completeLogin(response, userName, password, remember);
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            // An error without a message falls back to the generic text in
                            // loginFailed.
                            loginFailed(error == null ? null : error.getMessage());
                        }
                    }));
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // Building the request, for example reading the app version, can throw before anything
            // is sent; that ends as the generic error.
            loginFailed(null);
        }
    }

    /**
     * Runs on the io thread after the server accepted the credentials.
     */
    private void completeLogin(mdlAuthenticationResponse response, String userName, String password, boolean remember) {
        mdlUser user = decodeUser(response.getToken());
        // Kodu (the guide code sent with every report and sale) is required; the getter also
        // turns a missing code into "", which the NOT NULL column accepts.
        if (user == null || user.getError() != 0 || TextUtils.isEmpty(user.getKodu())) {
            // If the reply's error text is empty, loginFailed shows the generic message. No token
            // has been stored at this point.
            loginFailed(response.getErrorMsg());
            return;
        }

        SejourApplication app = SejourApplication.getInstance();
        Context context = getActivity().getApplicationContext();

        String tokenType = response.getTokenType();
        // For example, a type of " Bearer " and a token "abc" give "Bearer abc"; an empty type
        // gives just "abc". Only the type is trimmed.
        SessionManager.setToken(TextUtils.isEmpty(tokenType) ? response.getToken() : tokenType.trim() + " " + response.getToken());

        try {
            // Another user's cached promo images and sale data do not belong to this one.
            mdlSystemParams systemParams = getRepository().getSystemParams();
            // The name comparison ignores case. A missing row or an empty last user also clears
            // the cache, so the first login on a device starts from an empty facility cache.
            if (systemParams == null || TextUtils.isEmpty(systemParams.getLastUser())
                    || !systemParams.getLastUser().equalsIgnoreCase(userName)) {
                getRepository().clearFacilityCache(context);
            }
            // Runs on every login, whether the user is the same or not, with the typed name and
            // the current time.
            getRepository().clearLastUserCache(userName, UtilsDate.getDateTime());
            getRepository().updateUser(user);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // The token was set above; a failed database step takes it back so the session does
            // not keep a token for a user who was never stored.
            SessionManager.setToken(null);
            loginFailed(null);
            return;
        }

        // The presenter's own session manager can be null, in which case the application's one is
        // used. When the two differ, both get the user.
        SessionManager sessionManager = getSessionManager() != null ? getSessionManager() : app.getSessionManager();
        sessionManager.setActiveUser(user);
        if (sessionManager != app.getSessionManager())
            app.getSessionManager().setActiveUser(user);
        app.setGuideCode(user.getKodu());
        // Reset on every login, the same user included.
        app.setDidLoginSyncComplete(false);

        SharedPreferences.Editor editor = getSharedPreference().edit();
        // Leaving remember-me unchecked also erases a pair remembered earlier.
        if (remember) {
            editor.putString(PREF_USERNAME, userName);
            editor.putString(PREF_PASSWORD, password);
        } else {
            editor.remove(PREF_USERNAME);
            editor.remove(PREF_PASSWORD);
        }
        editor.apply();

        try {
            // Throwable is caught, so even an Error from the tag call cannot stop the login; it is
            // only logged and the flow goes on.
            UtilsOneSignal.Companion.prepareOneSignalTags(context, user, getWebService(), getSharedPreference());
        } catch (Throwable ex) {
            UtilsLog.e(TAG, "OneSignal tags: " + ex.getMessage());
        }

        // The server can ask for an update: a download link, or the store page.
        if (!TextUtils.isEmpty(user.getDownloadLink())) {
            // The download link is checked first, so it wins when both are set. In both update
            // cases the token, user and credentials are already saved, but the services are not
            // started and the main screen does not open.
            hideLoginProgress();
            if (getView() != null) getView().openUrl(user.getDownloadLink());
            return;
        }
        if (user.getMarketISActive() == 1) {
            hideLoginProgress();
            if (getView() != null) getView().openMarket();
            return;
        }

        // Reached only when the server asked for no update.
        app.startAllServices(context);
        app.loadFabricUserInfo();

        // Copied into a final local so the UI-thread lambda can use it.
        final String musNo = user.getMusNo();
        // If the view is gone here, the login is complete but no screen opens.
        if (getView() == null) return;
        getView().runWithUI(() -> {
            // The printers are built on the UI thread, against this activity; printing screens
            // hand over their own activity before printing.
            try {
                app.setPrinterProvider(new PrinterProvider(getActivity(), musNo));
            } catch (Exception ex) {
                UtilsLog.e(TAG, "PrinterProvider: " + ex.getMessage());
            }
            // Checked again because the view can detach before the posted block runs. A failed
            // printer setup still opens the main screen.
            if (getView() != null) getView().openMainActivity();
        });
    }

    /**
     * Called from the calling thread and from io threads alike; an empty or null message becomes
     * the generic error text.
     */
    private void loginFailed(String message) {
        hideLoginProgress();
        if (TextUtils.isEmpty(message)) postEvent(R.string.err_unknow);
        else postEvent(message);
    }

    private void hideLoginProgress() {
        if (getView() != null) getView().hideLoginProgress();
    }

    /**
     * The user record from the token's payload (second part, base64url, padding optional). A
     * payload that wraps the record under "User" is accepted too. Null when the token has no
     * readable record.
     */
    private mdlUser decodeUser(String token) {
        try {
            // For example, a token "h.p.s" splits into three parts and "p" is decoded; a token
            // without a dot has one part and gives null.
            String[] parts = token.trim().split("\\.");
            if (parts.length < 2) return null;

            // URL_SAFE selects the '-' and '_' alphabet that base64url uses in place of '+' and
            // '/'.
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            String json = new String(bytes, Charset.forName("UTF-8"));

            // A payload that is not JSON throws here and ends in the catch, giving null.
            JsonElement element = new JsonParser().parse(json);
            if (!element.isJsonObject()) return null;
            JsonObject payload = element.getAsJsonObject();
            // A top-level Kodu means the payload itself is the record. Otherwise the first of
            // "User" or "user" that holds an object is used, and if neither does, the top level is
            // mapped anyway.
            if (!payload.has("Kodu")) {
                for (String key : new String[]{"User", "user"}) {
                    if (payload.has(key) && payload.get(key).isJsonObject()) {
                        payload = payload.getAsJsonObject(key);
                        break;
                    }
                }
            }
            // A record mapped without a Kodu is not rejected here; completeLogin turns it down
            // through the empty-code check.
            return UtilsGson.createGson().fromJson(payload, mdlUser.class);
        } catch (Exception ex) {
            // Any decode or mapping exception is logged and returns null, which completeLogin
            // treats as a failed login.
            UtilsLog.e(TAG, "Token payload: " + ex.getMessage());
            return null;
        }
    }
}
