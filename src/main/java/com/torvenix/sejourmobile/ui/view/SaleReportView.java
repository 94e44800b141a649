/*
 * Sale report screen contract: it supplies sale and tour date ranges plus customer, ticket number
 * and serial filters. It then receives report rows, tour and hotel text, normal and cancelled
 * passenger counts by age group and a subtotal, and toggles a no-record layout.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface SaleReportView extends BaseView {

    void getReport();

    void showSuccessAlert();

    String getBegDate();

    String getEndDate();

    String getCustTitle();

    String getName();

    String getTicketNo();

    String getTicketSerial();

    void loadReports(List<mdlSaleReport> reportList);

    String getTourBegDate();

    String getTourEndDate();

    void loadTourText(String text);

    void loadHotelText(String text);

    void loadNormalPass(int adult, int children, int infant);

    void loadCancelPass(int adult, int children, int infant);

    void openTicketPreview();

    void closeDrawerIfOpen();

    void hideNoRecordLayout();

    void showNoRecordLayout();

    void updateSubAmount(String total);

}
