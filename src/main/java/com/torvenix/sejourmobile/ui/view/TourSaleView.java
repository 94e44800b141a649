/*
 * Contract that TourSalePresenter drives: it receives guest and tour lists with a scroll-to-top
 * flag and opens the ticket screen. It supplies the selected guest and tours, the package-sale
 * mode, and the begin and end dates that the presenter parses as dd/MM/yyyy.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface TourSaleView extends BaseView {

    void loadInhouseList(List<mdlInHouseCustomer> list, boolean scrollToTop);
    void loadTourList(List<mdlTourDetail> list, boolean scrollToTop);
    void openTicketScreen();

    List<mdlTourDetail> getSelectedTourList();
    mdlInHouseCustomer getSelectedInhouseCustomer();
    boolean isPackagesSale();

    String getBeginDate();
    String getEndDate();
}
