/*
 * Hosts the settings screen by adding a SettingFragment that shares this activity's presenter. The
 * presenter calls back here to preview the ticket logo, change the language, reload the screen, or
 * offer Bluetooth printer pairing. The chosen printer comes back through onActivityResult and is
 * passed to the fragment. Sync events received from the event bus are forwarded to the presenter.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.repository.SettingRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.fragment.SettingFragment;
import com.torvenix.sejourmobile.ui.presenter.SettingPresenter;
import com.torvenix.sejourmobile.ui.view.SettingView;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseDrawerActivity implements SettingView {
  private SettingPresenter presenter;
  private SettingFragment preferenceFragment;

  @Override public int getContentView() {
    return R.layout.activity_settings;
  }

  @Override public void onRunBeforeonCreate() {
    setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
  }

  @Override public void initUi() {

  }

  @Override public void initPresenter() {
    presenter = new SettingPresenter(this);
    presenter.attachView(this);
    presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
    presenter.attachRepository(new SettingRepositoryImpl());
    // The fragment is created last because it is handed the presenter, which must already be built
    // and attached.
    prepareFragment();
  }

  @Override public void onCreateView() {

  }

  @Override public void onAsynchronousLoad() {

  }

  public static Intent newInstance(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  @Override public void openTicketLogo(String image_url) {
    getActivity().runOnUiThread(() -> {
      // Starts the image preview for the logo URL with -1 as its last argument; posted to the UI
      // thread because the presenter may call from elsewhere.
      startActivity(ImagePreviewActivity.newInstance(getApplicationContext(), image_url, -1));
    });
  }

  @Override public void setLanguage(String language) {
    // The locale is stored on the application first, then the base class applies the language.
    SejourApplication.getInstance().setActiveLanguage(new Locale(language));
    super.setLanguage(language);
  }

  @Override public void reloadSettingsActivity() {
    // newInstance clears the task, so this starts a fresh settings screen in place of the current
    // one.
    startActivity(SettingActivity.newInstance(getApplicationContext()));
  }

  @Override public void openPrintList(BluetoothProvider bluetoothProvider) {
    getActivity().runOnUiThread(() -> {
      UtilsDialog.createAlertDialog(getActivity()).setTitle(getString(R.string.printerlist_title))
          .setMessage(getString(R.string.printerlist_pair_device))
          .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            Intent pairIntent = bluetoothProvider.openPrinterListActivity();
            // The request code is also put into the intent as an extra, because onActivityResult
            // matches on the RequestCode extra of the returned data, not on its requestCode
            // argument.
            pairIntent.putExtra("RequestCode", RequestCode.PrinterList);
            startActivityForResult(pairIntent, RequestCode.PrinterList);
            dialog.dismiss();
          })
          .setNegativeButton(getString(R.string.cancel), null)
          .show();
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result that carries a BluetoothName extra is handled; any other result is
    // ignored.
    if (resultCode == Activity.RESULT_OK && data.hasExtra("BluetoothName")) {
      if (data.getIntExtra("RequestCode", -1) == RequestCode.PrinterList) {
        preferenceFragment.refreshPrinterInfo(data.getStringExtra("BluetoothName"),
            data.getStringExtra("BluetoothAddress"));
      }
    }
  }

  private void prepareFragment() {
    preferenceFragment = new SettingFragment();
    preferenceFragment.setPresenter(presenter);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // The fragment is added, not replaced, into pref_container, once for each activity instance.
    fragmentTransaction.add(R.id.pref_container, preferenceFragment);
    fragmentTransaction.commit();
  }

  /**
   * Receives SyncEvent posts from EventBus and hands each one to the presenter to handle.
   */
  @Subscribe public void onSyncEvent(SyncEvent event) {
    presenter.prepareSyncEvent(event);
  }

}
