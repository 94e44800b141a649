/*
 * View contract for MVP screens: loading indicators, posting runnables, event and toast messages
 * by resource id or string, navigation, closing and hiding the keyboard.
 */
package com.torvenix.sejourmobile.core.mvp;

public interface BaseView {
    void showLoading(int titleRes);
    void showLoading();
    void hideLoading();
    void showLoadingWithDelay(Runnable runnable);
    void runWithUI(Runnable runnable);

    void postEvent(int messageId);
    void postEvent(int detailId, int messageId);
    void postEvent(String msg);

    void showToast(String msg);
    void showToast(int msgRes);
    void openMainActivity();
    void openTourSaleActivity();
    void closeActivity();

    void hideKeyboard();
}
