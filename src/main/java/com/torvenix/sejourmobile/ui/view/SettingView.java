/*
 * Settings contract: it reloads itself, sets the language, opens the ticket logo from a root path
 * and lists printers for a Bluetooth provider.
 */
package com.torvenix.sejourmobile.ui.view;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.core.mvp.BaseView;

public interface SettingView extends BaseView {

    void reloadSettingsActivity();

    void setLanguage(String lang);

    void openTicketLogo(String logoRoot);

    void openPrintList(BluetoothProvider provider);

}
