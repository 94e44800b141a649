/*
 * Ticket preview contract: it receives ticket report rows, lists printers for a Bluetooth provider
 * and moves to a given ticket position.
 */
package com.torvenix.sejourmobile.ui.view;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.mvp.BaseView;

import java.util.List;

public interface TicketPreviewView extends BaseView {

    void loadTickets(List<mdlTicketReport> list);
    void openPrintList(BluetoothProvider provider);
    void setTicketPosition(int position);

}
