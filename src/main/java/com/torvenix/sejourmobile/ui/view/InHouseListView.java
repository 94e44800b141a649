/*
 * Screen contract for the in-house guest list, which receives the customer records to display.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface InHouseListView extends BaseView {

    void loadCustomers(List<mdlInHouseCustomer> dataList);

}
