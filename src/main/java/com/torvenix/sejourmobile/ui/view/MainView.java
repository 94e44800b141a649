/*
 * Dashboard contract: it receives all-sale and daily-sale statistics, announcements and sale
 * requests, and can hide the sale-request area. It shows system information text with a
 * forward-to-web flag and the application record, and is told when synchronisation completes.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationGeneral;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface MainView extends BaseView {

    void loadDashboardFromAllSale(List<mdlStatistics> dataList);
    void loadDashboardFromDailySale(List<mdlStatistics> dataList);
    void loadDashboardFromAnnouncement(List<mdlAnnouncement> list);
    void loadSaleRequests(List<mdlSaleRequests> list);
    void hideSaleRequests();
    void loadSystemInformationTxt(String info, boolean isForwardToWebEnabled, mdlApplicationGeneral applicationGeneral);
    void syncIsCompleted();
}
