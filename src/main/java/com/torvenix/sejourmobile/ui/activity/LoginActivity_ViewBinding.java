/*
 * Connects LoginActivity's view fields and click handlers to the inflated layout, and undoes that
 * connection in unbind. The constructor looks up each view by id, casts it to the field's type,
 * and for clickable ids installs a listener that forwards to the matching LoginActivity method.
 * Views with a listener are also kept in fields here so unbind can detach them. unbind then nulls
 * every activity field it set, so the views can be released.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on the null value to detect a second
     * call.
     */
    private LoginActivity target;

    /**
     * Each view held here has a click listener that unbind must remove; the last four have no
     * matching field in the activity and are bound only for their clicks.
     */
    private View switchSigninView;
    private View loginButtonView;
    private View switchSettingsView;
    private View webserviceClearView;
    private View saveClickView;
    private View checkServiceView;
    private View usernameClearView;
    private View passwordShowView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must be set
     * before binding, or the required lookups fail.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is absent, and castView does the same when the view has a different type, so a layout
        // change fails at binding rather than leaving a null field.
        target.login_appversion = Utils.findRequiredViewAsType(source, R.id.login_appversion, "field 'login_appversion'", TextView.class);
        switchSigninView = Utils.findRequiredView(source, R.id.login_switch_signin, "field 'login_switch_signin' and method 'onChangeTab'");
        target.login_switch_signin = Utils.castView(switchSigninView, R.id.login_switch_signin, "field 'login_switch_signin'", TextView.class);
        // A DebouncingOnClickListener ignores further clicks from every such listener until a
        // reset posted to the main thread has run, so a quick double tap calls the handler once.
        switchSigninView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeTab(p0);
            }
        });
        loginButtonView = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'loginClick'");
        target.login_button = Utils.castView(loginButtonView, R.id.login_button, "field 'login_button'", Button.class);
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick(p0);
            }
        });

        target.login_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'login_username'", EditText.class);
        target.login_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'login_password'", EditText.class);
        target.login_webservice = Utils.findRequiredViewAsType(source, R.id.login_webservice, "field 'login_webservice'", EditText.class);

        // Both tab headers call the same onChangeTab, which toggles tabs without checking which
        // header was tapped.
        switchSettingsView = Utils.findRequiredView(source, R.id.login_switch_settings, "field 'login_switch_settings' and method 'onChangeTab'");
        target.login_switch_settings = Utils.castView(switchSettingsView, R.id.login_switch_settings, "field 'login_switch_settings'", TextView.class);
        switchSettingsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeTab(p0);
            }
        });

        target.login_tabs_settings = Utils.findRequiredViewAsType(source, R.id.login_tabs_settings, "field 'login_tabs_settings'", LinearLayout.class);
        target.login_tabs_signin = Utils.findRequiredViewAsType(source, R.id.login_tabs_signin, "field 'login_tabs_signin'", LinearLayout.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
        target.login_webservice_confirme = Utils.findRequiredViewAsType(source, R.id.login_webservice_confirme, "field 'login_webservice_confirme'", ImageView.class);
        target.login_webservice_wrong = Utils.findRequiredViewAsType(source, R.id.login_webservice_wrong, "field 'login_webservice_wrong'", ImageView.class);
        target.login_button_progress = Utils.findRequiredViewAsType(source, R.id.login_button_progress, "field 'login_button_progress'", ProgressBar.class);
        target.login_remember = Utils.findRequiredViewAsType(source, R.id.login_remember, "field 'login_remember'", SwitchCompat.class);
        // The activity declares this field as a plain View, so no cast is needed; the same holds
        // for login_tabs_bg.
        target.login_webservice_progress = Utils.findRequiredView(source, R.id.login_webservice_progress, "field 'login_webservice_progress'");

        webserviceClearView = Utils.findRequiredView(source, R.id.login_webservice_clear, "field 'login_webservice_clear' and method 'WsClear'");
        target.login_webservice_clear = webserviceClearView;
        webserviceClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.WsClear(p0);
            }
        });

        target.login_tabs_bg = Utils.findRequiredView(source, R.id.login_tabs_bg, "field 'login_tabs_bg'");

        saveClickView = Utils.findRequiredView(source, R.id.login_button_settings, "method 'saveClick'");
        saveClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // saveClick takes no argument, so the clicked view is dropped.
                target.saveClick();
            }
        });

        checkServiceView = Utils.findRequiredView(source, R.id.login_button_checkservice, "method 'onCheckService'");
        checkServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckService(p0);
            }
        });

        usernameClearView = Utils.findRequiredView(source, R.id.login_username_clear, "method 'UsernameClear'");
        usernameClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UsernameClear(p0);
            }
        });

        passwordShowView = Utils.findRequiredView(source, R.id.login_password_show, "method 'PasswordShow'");
        passwordShowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.PasswordShow(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target was set to null on the first call before any field
        // was cleared.
        LoginActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.login_appversion = null;
        target.login_switch_signin = null;
        target.login_button = null;
        target.login_username = null;
        target.login_password = null;
        target.login_webservice = null;
        target.login_switch_settings = null;
        target.login_tabs_settings = null;
        target.login_tabs_signin = null;
        target.buttonLayout = null;
        target.login_webservice_confirme = null;
        target.login_webservice_wrong = null;
        target.login_button_progress = null;
        target.login_remember = null;
        target.login_webservice_progress = null;
        target.login_webservice_clear = null;

        target.login_tabs_bg = null;
        // Each listener is an anonymous class holding the activity through the captured target, so
        // removing it releases that reference along with the view.
        switchSigninView.setOnClickListener(null);
        switchSigninView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        switchSettingsView.setOnClickListener(null);
        switchSettingsView = null;
        webserviceClearView.setOnClickListener(null);
        webserviceClearView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
        checkServiceView.setOnClickListener(null);
        checkServiceView = null;
        usernameClearView.setOnClickListener(null);
        usernameClearView = null;
        passwordShowView.setOnClickListener(null);
        passwordShowView = null;
    }
}
