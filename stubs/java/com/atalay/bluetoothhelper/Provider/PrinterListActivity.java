/*
 * Local stand-in for the "bluetoothhelper" printer library (com.atalay.bluetoothhelper, not served
 * by any registry), written for this project from the app's callers: the paired-printer picker
 * that BluetoothProvider.openPrinterListActivity() starts (SettingFragment, SettingActivity,
 * TicketPreviewActivity start it for result, request code RequestCode.PrinterList). A plain
 * Activity built in code that lists the bonded devices of the default BluetoothAdapter (none when
 * there is no adapter or no permission). A pick returns RESULT_OK with the extras it was started
 * with (the callers put "RequestCode" there and read it back) plus "BluetoothName" and
 * "BluetoothAddress". Back returns RESULT_CANCELED. Must be declared in the app's manifest.
 */
package com.atalay.bluetoothhelper.Provider;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrinterListActivity extends Activity {

    private final List<String> names = new ArrayList<>();
    private final List<String> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Printers");
        loadBondedDevices();

        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView header = new TextView(this);
        header.setText(names.isEmpty() ? "No paired Bluetooth devices" : "Paired Bluetooth devices");
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(header);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) rows.add(names.get(i) + "\n" + addresses.get(i));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private void loadBondedDevices() {
        names.clear();
        addresses.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        try {
            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            if (devices == null) return;
            for (BluetoothDevice device : devices) {
                String name = device.getName();
                names.add(name == null ? device.getAddress() : name);
                addresses.add(device.getAddress());
            }
        } catch (SecurityException e) {
            // no Bluetooth permission: nothing to list
        }
    }

    private void choose(int position) {
        if (position < 0 || position >= names.size()) return;
        Intent result = new Intent();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) result.putExtras(extras);
        result.putExtra(BluetoothProvider.EXTRA_NAME, names.get(position));
        result.putExtra(BluetoothProvider.EXTRA_ADDRESS, addresses.get(position));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
