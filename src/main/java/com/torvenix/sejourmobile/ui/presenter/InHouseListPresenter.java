/*
 * Supplies the in-house guests from local storage in two ways. getInHouseList returns every stored
 * guest synchronously, never null. getInhouseReport filters that same list to one tab and one
 * calendar day and pushes the result to the view. Both compare dates as "yyyy-MM-dd" text, and no
 * state is kept between calls.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.torvenix.sejourmobile.core.data.constant.FormatSettings;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.repository.TourSaleRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.ui.view.InHouseListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the in-house guest lists. The list screen takes every stored guest at once and
 * filters by tab, date and text itself; the birthday screen of the newer layout asks for the
 * guests of one tab and day through getInhouseReport.
 */
public class InHouseListPresenter extends BasePresenter<InHouseListView, TourSaleRepository> {

    /**
     * Tabs as the list screen numbers them.
     */
    private static final int TAB_CHECK_IN = 0;
    private static final int TAB_IN_HOUSE = 1;
    private static final int TAB_CHECK_OUT = 2;

    public InHouseListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    /**
     * Every stored in-house guest, with the hotel name filled in. Runs synchronously on the
     * calling thread; an error gives an empty list.
     */
    public List<mdlInHouseCustomer> getInHouseList() {
        try {
            // The condition 1=1 holds for every row, so no guest is filtered out here.
            List<mdlInHouseCustomer> list = getRepository().getInhouseList("1=1");
            return list == null ? new ArrayList<>() : list;
        } catch (Exception ex) {
            // Only the message is logged; the caller cannot tell a failed read from an empty
            // table.
            UtilsLog.e(TAG, ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Guests of one tab on one day: 0 arriving that day, 1 staying that day (arrival to departure,
     * both included), 2 leaving that day. Only the calendar day of date counts. The result goes to
     * the view on the calling thread; the screen posts it to the UI thread itself.
     */
    public void getInhouseReport(int tab, Date date) {
        List<mdlInHouseCustomer> result = new ArrayList<>();
        // A null date means today.
        String day = UtilsDate.getDateToStr(date == null ? new Date() : date, FormatSettings.SqlDate);

        for (mdlInHouseCustomer customer : getInHouseList()) {
            // Both guest dates are formatted with the same pattern as the day, so equality and
            // text order line up with calendar days. For example, a guest from the 8th to the 10th
            // appears on tab 0 only on the 8th, on tab 2 only on the 10th, and on tab 1 on the
            // 8th, 9th and 10th.
            String checkIn = UtilsDate.getDateToStr(customer.getGirisTarihiDate(), FormatSettings.SqlDate);
            String checkOut = UtilsDate.getDateToStr(customer.getCikisTarihiDate(), FormatSettings.SqlDate);

            boolean matches;
            switch (tab) {
                case TAB_CHECK_IN:
                    matches = day.equals(checkIn);
                    break;
                case TAB_CHECK_OUT:
                    matches = day.equals(checkOut);
                    break;
                case TAB_IN_HOUSE:
                // Any tab number other than 0 or 2 falls through to the staying-guest test.
                default:
                    // yyyy-MM-dd compares in date order as text; a missing date leaves that side
                    // open.
                    matches = (checkIn.isEmpty() || checkIn.compareTo(day) <= 0)
                            && (checkOut.isEmpty() || day.compareTo(checkOut) <= 0);
                    break;
            }

            if (matches)
                result.add(customer);
        }

        // The list is delivered even when it is empty; a detached view gets nothing.
        if (getView() != null)
            getView().loadCustomers(result);
    }
}
