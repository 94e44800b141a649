/*
 * Ticket list contract: it shows tickets and opens the preview, the partial payment screen or a
 * payment dialog.
 */
package com.torvenix.sejourmobile.ui.view;

import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface TicketView extends BaseView {

    void loadTicketList(List<mdlTicket> list);
    void openTicketPreview();
    void openPartialPaymentActivity();
    void paymentDialog();

}
