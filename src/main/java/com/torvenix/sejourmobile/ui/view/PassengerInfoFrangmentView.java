/*
 * Declares what a presenter can ask of the passenger screen: show one voucher's passenger rows, or
 * send the user back to the login activity.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

/**
 * Passenger list of one voucher. loadTurKatilanPax is called on an io thread.
 */
public interface PassengerInfoFrangmentView extends BaseView {

    void loadTurKatilanPax(List<mdlGetVoucherInfoResponse> list);

    void openLoginActivity();

}
