/*
 * Screen contract that receives payment info records to list.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface PaymentListView extends BaseView {

    void loadPayments(List<mdlPaymentInfo> list);

}
