/*
 * Login screen contract: it supplies the typed credentials, the remember-me choice and the web
 * service entry, shows progress and service-check results, and can open a URL or the app market.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.mvp.BaseView;

public interface LoginView extends BaseView {
    void loadLastUserInfo(String username, String password);
    String getUserName();
    String getPassword();
    boolean isRememberMeChecked();
    void showLoginProgress();
    void hideLoginProgress();
    void serviceProgressShow();
    void serviceProgressHide();
    void serviceWrongShow();
    void serviceConfirmShow();
    String getWebService();
    void openUrl(String url);
    void openMarket();
}
