/*
 * Turns a list of tour tickets into server requests, one ticket at a time. It either saves them
 * or, after setOnlyCalculate, only has them priced. prepareRequest drives the loop: for each
 * ticket it resets the shared mdlTicketRequest, loads that ticket's customers, extras and payments
 * from the TicketHelperListener, and runs checkError. It then fills the request body and passes it
 * to the listener, whose return value is handled as the server reply. Customer parsing stores the
 * leader customer and hotel in fields that the later body-building steps read, so those steps
 * depend on setCustomerList having run for the same ticket. Replies update the ticket and report
 * back through listener callbacks such as onError, onAbort, ticketError and onSuccessful.
 */
package com.torvenix.sejourmobile.core.helper;

import android.text.TextUtils;
import android.util.Log;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.constant.ErrorConstant;
import com.torvenix.sejourmobile.core.data.interfaces.TicketHelperListener;
import com.torvenix.sejourmobile.core.data.model.PreviewType;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTourCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTurKisiDetay;
import com.torvenix.sejourmobile.core.data.model.mdlTurKisiExt;
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsError;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TicketHelper {

    private final String TAG = "TicketHelper";

    /**
     * Tickets in processing order; prepareRequest walks this list by index.
     */
    private List<mdlTicket> ticketList;

    /**
     * A single request object is shared by every ticket. It is created once by clearTicketCache in
     * the constructor and reset with clearCache at the start of each loop pass, so values written
     * for one ticket are only meaningful until the next pass begins.
     */
    private mdlTicketRequest ticketRequest;
    /**
     * Customers of the ticket being processed, replaced by setCustomerList; both
     * prepareCustomerInfo and prepareTurKisiDetay iterate over it.
     */
    private List<mdlTicketCustomer> customerList;
    /**
     * Starts as an empty list, but setTourExtraList replaces it with whatever the listener
     * returns; prepareTourExtras accepts that value being null.
     */
    private List<mdlTourExtra> tourExtraList = new ArrayList<>();

    /**
     * Leader of the current ticket's customers, reset by prepareCustomerInfo and read by
     * prepareSatBolge and prepareTurKisiForLeaderCustomer.
     */
    private mdlTicketCustomer leaderCustomer;
    private mdlHotel leaderCustomerHotel;
    /**
     * True only when the listener resolved the leader's hotel code to a hotel; checkError reads it
     * in its leader-hotel check.
     */
    private boolean isLeaderCustomerInHotel;

    private TicketHelperListener listener;

    /**
     * Zero-based count of tickets the prepareRequest loop has completed. Request records carry
     * sira + 1, so the first ticket sent is numbered 1.
     */
    private int sira;
    /**
     * Together with the next two counts this feeds numberOfTicketsProcessed: tickets whose reply
     * was handled, then free and special-price tickets skipped in calculate mode.
     */
    private int sentTicketCount;
    private int freeTicketCount;
    private int specialTicketCount;
    /**
     * Set by setCustomerList from whether the listener returned any customers; checkError rejects
     * the ticket when it is false.
     */
    private boolean haveCustomer;
    /**
     * Set by checkError when a check fails; prepareRequest then returns before building the body
     * and does not call onSuccessful.
     */
    private boolean haveError = false;
    /**
     * Chooses the pricing path (checkCalculateRules, prepareBodyForCalculate, onCalculateResponse)
     * instead of the save path.
     */
    private boolean onlyCalculate = false;

    /**
     * Only stores the list and listener and creates the request; nothing is sent until
     * prepareRequest runs, and setOnlyCalculate has to be called before that to take effect.
     */
    public TicketHelper(List<mdlTicket> ticketList, TicketHelperListener listener) {

        this.ticketList = ticketList;
        this.listener = listener;

        sira = 0;

        clearTicketCache();
    }

    /**
     * Müşteri listesi
     */
    private void setCustomerList(mdlTicket ticket, List<mdlTicketCustomer> customerList){

        // The list must not be null, because size() is called on it directly. prepareCustomerInfo
        // writes counts and age records into ticketRequest, so this runs after the request has
        // been reset for the ticket.
        this.customerList = customerList;

        haveCustomer = this.customerList.size() > 0;

        prepareCustomerInfo(ticket);
    }

    private void setTourExtraList(mdlTicket ticket, List<mdlTourExtra> tourExtraList){
        this.tourExtraList = tourExtraList;

        // prepareTourExtras runs here and again later, from prepareRequest on the save path or
        // from prepareBodyForCalculate. Each run builds a fresh list and sets it on the request.
        prepareTourExtras(ticket);
    }

    private void prepareTourExtras(mdlTicket ticket) {
        // Builds one record per extra, stamped with the ticket's tour, region, date and record id,
        // and copies the supplier, the extra and the adult, child and infant counts.
        List<mdlTurKisiExt> tourExtList = new ArrayList<>();
        if (tourExtraList != null) {
            for (mdlTourExtra tourExtra : tourExtraList) {
                mdlTurKisiExt turKisiExt = new mdlTurKisiExt();

                turKisiExt.setTur(ticket.getTour());
                turKisiExt.setBolge(ticket.getRegion());
                // The ticket's date string is parsed and then reformatted to the
                // yyyy-MM-dd'T'HH:mm:ss pattern, which every dated record built by this class
                // uses.
                turKisiExt.setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));
                // Extras are keyed by the ticket's own record id, whereas customer and passenger
                // records use sira + 1.
                turKisiExt.setSira(ticket.getRecId());

                turKisiExt.setEsnaf(tourExtra.getSupplier());
                turKisiExt.setExtra(tourExtra.getExtra());
                turKisiExt.setYet(tourExtra.getAdult());
                turKisiExt.setCoc(tourExtra.getChild());
                turKisiExt.setBeb(tourExtra.getInfant());

                tourExtList.add(turKisiExt);
            }
        }
        // With a null or empty extra list one blank entry is still sent, so this method never
        // leaves the request's extra list empty.
        if (tourExtList.isEmpty()) tourExtList.add(new mdlTurKisiExt());

        ticketRequest.setTurKisiExt(tourExtList);
    }

    /**
     * Müşteriler hakkında gerkli bilgiler parse edilir
     */
    private void prepareCustomerInfo(mdlTicket ticket){

        // Each customer is classified by the first of adult, child or infant that matches. A
        // customer matching none is neither counted nor given an age record, but can still be the
        // leader. If several customers are leaders, the last one wins.
        List<Integer> adultAges = new ArrayList<>();
        List<Integer> childAges = new ArrayList<>();
        List<Integer> babyAges = new ArrayList<>();

        // The leader data is this ticket's own: a ticket whose customers have no leader sends none.
        leaderCustomer = null;
        leaderCustomerHotel = null;
        isLeaderCustomerInHotel = false;

        for (mdlTicketCustomer customer : customerList){

            // Yetişkin, coçuk ve bebek sayısına göre bilgiler setlenir
            if (customer.isCustomerAdult()){
                adultAges.add(customer.getAge());
                ticketRequest.getTurKisi().incYet();
            } else if (customer.isCustomerChild()){
                childAges.add(customer.getAge());
                ticketRequest.getTurKisi().incCoc();
            } else if (customer.isCustomerInfant()){
                babyAges.add(customer.getAge());
                ticketRequest.getTurKisi().incBeb();
            }

            // leaderCustomer, its hotel and isLeaderCustomerInHotel are set when a leader is found.
            if (customer.isLeader()){

                leaderCustomer = customer;

                // Without a listener the hotel stays null, so isLeaderCustomerInHotel stays false
                // and prepareSatBolge sets no sales region.
                if (listener != null){
                    leaderCustomerHotel = listener.getHotelFromCode(customer.getOtel());
                    isLeaderCustomerInHotel = leaderCustomerHotel != null;
                }
            }
        }

        /**
         * Katlıan sayılar bunadan itibaren set edilir
         */
        ticketRequest.getTurKisi().setKatilanYet(ticketRequest.getTurKisi().getYet());
        // Each participant count copies the total counted in the loop; for example, two adults and
        // one child give KatilanYet 2, KatilanCoc 1 and KatilanBeb 0.
        ticketRequest.getTurKisi().setKatilanCoc(ticketRequest.getTurKisi().getCoc());
        ticketRequest.getTurKisi().setKatilanBeb(ticketRequest.getTurKisi().getBeb());

        /**
         * TurYetYas, TurCocYas ve TurBebYas listelerini hazırlama
         */
        ticketRequest.getTurYetYas().addAll(createTourCustomer(ticket, adultAges));

        ticketRequest.getTurCocYas().addAll(createTourCustomer(ticket, childAges));

        ticketRequest.getTurBebYas().addAll(createTourCustomer(ticket, babyAges));
    }

    private List<mdlTourCustomer> createTourCustomer(mdlTicket ticket, List<Integer> ages){

        // Creates one record per age, in list order. RecNo is zero-based and YasSira one-based
        // within the list, while Sira is the ticket's one-based position. For example, ages [35,
        // 33] on the first ticket give (Sira 1, RecNo 0, YasSira 1, Yas 35) and (Sira 1, RecNo 1,
        // YasSira 2, Yas 33).
        List<mdlTourCustomer> tourCustomerList = new ArrayList<>();
        for (int i = 0; i < ages.size(); i++) {

            mdlTourCustomer tourCustomer = new mdlTourCustomer();

            tourCustomer.setTur(ticket.getTour());
            tourCustomer.setBolge(ticket.getRegion());
            tourCustomer.setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));
            tourCustomer.setSira(sira + 1);

            tourCustomer.setRecNo(i);
            tourCustomer.setYas(ages.get(i));
            tourCustomer.setYasSira(i + 1);

            tourCustomerList.add(tourCustomer);
        }
        return tourCustomerList;
    }

    /**
     * Tickets are handled strictly in order. The run stops at the first ticket that fails
     * checkError or hits an IOException, and tickets before it have already been handed to the
     * listener by then.
     */
    public void prepareRequest(){

        specialTicketCount = 0;
        sentTicketCount = 0;

        for (int i = 0; i < ticketList.size(); i++) {

            mdlTicket ticket = ticketList.get(i);

            // The shared request is reset before anything for this ticket is written into it.
            ticketRequest.clearCache();

            /**
             * Hesaplama yapılırken eğer ki ücret promosyondansa
             * ya da elde ise biletin gönderilmesine ihtiyaç yoktur.
             */
            if (onlyCalculate && checkCalculateRules(ticket)) continue;

            // Without a listener, no customers or extras are loaded and checkError does not run.
            if (listener != null){
                setCustomerList(ticket, listener.getCustomerList(ticket.getRecId()));
                setTourExtraList(ticket, listener.getTourExtraList(ticket.getRecId()));

                // The checks run in a fixed order, and the first failure calls onError and
                // onAbort, sets haveError and skips the rest. Two checks also need a listener
                // condition to fail: the leader-hotel check needs isNoCustomerTicket, and the
                // ticket-error check needs a non-empty tour package.
                checkError(ticket);
            }

            if (haveError) {
                UtilsLog.i(TAG, "Hata olduğu için işleme devam edilmeyecektir.");
                return;
            }

            if (!onlyCalculate){
                prepareBody(ticket);

                /**
                 * Ödeme detay listesi hazırlanır
                 */
                prepareTurOdemeDetay(ticket);

                /**
                 * Yolcu listesi hazırlanır.
                 */
                prepareTurKisiDetay(ticket);

                prepareTourExtras(ticket);
            } else {
                prepareBodyForCalculate(ticket);
            }

            /**
             * Bilet gönderme isteği atılır.
             */
            if (listener != null) {

                if (onlyCalculate){

                    // In calculate mode onCalculateResponse calls listener.onSuccessful for each
                    // ticket it prices, and the onSuccessful() after the loop calls it once more.
                    onCalculateResponse(listener.onCalculatePrepared(ticketRequest), ticket);
                } else {

                    try {

                        // onServerResponse handles the reply before the sale request step. That
                        // step runs even when the reply carried an error code, as long as the
                        // ticket has a non-zero sale request id.
                        onServerResponse(listener.onTicketPrepared(ticketRequest), ticket);

                        // Satış talebinen bir bilet var mı o bak gerekiyorsa sat talebinin bilet numarasını sat.
                        if (ticket.getSaleRequestRecID() != 0) {

                            listener.onSetSaleRequest(ticket);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // As with the checks above, the sale stops here and onSuccessful is not called.
                        listener.onError(e.getMessage());
                        listener.onAbort();
                        return;
                    }
                }
            }

            // Advanced only at the end of a pass, so tickets skipped by checkCalculateRules do not
            // use up a sequence number.
            sira++;
        }

        onSuccessful();
    }

    private void onCalculateResponse(mdlTicketResponse.Response response, mdlTicket ticket){

        // Handles one pricing reply. Failures are reported through onError and onAbort, but the
        // method returns normally, so prepareRequest moves on to the next ticket.
        try {
            if (response == null || response.getData() == null){

                if (listener != null) {
                    listener.onError("Hesaplanacak data bulunamadı!");
                    listener.onAbort();
                }
                return;
            }
        } catch (Exception e){

            if (listener != null) {
                listener.onError("Hesaplanacak data bulunamadı!");
                listener.onAbort();
            }

            if (!TextUtils.isEmpty(e.getMessage())) UtilsLog.e(TAG, e.getMessage());
        }

        try {
            // Only the first table row is read; an empty table throws here and is reported by the
            // catch below.
            mdlTicketResponse ticketResponse = response.getData().getTable().get(0);

            Log.i(TAG, "Hesaplanan Tutar: " + ticketResponse.getTutar());

            applyTicketCalculate(ticketResponse, ticket);

            incSendedTicketCount();
            onSuccessful();
        } catch (Exception e){

            if (listener != null) {

                listener.onError("Hesaplanacak datada bir sorun meydana geldi! Lütfen tekrar deneyiniz.");
                listener.onAbort();
            }
        }
    }

    /**
     * Ödeme detaylarını setler
     */
    private void prepareTurOdemeDetay(mdlTicket ticket){

        // Free tickets never get payment details. A null or empty payment list leaves the
        // request's payment detail untouched.
        List<mdlTurOdemeDetay> paymentList = listener.getTicketPaymentList(ticket.getRecId());
        if (paymentList == null || paymentList.size() == 0 || ticket.isFree()) return;

        setPaymentDetail(paymentList);
    }

    private void onServerResponse(mdlTicketResponse.Response response, mdlTicket ticket){

        // A reply rejected by UtilsError.checkResponse, or one with an empty table, is dropped
        // without counting the ticket or saving a preview item.
        if (UtilsError.checkResponse(response, TAG)) return;

        if (response.getData().getTable().size() == 0) {

            return;
        }

        String errorMsg = null;
        // Hata var mı yok mu kontrol eder.
        if (response.getData().getTable().get(0).getError() != 0){

            errorMsg = parseError(ticket
                    , response.getData().getTable().get(0).getError()
                    , response.getData().getTable().get(0).getErrorMsg());
        }

        // An empty message counts as success, and only then is the tour's pax total refreshed. The
        // observer from tourPaxSubscribe receives that answer.
        if (TextUtils.isEmpty(errorMsg)) {

            /**
             * Bilet başarıyla servere koyulmuştur. Turun pax bilgisi güncellenir.
             */
            mdlTourPaxRequest tourPaxRequest = new mdlTourPaxRequest();

            tourPaxRequest.setTur(ticket.getTour());
            tourPaxRequest.setBolge(ticket.getRegion());
            tourPaxRequest.setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));

            if (listener != null) listener.onCalculateTourPax(tourPaxRequest, tourPaxSubscribe(ticket));
        }

        if (listener != null){
            // The preview item is saved on both success and failure: the message is null on
            // success, and the ticket number is passed as text.
            listener.saveTicketPreviewItem(errorMsg, ticket
                    , String.valueOf(response.getData().getTable().get(0).getBiletNo())
                    , response.getData().getTable().get(0).getBiletSeri());
        }

        // The ticket counts as sent once the first row has been read, whether or not it carried an
        // error code.
        incSendedTicketCount();
    }

    private BaseObserver<mdlTourPax.Response> tourPaxSubscribe(mdlTicket ticket){

        // The observer captures the ticket, so the pax update targets the same tour and region.
        // The date is parsed here with the dd/MM/yyyy pattern into a long, unlike the request
        // dates, which go through getStrToDateTime.
        return new BaseObserver<mdlTourPax.Response>() {
            @Override
            public void onResponse(mdlTourPax.Response response) {

                if (listener != null){
                    // The new pax total is taken from the first row of the reply.
                    listener.updateTourPax(ticket.getTour()
                            , ticket.getRegion()
                            , UtilsDate.dateToLong(ticket.getDate(), "dd/MM/yyyy")
                            , response.getData().getTable().get(0).getPax());
                }
            }

            @Override
            public void onResponseError(Throwable error) {
                // A failed pax refresh aborts without calling onError.
                if (listener != null){
                    listener.onAbort();
                }
            }
        };
    }

    private String parseError(mdlTicket ticket, int error, String errorMsg){

        // Maps a server error code to a user message from string resources. Codes 1, 11, 12 and 13
        // share one message; codes 4 and 6 prefix theirs with tour, region and date; code 2 passes
        // the server's own text through. Any unlisted code is appended to a generic message, so 42
        // gives the err_ticket_save_10 text followed by 42.
        String msg;

        switch (error){

            case 1:
                msg = listener.getString(R.string.err_ticket_save_3);
                break;
            case 2:
                msg = errorMsg;
                break;
            case 3:
                msg = listener.getString(R.string.err_ticket_save_4);
                break;
            case 4:
                msg = ticket.getTour() + " - " + ticket.getRegion() + " - " + ticket.getDate()
                        + " " + listener.getString(R.string.err_ticket_save_5);
                break;
            case 5:
                msg = listener.getString(R.string.err_ticket_save_6);
                break;
            case 6:
                msg = ticket.getTour() + " - " + ticket.getRegion() + " - " + ticket.getDate()
                        + " " + listener.getString(R.string.err_ticket_save_11);
                break;
            case 7:
                msg = listener.getString(R.string.err_ticket_save_7);
                break;
            case 0:
                msg = "Unknow";
                break;
            case 11:
                msg = listener.getString(R.string.err_ticket_save_3);
                break;
            case 12:
                msg = listener.getString(R.string.err_ticket_save_3);
                break;
            case 13:
                msg = listener.getString(R.string.err_ticket_save_3);
                break;
            case 14:
                msg = listener.getString(R.string.err_ticket_save_8);
                break;
            case 15:
                msg = listener.getString(R.string.err_ticket_save_9);
                break;
            default:

                msg = listener.getString(R.string.err_ticket_save_10) + String.valueOf(error);
                break;
        }
        return msg;
    }

    private void onSuccessful(){

        if (listener != null) listener.onSuccessful();
    }

    /**
     *
     * Eğer ücretsiz ya da özel fiyatlı bilet ise true.
     * Çünkü bu bileti göndermeye gerek yoktur
     */
    private boolean checkCalculateRules(mdlTicket ticket){

        // The free test comes first, so a free ticket that also has a special price counts only as
        // free. A special price needs both a non-zero amount and a currency; if either is missing,
        // the ticket is priced normally.
        boolean result = true;

        if (ticket.isFree()){

            freeTicketCount ++;
            result = true;
        } else if (ticket.getSpecialPrice() != 0 && !TextUtils.isEmpty(ticket.getSpecialCurrency())){

            specialTicketCount++;
            result = true;
        } else {

            result = false;
        }
        return result;
    }

    private void clearTicketCache(){

        // Called only from the constructor; prepareRequest resets this same object per ticket with
        // clearCache.
        ticketRequest = new mdlTicketRequest();
    }

    /**
     * Yolcu Bilgilerini Hazırlar
     */
    private void prepareTurKisiDetay(mdlTicket ticket){

        // In calculate mode no passenger records are built.
        if (onlyCalculate) return;

        // SIRA is the customer's one-based position, while TurKISISIRA is the ticket's, so the
        // third customer of the second ticket gets TurKISISIRA 2 and SIRA 3.
        int siraIndex = 1;
        for (mdlTicketCustomer customer : customerList){

            mdlTurKisiDetay turKisiDetay = new mdlTurKisiDetay();
            turKisiDetay.setTur(ticket.getTour());
            turKisiDetay.setBolge(ticket.getRegion());
            turKisiDetay.setTARIH(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));
            turKisiDetay.setTurKISISIRA(sira + 1);
            turKisiDetay.setSIRA(siraIndex);

            turKisiDetay.setUnvan(customer.getTitle());
            turKisiDetay.setADI(customer.getName());
            turKisiDetay.setYASI(customer.getAge());
            turKisiDetay.setPasaportNo(customer.getPasaportNo());
            turKisiDetay.setKimlikNo(customer.getKimlikNo());
            turKisiDetay.setMilliyet(customer.getMilliyet());
            turKisiDetay.setNewPassport(customer.getNewPassport());

            ticketRequest.getTurKisiDetay().add(turKisiDetay);
            siraIndex++;
        }
    }

    /**
     * Hesaplama için göndereceğimiz bilgileri hazırlar
     */
    private void prepareBodyForCalculate(mdlTicket ticket){

        // The pricing body fixes sequence, bank number and record id at 1 instead of using the
        // ticket's position, and leaves the tariff type null.
        ticketRequest.getTurKisi().setTur(ticket.getTour());
        ticketRequest.getTurKisi().setBolge(ticket.getRegion());
        ticketRequest.getTurKisi().setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));
        // Sale and exchange-rate dates are taken from the current time when the body is built.
        ticketRequest.getTurKisi().setSatTarihi(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));
        ticketRequest.getTurKisi().setTurPaket(listener.getTourPackage());
        ticketRequest.getTurKisi().setTurTrfTuru(null);
        ticketRequest.getTurKisi().setSira(1);
        ticketRequest.getTurKisi().setBankNo(1);
        ticketRequest.getTurKisi().setRecID(1);
        ticketRequest.getTurKisi().setKurDate(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));

        /**
         * Bilet Bilgileri
         */
        ticketRequest.getTurKisi().setBiletSeri(ticket.getSerial().toUpperCase());
        // The serial is sent upper-cased, so getSerial must not return null here. The ticket
        // number is only set when it is present.
        if (!TextUtils.isEmpty(ticket.getTicketNo())) ticketRequest.getTurKisi().setBiletNo(ticket.getTicketNo());

        if (listener != null) ticketRequest.getTurKisi().setSatan(listener.getActiveUserCode());

        /**
         * Lider Müşteri Bilgileri
         */
        prepareSatBolge();

        // Both leader helpers read the fields set by prepareCustomerInfo. In calculate mode
        // prepareTurKisiForLeaderCustomer leaves out the leader's title and name.
        prepareTurKisiForLeaderCustomer();

        prepareCreateInformation();

        prepareTourExtras(ticket);
    }

    /**
     * Biletin kayıt edilmesi için göndereceğimiz bilgileri hazırlar
     */
    private void prepareBody(mdlTicket ticket){

        // The save body uses sira + 1 as its sequence and, unlike the pricing body, carries the
        // free flag, room, pickup, remarks, discounts, payment type and preview mode.
        ticketRequest.getTurKisi().setTur(ticket.getTour());
        ticketRequest.getTurKisi().setBolge(ticket.getRegion());
        ticketRequest.getTurKisi().setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));
        ticketRequest.getTurKisi().setSira(sira + 1);

        prepareSatBolge();

        /**
         * Lider Müşteri Bilgileri
         */
        prepareTurKisiForLeaderCustomer();

        /**
         * Bilet Bilgileri
         */
        ticketRequest.getTurKisi().setBiletSeri(ticket.getSerial().toUpperCase());
        if (!TextUtils.isEmpty(ticket.getTicketNo())) ticketRequest.getTurKisi().setBiletNo(ticket.getTicketNo());
        ticketRequest.getTurKisi().setBiletFree(isTicketFree(ticket));

        /**
         * Tur Bilgileri
         */
        ticketRequest.getTurKisi().setOdaNo1(ticket.getRoomNo());
        ticketRequest.getTurKisi().setBulYeri(ticket.getPickUpPlaceCode());
        // Pickup time is set only when present; otherwise this method does not touch the field.
        if (!TextUtils.isEmpty(ticket.getPickUpTime())) ticketRequest.getTurKisi().setAlSaat(ticket.getPickUpTime());

        /**
         * Ödemeler
         */
        ticketRequest.getTurKisi().setSatTarihi(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));
        ticketRequest.getTurKisi().setKurDate(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));

        ticketRequest.getTurKisi().setAciklama(ticket.getRemark());
        // Both the discount amount and the percentage are sent; doDiscount gives the amount
        // priority when both are non-zero.
        ticketRequest.getTurKisi().setIndTut(ticket.getDiscountPrice());
        ticketRequest.getTurKisi().setIndTutYuzde(ticket.getDiscountPerc());
        ticketRequest.getTurKisi().setNonCommissionAmount(ticket.getNonCommissionAmount());

        ticketRequest.getTurKisi().setMobile("Y");
        ticketRequest.getTurKisi().setWebKayit("Y");
        ticketRequest.getTurKisi().setOdendi("N");

        ticketRequest.getTurKisi().setRecID(1);

        if (listener != null){

            ticketRequest.getTurKisi().setCCRefNo(listener.getCCRefNo());
            ticketRequest.getTurKisi().setSatan(listener.getActiveUserCode());
            ticketRequest.getTurKisi().setUserId(listener.getActiveUserCode());
            ticketRequest.getTurKisi().setTurPaket(listener.getTourPackage());
            ticketRequest.getTurKisi().setOdemeTipi(listener.getPaymentType());
            // Preview is sent as the enum's ordinal, so reordering the PreviewType constants
            // changes the number the request carries.
            ticketRequest.getTurKisi().setPreview(listener.getPreviewType().ordinal());

            if (!onlyCalculate && listener.getPreviewType() == PreviewType.Preview && ticketRequest.getTurKisiExt().isEmpty())
                ticketRequest.getTurKisiExt().add(new mdlTurKisiExt());
        }

        /**
         * Özel Fiyatlar
         */
        prepareSpecialPrice(ticket);

        // Creation data is added last and is skipped for preview requests.
        prepareCreateInformation();
    }

    private void prepareSpecialPrice(mdlTicket ticket){

        // Uses the same condition as checkCalculateRules: a non-zero amount plus a currency. When
        // it holds, Tutar and NetTutar are both filled from the ticket's net price, not from the
        // special price amount, and Doviz is filled from the special currency.
        if (ticket.getSpecialPrice() == 0 || TextUtils.isEmpty(ticket.getSpecialCurrency())){

            ticketRequest.getTurKisi().setOzelFiyat("N");
            return;
        }

        ticketRequest.getTurKisi().setOzelFiyat("Y");
        ticketRequest.getTurKisi().setTutar(ticket.getNetPrice());
        ticketRequest.getTurKisi().setDoviz(ticket.getSpecialCurrency());
        ticketRequest.getTurKisi().setNetTutar(ticket.getNetPrice());
    }

    /**
     * Oluşturma bilgilerini ekler
     */
    private void prepareCreateInformation(){

        if (listener == null) return;
        // Preview requests carry no creation user or date.
        if (listener.isPreview()) return;

        // Both field pairs, Crt and Crt_, get the same user and a current timestamp.
        ticketRequest.getTurKisi().setCrtUser(listener.getActiveUserCode());
        ticketRequest.getTurKisi().setCrtDate(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));

        ticketRequest.getTurKisi().setCrt_User(listener.getActiveUserCode());
        ticketRequest.getTurKisi().setCrt_Date(UtilsDate.getDateTime("yyyy-MM-dd'T'HH:mm:ss"));
    }

    private String isTicketFree(mdlTicket ticket){

        return ticket.isFree() ? "Y" : "N";
    }

    /**
     * Liderin bilgileri
     */
    private void prepareTurKisiForLeaderCustomer(){

        // With no leader, this method sets no voucher, title, name, hotel or tour operator.
        if (leaderCustomer == null) return;

        // The voucher is sent in both modes. The hotel and tour operator are copied only when they
        // are non-empty.
        ticketRequest.getTurKisi().setVoucher(leaderCustomer.getVoucher());

        if (!onlyCalculate) {
            ticketRequest.getTurKisi().setUnv(leaderCustomer.getTitle());
            ticketRequest.getTurKisi().setAdi(leaderCustomer.getName());
        }

        /**
         * Otele
         */

        if (!TextUtils.isEmpty(leaderCustomer.getOtel())) ticketRequest.getTurKisi().setOtel(leaderCustomer.getOtel());

        /**
         * Tur ope
         */
        if (!TextUtils.isEmpty(leaderCustomer.getTurop())) ticketRequest.getTurKisi().setTurop(leaderCustomer.getTurop());


    }

    /**
     * Satış bölgesi liderin otelinden alınır
     */
    private void prepareSatBolge(){

        // The sales region comes from the hotel the listener resolved for the leader; without one
        // the field is not set.
        if (leaderCustomer == null || leaderCustomerHotel == null) return;
        ticketRequest.getTurKisi().setSatBolge(leaderCustomerHotel.getSatBolge());
    }

    /**
     * İşleme devam etmemizi engelleyen durumları kontrol eder
     */
    private void checkError(mdlTicket ticket){

        /**
         * Eğer ki bilet bilgilerindne herhangi biri var da diğeri yoksa hata ver ve biletin
         * tam olması gerektiğini belirt
         */
        if (!TextUtils.isEmpty(ticket.getSerial()) && TextUtils.isEmpty(ticket.getTicketNo())){

            // Only a serial without a number is rejected here; a number without a serial passes
            // this check.
            if (listener != null) {

                listener.onError(R.string.err_ticket_save_1);
                listener.onAbort();
            }
            haveError = true;
            return;
        }

        /**
         * Bilet de özel bir fiyat tanımlıyoruz. Devam etmemiz için yapmamız gerekenler:
         * 1. Özel fiyat para birimini tanımlamamız gereken
         */
        if (ticket.getSpecialPrice() != 0 && TextUtils.isEmpty(ticket.getSpecialCurrency())){

            if (listener != null) {

                listener.onError(R.string.err_ticket_save_2);
                listener.onAbort();
            }
            haveError = true;
            return;
        }

        /**
         * Eğer değişken haveCustomer = false ise demektir ki bilet için müşteri bilgileri girilmemiştir.
         */
        if (!haveCustomer){

            if (listener != null) {

                listener.onError(R.string.err_ticket_customer_null);
                listener.onAbort();
            }
            haveError = true;
            return;
        }

        /**
         * Eğer liderimiz otel seçmemişse ve burdan gidiyoruz diyror isek bu bir hatadır.
         */
        if (!isLeaderCustomerInHotel){

            // A leader without a resolved hotel fails only when the listener also reports a
            // no-customer ticket; otherwise the ticket is accepted.
            if (listener != null && listener.isNoCustomerTicket()) {

                listener.onError(R.string.err_ticket_save_notvalid_leaderotel);
                listener.onAbort();
                haveError = true;
                return;
            }
        }

        /**
         * Biletin bir hata kodu ya da hatası vardır. Eğer ki biz buna rağmen tamamlamaya çalışırsak
         * yine bir hata almamız muhtemeldir.
         */
        if (!TextUtils.isEmpty(ticket.getErrorMsg()) ||  ticket.getReasonCode() != 0){

            // The reason code and error message checked here are the values applyTicketCalculate
            // stores on the ticket.
            if (listener != null && !TextUtils.isEmpty(listener.getTourPackage())) {

                listener.onError(R.string.err_ticket_have_error_reason);
                listener.onAbort();
                haveError = true;
            }
        }
    }

    /**
     * One-way switch: nothing here sets the flag back, so an instance stays in calculate mode once
     * this is called.
     */
    public void setOnlyCalculate(){

        this.onlyCalculate = true;
    }

    /**
     * Also called by both reply handlers after each reply they process.
     */
    public void incSendedTicketCount(){

        sentTicketCount++;
    }

    private void applyTicketCalculate(mdlTicketResponse ticketResponse, mdlTicket ticket){

        // Copies the server's reason code, message and amount onto the ticket. Price and net price
        // both start at Tutar, and only the discount branch lowers the net price; for example,
        // Tutar 200 with a 10 percent discount leaves price 200 and net 180.
        if (ticket != null) {

            ticket.setReasonCode(ticketResponse.getReasonCode());
            ticket.setErrorMsg(ticketResponse.getErrorMsg());
            ticket.setPrice(ticketResponse.getTutar());
            ticket.setNetPrice(ticketResponse.getTutar());
            // A null currency from the server is stored as an empty string.
            ticket.setCurrency(ticketResponse.getDoviz() == null ? "" : ticketResponse.getDoviz());

            // A zero price with no reason code on a non-free ticket is turned into the
            // PriceNotFound reason. A positive server reason code is reported as is, and only a
            // clean reply goes on to the discount.
            if (ticket.getPrice() == 0 && ticket.getReasonCode() == 0 && !ticket.isFree()){

                if (listener != null) listener.onError(R.string.err_ticket_price_zero);
                setTicketError(ErrorConstant.PriceNotFound);

                ticket.setReasonCode(ErrorConstant.PriceNotFound);
            } else if (ticket.getReasonCode() > 0){

                setTicketError(ticket.getReasonCode());
            } else {

                doDiscount(ticket, true);
            }


            // The ticket is saved in every branch, including the error branches.
            ticket.save();
        }

        // This reports the server's reason code, so after either setTicketError call above the
        // listener receives ticketError twice; in the zero-price case the second call carries the
        // server's code, not 9999.
        if (listener != null) listener.ticketError(ticketResponse.getReasonCode());
    }

    private void setTicketError(int error){

        if (listener != null) listener.ticketError(error);
    }

    /**
     * applyTicketCalculate passes skipZeroPriceCheck true because it handles zero prices before
     * calling this.
     */
    private void doDiscount(mdlTicket ticket, boolean skipZeroPriceCheck){

        // Free tickets keep their price untouched.
        if (ticket.isFree()) return;

        if (ticket.getPrice() == 0 && !skipZeroPriceCheck) {

            if (listener != null) {

                listener.onError(R.string.err_ticket_price_null);
                listener.onAbort();
            }
            return;
        }

        // A fixed amount takes precedence over the percentage. With price 200, an amount of 50 and
        // 10 percent, the discount is 50; with no amount it would be 200 * 10 / 100 = 20.
        double discount = 0;
        if (ticket.getDiscountPrice() != 0){

            discount = ticket.getDiscountPrice();
        } else if (ticket.getDiscountPerc() != 0){

            discount = (ticket.getPrice() * ticket.getDiscountPerc() / 100);
        }

        // A discount that reaches or exceeds the price is rejected. For example, price 100 with an
        // amount of 100 gives 0, so the full-discount error is raised and the net price keeps the
        // value applyTicketCalculate set.
        if (ticket.getPrice() - discount <= 0){

            if (listener != null) {

                listener.onError(R.string.err_ticket_price_full_discount);
                listener.onAbort();
            }
        } else {

            ticket.setNetPrice(ticket.getPrice() - discount);
        }
    }

    public int numberOfTicketsProcessed(){

        // For example, three tickets with a handled reply plus one free ticket skipped in
        // calculate mode give 4.
        return sentTicketCount + freeTicketCount + specialTicketCount;
    }

    private void setPaymentDetail(List<mdlTurOdemeDetay> turOdemeDetay) {
        // Only a non-empty list replaces the request's payment detail.
        if (turOdemeDetay != null && turOdemeDetay.size() > 0)
            ticketRequest.setTurOdemeDetay(turOdemeDetay);
    }
}
