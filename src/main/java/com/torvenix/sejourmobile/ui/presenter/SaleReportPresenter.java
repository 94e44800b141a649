/*
 * Drives a sales-report screen: it fills the tour, hotel and region pick lists from the
 * repository, builds a filtered report request from the view's fields and the active user, and
 * feeds the server rows back to the view. Each report response is reduced into passenger counts,
 * per-currency totals and per-seller summaries. A Timer-driven StopWatch then rotates the currency
 * totals through the view's sub-amount slot via notifyLap. The presenter also re-fetches a single
 * ticket for printing and cancels tickets, reloading the report on success. All network callbacks
 * run on the io scheduler and check for a detached view before touching it.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.StopWatchCallback;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicket;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlReportTable;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportSummary;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.repository.SaleReportRepository;
import com.torvenix.sejourmobile.core.helper.StopWatch;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.view.SaleReportView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

public class SaleReportPresenter extends BasePresenter<SaleReportView, SaleReportRepository> implements StopWatchCallback {

    /**
     * Holds a tour code, or the "<all>" sentinel; getReport sends it only when it is non-empty and
     * not the sentinel.
     */
    private String filterTourCode;
    private String filterHotelCode;
    /**
     * Unlike the tour and hotel filters, this one is sent whenever it is non-empty, with no
     * comparison to the sentinel.
     */
    private String filterRegionCode;
    /**
     * Created lazily by startStopWatch and set back to null by stopStopWatch, so a null value
     * means no rotation is running.
     */
    private StopWatch stopWatch;
    private Timer stopWatchTriger;
    /**
     * Position in amountList of the next currency total to show; prepareSubTotal and
     * clearSubTotals reset it to 0, and notifyLap advances and wraps it.
     */
    private int subTotalIndex = 0;
    /**
     * One formatted "amount currency" string per non-empty currency of the last report, in the
     * TreeMap's sorted key order.
     */
    private List<String> amountList;
    /**
     * Rebuilt by prepareSubTotal on each non-empty report and emptied by clearSubTotals. Callers
     * get the live list, not a copy.
     */
    private List<mdlSaleReportSummary> guideStatistics = new ArrayList<mdlSaleReportSummary>();

    public SaleReportPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Cancels the Timer first so notifyLap stops firing, then drops pending requests so no
        // callback reaches a destroyed view.
        stopStopWatch();
        getCompositeDisposable().clear();
    }

    /**
     * Each helper returns at once when no view is attached. Each one appends to its list without
     * clearing it first.
     */
    public void loadSpinners() {
        getTours();
        getHotels();
        getSaleRegions();
    }

    private List<mdlHotel> hotelList = new ArrayList<mdlHotel>();

    private void getSaleRegions() {
        if (getView() == null) {
            return;
        }
        // The sentinel goes first so it is the first choice, followed by the repository's regions.
        saleRegionList.add("<all>");
        saleRegionList.addAll(getRepository().getHotelRegionList());
    }

    private void getHotels() {
        if (getView() == null) {
            return;
        }
        // A synthetic "all hotels" entry whose code is the "<all>" sentinel is placed at the head
        // of the list, and its name becomes the initial label.
        mdlHotel hotel = new mdlHotel();
        hotel.setAdi("<" + getActivity().getString(R.string.nav_view_right_all_hotels) + ">");
        hotel.setOtel("<all>");
        hotelList.add(hotel);
        hotelList.addAll(getRepository().getHotelList());
        getView().loadHotelText(hotel.getAdi());
        // Puts a filter on the "<all>" sentinel, so a report run before any selection is not
        // narrowed by it.
        filterTourCode = hotel.getOtel();
    }

    private List<mdlTourDef> tourDefination = new ArrayList<mdlTourDef>();

    private void getTours() {
        if (getView() == null) {
            return;
        }
        // Same pattern as getHotels: a leading "all tours" entry keyed by the sentinel, whose name
        // is shown as the starting text.
        mdlTourDef tourDef = new mdlTourDef();
        tourDef.setAdi("<" + getActivity().getString(R.string.nav_view_right_all_tours) + ">");
        tourDef.setKodu("<all>");
        tourDefination.add(tourDef);

        tourDefination.addAll(getRepository().getTourDefination());
        getView().loadTourText(tourDef.getAdi());
        filterHotelCode = tourDef.getKodu();
    }

    public List<mdlHotel> getHotelList() {
        return hotelList;
    }

    public List<mdlTourDef> getTourDefList() {
        return tourDefination;
    }

    public void setFilterTourCode(String filterTourCode) {
        this.filterTourCode = filterTourCode;
    }

    public void setFilterHotelCode(String filterHotelCode) {
        this.filterHotelCode = filterHotelCode;
    }

    /**
     * Builds the request only from non-empty inputs, so blank view fields and "<all>" selections
     * leave the matching builder fields unset.
     */
    public void getReport() {
        if (getView() == null) {
            return;
        }

        getView().hideNoRecordLayout();
        showLoading(R.string.pleasewait);

        // Without an active user there is no guide code to send, so loading is stopped and an
        // error event is posted before anything is built.
        if (getSessionManager().getActiveUser() == null) {
            hideLoading();
            getView().postEvent(R.string.err_null_user_active);
            return;
        }

        mdlReportTable.Builder reportBuilder = new mdlReportTable.Builder();
        // dateToSql gives "" for a blank field, which the isEmpty checks below then skip.
        String begDateStr = dateToSql(getView().getBegDate());
        String endDateStr = dateToSql(getView().getEndDate());
        String tourBegDateStr = dateToSql(getView().getTourBegDate());
        String tourEndDateStr = dateToSql(getView().getTourEndDate());

        if (!TextUtils.isEmpty(begDateStr)) {
            reportBuilder.BegDate(begDateStr);
        }

        if (!TextUtils.isEmpty(endDateStr)) {
            reportBuilder.EndDate(endDateStr);
        }

        if (!TextUtils.isEmpty(tourBegDateStr)) {
            reportBuilder.TourBegDate(tourBegDateStr);
        }

        if (!TextUtils.isEmpty(tourEndDateStr)) {
            reportBuilder.TourEndDate(tourEndDateStr);
        }

        if (!TextUtils.isEmpty(filterTourCode) && !filterTourCode.equals(getAllFilterString())) {
            reportBuilder.Tur(filterTourCode);
        }

        if (!TextUtils.isEmpty(filterHotelCode) && !filterHotelCode.equals(getAllFilterString())) {
            reportBuilder.Otel(filterHotelCode);
        }

        // The logged-in user's code is always sent as the guide, so the report is limited to that
        // user's sales whenever the code is present.
        if (!TextUtils.isEmpty(getSessionManager().getActiveUser().getKodu())) {
            reportBuilder.Rehber(getSessionManager().getActiveUser().getKodu());
        }

        if (!TextUtils.isEmpty(getView().getTicketSerial())) {
            reportBuilder.BiletSeri(getView().getTicketSerial());
        }

        if (!TextUtils.isEmpty(getView().getTicketNo())) {
            reportBuilder.BiletNo(getView().getTicketNo());
        }

        if (!TextUtils.isEmpty(getView().getCustTitle())) {
            reportBuilder.Unv(getView().getCustTitle());
        }

        if (!TextUtils.isEmpty(getView().getName())) {
            reportBuilder.Adi(getView().getName());
        }

        if(!TextUtils.isEmpty(filterRegionCode)){
            reportBuilder.SatBolge(filterRegionCode);
        }

        mdlSaleReportRequest request = new mdlSaleReportRequest();
        request.setReportTable(reportBuilder.build());

        /* Start Auto Toggle Sub Total */
        startStopWatch();

        getCompositeDisposable().add(getRepository().GetReportSales(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlSaleReport.Response>() {
                    @Override
                    public void onResponse(mdlSaleReport.Response response) {
                        // The finally block closes the drawer and hides loading on every path,
                        // including the early return and any exception in loading rows.
                        try {
                            if (getView() == null) {
                                return;
                            }
                            // An empty table also resets the subtotals and counters, so figures
                            // from an earlier report do not stay on screen.
                            if (response.getData().getTable().size() == 0) {
                                getView().showNoRecordLayout();
                                clearSubTotals();
                            } else {
                                getView().loadReports(response.getData().getTable());
                                prepareSubTotal(response.getData().getTable());
                            }
                        } finally {
                            if (getView() != null) {
                                getView().closeDrawerIfOpen();
                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        // On failure only the no-record layout is shown. Subtotals from the
                        // previous report are not cleared here.
                        hideLoading();
                        if (getView() != null) {
                            getView().showNoRecordLayout();
                        }
                    }
                }));
    }

    /**
     * Makes one pass for overall counts and per-currency totals, then a second pass over a copy
     * sorted by seller to build one summary per seller. It finishes by pushing the overall pax
     * counts to the view.
     */
    private void prepareSubTotal(List<mdlSaleReport> list) {
        guideStatistics.clear();
        TreeMap<String, Double> totalAmounts = new TreeMap<String, Double>();
        amountList = new ArrayList<String>();
        subTotalIndex = 0;

        int PaxAdult = 0;
        int PaxChild = 0;
        int PaxBaby = 0;

        int CancelPaxAdult = 0;
        int CancelPaxChild = 0;
        int CancelPaxBaby = 0;

        for (mdlSaleReport row : list) {

            PaxAdult += row.getKatilanYet();
            PaxChild += row.getKatilanCoc();
            PaxBaby += row.getKatilanBeb();

            CancelPaxAdult += row.getCancelYet();
            CancelPaxChild += row.getCancelCoc();
            CancelPaxBaby += row.getCancelBeb();

            Double amount = 0.0;

            // Only rows with a currency and a non-zero amount add to the totals. For example, rows
            // EUR 10, USD 5 and EUR 15 give {EUR=25.0, USD=5.0}.
            if (row.getDoviz() != null && row.getTutar() != 0) {
                String cur = row.getDoviz() != null ? row.getDoviz() : "";
                amount = !totalAmounts.containsKey(cur) ? row.getTutar() : totalAmounts.get(cur) + row.getTutar();
                totalAmounts.put(cur, amount);
            }
        }

        for (String currency : totalAmounts.keySet()) {
            // An empty currency key is totalled but never listed, so it is never shown in
            // rotation.
            if (!currency.isEmpty()) {
                amountList.add(UtilsString.decimalToStr(totalAmounts.get(currency)) + " " + currency);
            }
        }


        // The sort runs on a copy so the caller's list, already handed to loadReports, keeps its
        // order.
        List<mdlSaleReport> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, (lhs, rhs) -> lhs.getSatan().compareToIgnoreCase(rhs.getSatan()));
        HashMap<String, mdlSaleReportSummary> map = new HashMap<String, mdlSaleReportSummary>();

        mdlSaleReportSummary summary;
        for (int i = 0; i < sortedList.size(); i++) {

            mdlSaleReport element = sortedList.get(i);
            // The first row met for each seller (the getSatan value) creates its summary and sets
            // its guide name. Later rows of that seller only add to the counters.
            if (!map.containsKey(element.getSatan())) {
                summary = new mdlSaleReportSummary();
                map.put(element.getSatan(), summary);
                summary.guide = element.getRehberAdi();
            } else {
                summary = map.get(element.getSatan());
            }

            summary.adult += element.getKatilanYet();
            summary.child += element.getKatilanCoc();
            summary.inf += element.getKatilanBeb();
            // Sold pax is adults plus children plus infants for the row. For example, 2, 1 and 0
            // add 3.
            summary.sold_pax += (element.getKatilanYet() + element.getKatilanCoc() + element.getKatilanBeb());

            summary.adult_cancel += element.getCancelYet();
            summary.child_cancel += element.getCancelCoc();
            summary.inf_cancel += element.getCancelBeb();

            summary.assigned_pax += element.getInfoKokPax();
            summary.tot_price += element.getTutar();

            //PAX MATCH CUR
            if (element.getDoviz() != null) {
                try {
                    String cur = element.getDoviz() != null ? element.getDoviz() : "";
                    int pax = !summary.paxMatchCur.containsKey(cur) ? (element.getKatilanYet() + element.getKatilanCoc() + element.getKatilanBeb()) : summary.paxMatchCur.get(cur) + (element.getKatilanYet() + element.getKatilanCoc() + element.getKatilanBeb());
                    summary.paxMatchCur.put(cur, pax);
                } catch (Exception ex) {
                }
            }

            //AMOUNT MATCH CUR
            Double guideAmount = 0.0;

            if (element.getDoviz() != null && element.getTutar() != 0) {
                String cur = element.getDoviz() != null ? element.getDoviz() : "";
                guideAmount = !summary.totalAmounts.containsKey(cur) ? element.getTutar() : summary.totalAmounts.get(cur) + element.getTutar();
                summary.totalAmounts.put(cur, guideAmount);
            }

        }

        // Summaries are copied in HashMap iteration order, so guideStatistics does not follow the
        // seller sort used above.
        try {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                mdlSaleReportSummary guideSummary = (mdlSaleReportSummary) pair.getValue();
                guideStatistics.add(guideSummary);
            }
        } catch (Exception ex) {
        }

        getView().loadCancelPass(CancelPaxAdult, CancelPaxChild, CancelPaxBaby);
        getView().loadNormalPass(PaxAdult, PaxChild, PaxBaby);
    }

    /**
     * Turns a view date string into the "yyyy-MM-dd'T'HH:mm:ss" form the request fields carry,
     * parsing it through UtilsDate first.
     */
    private String dateToSql(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date dt = UtilsDate.getStrToDateTime(date);
        return UtilsDate.getDateToStr(dt, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * Requests the ticket data for one sale row in re-print mode, replaces the locally stored
     * ticket data with the result, and opens the preview.
     */
    public void prepareForPrint(mdlSaleReport saleReport) {
        if (getView() == null) {
            return;
        }
        if (saleReport == null) {
            return;
        }
        showLoading();

        String region;
        mdlTourDetail tourDetail = getRepository().getTourDetailFromName(saleReport.getTur());
        if (tourDetail != null) {
            // The region comes from the tour detail found by tour name when that detail has one.
            // Otherwise it falls back to the sale row's region, or "" when neither is set.
            region = TextUtils.isEmpty(tourDetail.getBolge()) ? saleReport.getBolge() : tourDetail.getBolge();
        } else {
            region = TextUtils.isEmpty(saleReport.getBolge()) ? "" : saleReport.getBolge();
        }

        mdlReportTable.Builder reportBuilder = new mdlReportTable.Builder();
        reportBuilder.Rehber(getSessionManager().getActiveUser().getKodu());
        reportBuilder.Tur(saleReport.getTur());
        reportBuilder.Bolge(region);
        // A missing serial (null or the text "null") is sent as "", while a missing ticket number
        // is sent as null.
        reportBuilder.BiletSeri(!clearNull(saleReport.getBiletSeri()).isEmpty() ? saleReport.getBiletSeri() : "");
        reportBuilder.BiletNo(clearNull(saleReport.getBiletNo()).isEmpty() ? null : saleReport.getBiletNo());

        /* Set re-print mode */
        reportBuilder.rePrintMode(1);
        mdlSaleReportRequest request = new mdlSaleReportRequest();
        request.setReportTable(reportBuilder.build());

        getCompositeDisposable().add(getRepository().GetReportTicket(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlTicketReport.Response>() {

                    @Override
                    public void onResponse(mdlTicketReport.Response response) {
                        try {
                            if (getView() == null) {
                                return;
                            }
                            // Both local stores are emptied before the new rows are saved, so the
                            // preview shows only this ticket's data.
                            getRepository().removeAllTicketReport();
                            getRepository().removeAllTicketPreview();
                            for (mdlTicketReport ticketReport : response.getData().getTable()) {
                                ticketReport.save();
                            }
                            getView().openTicketPreview();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        hideLoading();
                    }
                }));
    }

    /**
     * Treats null and the literal text "null" in any case as empty. For example, "NULL" gives "".
     */
    private String clearNull(String val) {
        if (val == null) {
            return "";
        }
        return val.equalsIgnoreCase("null") ? "" : val;
    }

    /**
     * Guarded on the Timer so it is safe to call when nothing was started, as onDestroy may do.
     */
    private void stopStopWatch() {
        if (stopWatchTriger != null) {
            stopWatchTriger.cancel();
            stopWatch = null;
            stopWatchTriger = null;
        }
    }

    private void startStopWatch() {
        if (stopWatch == null) {
            stopWatchTriger = new Timer();
            // The watch gets this presenter as its callback with a lap time of 3, and the Timer
            // runs it after 1 ms and then every 500 ms.
            stopWatch = new StopWatch(this);
            stopWatch.setLapTime(3);
            stopWatchTriger.schedule(stopWatch, 1, 500);
        }
    }

    @Override
    public void notifyLap(Calendar calendar) {
        if (amountList == null) {
            return;
        }
        // Guards against an index that is past the end because the list was cleared or shrank
        // between laps. An empty list shows nothing.
        if (subTotalIndex > amountList.size() - 1) {
            return;
        }
        try {
            String amount = amountList.get(subTotalIndex);
            if (amount != null) {
                getView().updateSubAmount(amountList.get(subTotalIndex));
            }
        } catch (Exception ex) {

        }
        subTotalIndex++;
        // Wrapping when the index reaches the size keeps it in range for the next lap.
        if (subTotalIndex == amountList.size()) {
            subTotalIndex = 0;
        }
    }

    private List<String> saleRegionList = new ArrayList<>();

    public List<String> getSaleRegionList() {
        return saleRegionList;
    }

    public void setFilterRegionCode(String code) {
        filterRegionCode = code;
    }

    /**
     * Cancels one sale by its record id on behalf of the active user's log id.
     */
    public void cancelTicket(mdlSaleReport saleReport) {

        showLoading();
        mdlCancelTicketRequest request = new mdlCancelTicketRequest();
        request.setGuideID(getSessionManager().getActiveUser().getLogID());
        request.setTourTicketID(saleReport.getRecID());

        getCompositeDisposable().add(getRepository().GetCancelTicket(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlCancelTicket.Response>() {

                    @Override
                    public void onResponse(mdlCancelTicket.Response response) {
                        try {
                            // A non-zero error number means the server refused. Its message is
                            // posted, and the report is not reloaded.
                            if (response.getFirstData().getErrorNumber() != 0) {
                                if (getView() != null) {
                                    getView().postEvent(response.getFirstData().getErrorMessage());
                                }
                            } else {
                                if (getView() != null) {
                                    // On success the view is asked to run the report again so the
                                    // cancelled ticket's new state and the totals are refreshed.
                                    getView().getReport();
                                    getView().showSuccessAlert();
                                }
                            }
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        hideLoading();
                    }
                }));
    }

    public List<mdlSaleReportSummary> getGuideStatistics() {
        return guideStatistics;
    }

    /**
     * Replaces the list that prepareSubTotal and clearSubTotals later clear and fill.
     */
    public void setGuideStatistics(List<mdlSaleReportSummary> guideStatistics) {
        this.guideStatistics = guideStatistics;
    }

    /**
     * The sentinel code used by the "all" pick-list entries, which getReport compares filters
     * against.
     */
    public String getAllFilterString() {
        return "<all>";
    }

    /**
     * Resets everything the view shows from the last report to zero: the rotating list, the seller
     * summaries, the index, the sub amount ("0") and both pax counters.
     */
    public void clearSubTotals() {
        if(amountList != null){
            amountList.clear();
        }
        if(guideStatistics != null){
            guideStatistics.clear();
        }
        subTotalIndex = 0;
        getView().updateSubAmount("0");

        getView().loadCancelPass(0, 0, 0);
        getView().loadNormalPass(0, 0, 0);
    }
}
