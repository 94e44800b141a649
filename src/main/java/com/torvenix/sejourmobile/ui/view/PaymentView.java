/*
 * Payment screen contract: it supplies the tickets, their payment detail rows and a ticket count,
 * shows a ticket list and opens the ticket preview.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface PaymentView extends BaseView {

    List<mdlTicket> getTicketList();
    List<mdlTurOdemeDetay> getTicketPaymentList();
    int getTicketCount();
    void openTicketPreview();
    void loadTicketList(List<mdlTicket> list);
}
