/*
 * Ticket edit screen contract: the presenter pushes the ticket, its customers, passenger counts by
 * age group, tour extras and a new customer into it. It then reads back the edited special and
 * discount prices, room, pickup time, remark, ticket number, serial, free flag and the new
 * customer's fields.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface TicketEditView extends BaseView {

    void loadCustomersAges(int adultCount, int childCount, int infantCount);
    void loadTicket(mdlTicket ticket);
    void loadCustomers(List<mdlTicketCustomer> list);
    void loadTourExtras(List<mdlTourExtra> list, List<mdlTourExtra> extraList);
    void loadNewCustomer(mdlTicketCustomer customer);
    void hideCustomerEditBtn();

    String getSpecialCurrency();
    Double getSpecialPrice();
    Double getNonCommissionAmount();
    String getRoomNo();
    String getPickUpTime();
    Double getDiscountPrice();
    Double getDiscountPerc();
    String getRemark();
    String getTicketNo();
    String getSerial();
    boolean isFree();
    String getCustomerName();
    Integer getCustomerAge();
    String getCustomerTitle();
    int getCustomerTitleIndex();

}
