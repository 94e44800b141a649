/*
 * Reads the in-house guests stored on the device and passes them to the birthday screen as a list
 * that is never null. The presenter keeps no state of its own; onDestroy only clears its
 * subscriptions.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.ui.view.BirthDayListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the birthday list. It hands over the stored in-house guests that have a birth
 * date; the screen sorts them, drops past days and adds the date headers itself.
 */
public class BirthDayListPresenter extends BasePresenter<BirthDayListView, GeneralRepository> {

    public BirthDayListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    /**
     * Reads the local table on the calling thread (the screen calls it from its asynchronous
     * load). A failure shows an empty list rather than leaving the screen without content.
     */
    public void prepareBirthDays() {
        List<mdlInHouseCustomer> customers;
        try {
            customers = getRepository().getCustomerList();
        } catch (Exception ex) {
            // An exception and a null from the repository both become the empty list below, so the
            // view never receives null.
            customers = null;
        }

        // The view can be detached by the time the read finishes; the result is then dropped.
        if (getView() != null)
            getView().loadCustomers(customers == null ? new ArrayList<>() : customers);
    }
}
