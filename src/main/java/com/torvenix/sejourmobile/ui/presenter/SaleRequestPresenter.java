/*
 * Loads the sale requests assigned to the logged-in guide and turns a chosen request into a
 * locally stored ticket. getSaleRequests fetches the list on an io thread, fills in blank hotel
 * names from a cached hotel list, and hands the result to the view. setReserve sends a reserve
 * action for one request and reloads the list when it succeeds. prepareForSale clears the local
 * ticket data, then builds one ticket plus one customer row per matching in-house guest, and opens
 * the ticket screen.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.enmSaleRequest;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequestsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.repository.SyncRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.view.SaleRequestView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SaleRequestPresenter extends BasePresenter<SaleRequestView, SyncRepository> {
    /**
     * Filled from the repository on first use and kept for the presenter's lifetime, so later
     * hotel data changes are not seen until a new presenter is made.
     */
    private List<mdlHotel> hotelList;

    public SaleRequestPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    /**
     * Shows the loading indicator, then subscribes to the request; the indicator is hidden in the
     * observer callbacks, or in the catch block if building the request fails.
     */
    public void getSaleRequests() {
        showLoading();
        try {
            mdlSaleRequestsRequest request = new mdlSaleRequestsRequest();
            request.setGuideID(getSessionManager().getActiveUser().getLogID());
            request.setOnlyNews("N");

            // Both subscribeOn and observeOn use the io scheduler, so onResponse and
            // onResponseError, and the view calls inside them, run on an io thread.
            getCompositeDisposable().add(getRepository().GetSaleRequests(SessionManager.getToken(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlSaleRequests.Response>() {
                        @Override
                        public void onResponse(mdlSaleRequests.Response response) {
                            try {
                                if (getView() != null)
                                    getView().loadSaleRequests(prepareHotelName(response.getData().getTable()));
                            } finally {
                                // Runs even when the view is gone or prepareHotelName throws, so
                                // the loading indicator is not left on screen.
                                hideLoading();
                            }
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            hideLoading();
                        }
                    }));
        } catch (Exception ex) {
            // Any failure while hiding the loader or showing the toast is swallowed so this error
            // path cannot throw again.
            try {
                hideLoading();
                if (getView()!=null)
                    getView().showToast(R.string.err_unknow);

            }catch (Exception ex2){
                // ignored
            }
        }
    }

    /**
     * Changes the response rows in place and returns the same list; rows that already carry a
     * hotel name are left as they are.
     */
    private List<mdlSaleRequests> prepareHotelName(List<mdlSaleRequests> table) {
        for (mdlSaleRequests saleRequest : table) {
            if (TextUtils.isEmpty(saleRequest.getHotelName()))
                saleRequest.setHotelName(getHotelNameFromCode(saleRequest.getOtel()));
        }
        return table;
    }

    public List<mdlHotel> getHotelList() {
        if (hotelList == null)
            hotelList = getRepository().getHotelList();
        return hotelList;
    }

    /**
     * Compares codes case-insensitively and returns the first match's name; with no match the code
     * itself is returned, so a row with Otel "ab1" missing from the list shows "ab1".
     */
    private String getHotelNameFromCode(String hotelCode) {
        for (mdlHotel hotel : getHotelList()) {
            if (hotel.getOtel().equalsIgnoreCase(hotelCode)) {
                return hotel.getAdi();
            }
        }
        return hotelCode;
    }

    /**
     * Success triggers a fresh getSaleRequests so the list shows the new state; on error only the
     * loader is hidden and the list is not reloaded.
     */
    public void setReserve(mdlSaleRequests item) {
        if (!checkReserved(item)) return;
        mdlSetSaleRequestRequest request = new mdlSetSaleRequestRequest();
        request.setGuideID(getSessionManager().getActiveUser().getLogID());
        request.setRecID(item.getRecID());
        request.setProcessType(enmSaleRequest.RESERVE.id());

        getCompositeDisposable().add(getRepository().SetSaleRequests(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlBaseResponse>() {
                    @Override
                    public void onResponse(mdlBaseResponse response) {
                        try {
                            getSaleRequests();
                        } finally {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        hideLoading();
                    }
                }));
    }

    private boolean checkReserved(mdlSaleRequests item) {
        return true;
    }

    public void prepareForSale(mdlSaleRequests item) {
        if (!checkReserved(item)) return;
        // The local ticket data is cleared before the view check, so it is wiped even when no
        // screen is left to open.
        getRepository().clearLocalTicketData();

        if (getView() == null) return;

        List<mdlInHouseCustomer> inhouseList = new ArrayList<>();

        mdlInHouseCustomer leader = new mdlInHouseCustomer();
        leader.setAdi(item.getAdi());
        leader.setUnvan(item.getUnv());
        leader.setVoucher(item.getVoucher());
        leader.setTurop(item.getTurop());
        leader.setOtel(item.getOtel());
        leader.setGirisTarihi(item.getBasTarih());
        leader.setCikisTarihi(item.getBitTarih());

        // Each value goes through sqlEscapeString so quotes in it cannot break the filter;
        // String.valueOf turns a null field into the text "null", which then becomes the compared
        // value.
        String where = "(Turop = " + DatabaseUtils.sqlEscapeString(String.valueOf(leader.getTurop()))
                + ") and (Voucher = " + DatabaseUtils.sqlEscapeString(String.valueOf(leader.getVoucher()))
                + ") and (Otel = " + DatabaseUtils.sqlEscapeString(String.valueOf(leader.getOtel())) + ")";
        String leaderTitle = leader.getUnvan();
        String leaderName = leader.getAdi();

        inhouseList.addAll(getRepository().getInhouseList(where));

        // Bilet oluştur
        mdlTourDetail tur = getRepository().getTourFromCode(item.getTur());

        mdlTicket ticket = new mdlTicket();
        // The ticket always gets id 1 and every customer below gets tourID 1, which ties them
        // together; the earlier clear keeps this id from clashing with older local data.
        ticket.setId(1);
        ticket.setTour(tur.getTur());
        ticket.setRegion(item.getBolge());
        // The request date is parsed as a date-time and rewritten as day/month/year, the same form
        // used in the header built after the loop.
        ticket.setDate(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(item.getTarih()), "dd/MM/yyyy"));

        String tmpTourKey = "";
        int customerCount = 1;
        boolean leaderSaved = false;


        // tourKey is built from the same tour on every pass, so it differs from tmpTourKey only on
        // the first pass; leaderSaved is therefore reset once, and only the first guest whose name
        // and title match the leader's, case-insensitively, is marked leader.
        for (mdlInHouseCustomer inhouse : inhouseList) {
            String tourKey = tur.getTur() + ";" + tur.getBolge() + " - " + UtilsDate.getDateToStr(tur.getTarih(), "dd/MM/yyyy E");
            if (!tourKey.equalsIgnoreCase(tmpTourKey)) {
                leaderSaved = false;
            }
            mdlTicketCustomer customer = new mdlTicketCustomer();
            customer.setTourID(1);
            // Customer ids run 1, 2, 3 and so on in the order the in-house rows come back.
            customer.setId(customerCount);
            customer.setTurop(leader.getTurop());
            customer.setVoucher(leader.getVoucher());
            customer.setTitle(inhouse.getUnvan());
            customer.setName(inhouse.getAdi());
            customer.setOtel(leader.getOtel());
            customer.setRoomNo("");
            customer.setBeginDate(inhouse.getGirisTarihi());
            customer.setEndDate(inhouse.getCikisTarihi());
            customer.setAge(inhouse.getYasi());
            customer.setPasaportNo(inhouse.getPasaportNo());
            customer.setKimlikNo(inhouse.getKimlikNo());
            customer.setMilliyet(inhouse.getMilliyet());

            if (leaderName.equalsIgnoreCase(inhouse.getAdi()) &&
                    leaderTitle.equalsIgnoreCase(inhouse.getUnvan())) {
                if (!leaderSaved) {
                    leaderSaved = true;
                    customer.setLeader(true);
                    // The ticket takes its title and name from the leader row; when no in-house
                    // row matches the leader, the ticket keeps none.
                    ticket.setTitle(customer.getTitle());
                    ticket.setName(customer.getName());
                }
            }

            customer.save();
            customerCount++;
            tmpTourKey = tur.getTur() + ";" + tur.getBolge() + " - " + UtilsDate.getDateToStr(tur.getTarih(), "dd/MM/yyyy E");
        }

        // For example tour "T1", region "R2" and date "05/03/2024" give the header "T1 / R2 /
        // 05/03/2024".
        ticket.setHeader(ticket.getTour() + " / " + ticket.getRegion() + " / " + ticket.getDate());
        ticket.setSaleRequestRecID(item.getRecID());
        ticket.save();

        // The view is checked again because it may have been detached while the database work ran.
        if (getView() != null)
            getView().openTicketScreen(leader);
    }
}
