/*
 * Screen contract that lists sale requests and opens the ticket screen for a chosen in-house
 * customer.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface SaleRequestView extends BaseView {
    void loadSaleRequests(List<mdlSaleRequests> list);
    void openTicketScreen(mdlInHouseCustomer customer);
}
