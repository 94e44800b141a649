/*
 * Edits one locally stored ticket and its customers, chosen by tourID, and keeps the ticket's
 * adult, child and baby counts in step with the customer rows. getTicket loads the ticket,
 * recounts the customers through prepareCustomers and merges online tour extras with the stored
 * ones. Later calls rely on the state it leaves: activeTicket, the customer list, the cached
 * leader and lastCustomerId, the running counter used for new customer ids. The operator, voucher
 * and hotel from the setters go into every customer this presenter creates. Permission checks read
 * "Y" flags from the mobile parameters or from the repository.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obrizo.filterdialog.model.FilterItem;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtraRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.repository.TicketEditRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.view.TicketEditView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TicketEditPresenter extends BasePresenter<TicketEditView, TicketEditRepository> {
    private boolean noCustomer;
    private int tourID;
    private mdlTicketCustomer leaderCustomer;
    private List<mdlTicketCustomer> activeTicketsCustomers;
    /**
     * Set only by prepareCustomers(true), so it keeps the customer count seen on the first load
     * even after customers are added or removed.
     */
    private int firstCustomerCount;
    /**
     * Raised to the highest RecId seen among the loaded customers and then bumped before each new
     * customer is saved; it is never lowered.
     */
    private int lastCustomerId = 0;
    private String turop;
    private String voucher;
    private String otel;
    private int activeTicketPosition;
    private mdlTicket activeTicket;
    private mdlMobileParams mobileparams;
    private List<mdlHotel> hotelList;
    private List<mdlTourOperator> operatorList;
    private List<mdlCurrency> currencyList;
    /**
     * Set to true only after an online extras response has been read; a failed request leaves it
     * as it was.
     */
    private boolean gotExtras;

    public TicketEditPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    public boolean isAllowSpecialPrice(){
        // Each flag check compares case-insensitively, so "y" also allows the feature and any
        // other value or text denies it.
        return  getMobileParams(false).getAllowSpecialPrice().equalsIgnoreCase("Y");
    }

    public boolean isAllowFreeTickets(){
        return  getMobileParams(false).getAllowFreeTickets().equalsIgnoreCase("Y");
    }

    public boolean isAllowDiscounts(){
        // A discount needs both the global flag and the repository's approval for this tour and
        // the first customer's operator; when the global flag is off the repository is not asked.
        boolean allowDiscount =  getMobileParams(false).getAllowDiscounts().equalsIgnoreCase("Y");
        if(allowDiscount){
            allowDiscount = getRepository().isAllowTourDiscount(activeTicket.getTour(), getFirstCustomersOpr());
        }
        return  allowDiscount;
    }

    private String getFirstCustomersOpr(){
        try {
            // Any exception, such as a null or empty customer list, gives "", so an empty ticket
            // is checked against a blank operator.
            return activeTicketsCustomers.get(0).getTurop();

        }catch (Exception ex){
            return "";
        }
    }

    public boolean isUseDebit(){
        return  getMobileParams(false).getUseDebit().equalsIgnoreCase("Y");
    }

    public boolean isUseManualDebit(){
        return  getMobileParams(false).getUseManualDebit().equalsIgnoreCase("Y");
    }

    public boolean isPickupTimeChangeable(){
        // Reads the flag from the active ticket, so getTicket must have loaded it first.
        return activeTicket.getMobAllowChangePickupTime().equalsIgnoreCase("Y");
    }

    public void setTourID(int tourID) {
        this.tourID = tourID;
    }

    public void setTurop(String turop){
        this.turop = turop;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setOtel(String otel) {
        this.otel = otel;
    }

    public void setNoCustomer(boolean noCustomer) {
        this.noCustomer = noCustomer;
    }

    public Observable<String> getTicket() {
        // fromCallable defers the work until subscription; the database load, the customer recount
        // and the extras request then run on an io thread, and the returned string only signals
        // that the work is done.
        return Observable.fromCallable(() -> {
            // DB
            activeTicket = getRepository().getTourTicketFromId(tourID);
            // The recount must come after the ticket is loaded, because prepareCustomers writes
            // the counts into activeTicket and saves it.
            prepareCustomers(true);
            if (getView() != null)
                getView().loadTicket(activeTicket);

            // Extras are fetched here on the subscribing thread, on top of the separate thread
            // that prepareCustomers starts for the same method.
            getTourExtras();

            return "SejourMobile";
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }

    public void getTourExtras() {
        try {
            // The leader supplies the operator and hotel for the request, so with no leader on the
            // ticket the extras are neither fetched nor shown.
            if (leaderCustomer == null) {
                getLeader();
            }

            if (leaderCustomer == null) {
                return;
            }

            // Db - DB deki BİLET EKSTRALARI >> eklenecekler
            List<mdlTourExtra> extrasFromDB = getRepository().getTourExtras(activeTicket.getRecId());

            // Online - buradan eklenecek Bilet Ekstraları ve fiyatları geliyor
            mdlTourExtraRequest request = new mdlTourExtraRequest();
            request.Tour = activeTicket.getTour();
            // The stored ticket date is dd/MM/yyyy; the request sends it as yyyy-MM-dd.
            request.Date = UtilsDate.changeStrDatePattern(activeTicket.getDate(), "dd/MM/yyyy", "yyyy-MM-dd");
            request.SaleRegion = activeTicket.getRegion();
            request.Turop = leaderCustomer.getTurop();
            request.Hotel = leaderCustomer.getOtel();

            try {
                // The request runs in place and blocks this thread until it returns; a failed call
                // is only printed and the view keeps its old extras.
                List<mdlTourExtra> onlineExtras = getRepository().getTourExtras(SessionManager.getToken(), request)
                        .execute()
                        .body()
                        .getData()
                        .getTable();
                gotExtras = true;
                // Karşılaştır
                for (mdlTourExtra onlineExtra : onlineExtras) {
                    mdlTourExtra storedExtra = null;
                    for (mdlTourExtra extra : extrasFromDB) {
                        // An online extra matches a stored one when both the supplier and the
                        // extra code are equal.
                        if (extra.getSupplier().equals(onlineExtra.getSupplier()) && extra.getExtra().equals(onlineExtra.getExtra())) {
                            storedExtra = extra;
                            break;
                        }
                    }

                    if (storedExtra != null) {
                        onlineExtra.setTourID(activeTicket.getRecId());
                        // A matched extra keeps the counts stored for it; an unmatched one starts
                        // with the ticket's own counts, so a ticket with 2 adults, 1 child and 0
                        // babies gives a new extra 2, 1 and 0.
                        onlineExtra.setAdult(storedExtra.getAdult());
                        onlineExtra.setChild(storedExtra.getChild());
                        onlineExtra.setInfant(storedExtra.getInfant());
                    } else {
                        onlineExtra.setTourID(activeTicket.getRecId());
                        onlineExtra.setAdult(activeTicket.getAdult());
                        onlineExtra.setChild(activeTicket.getChild());
                        onlineExtra.setInfant(activeTicket.getBaby());
                    }
                }

                // View update
                if (getView() != null)
                    getView().loadTourExtras(onlineExtras, extrasFromDB);

            } catch (IOException ex) {
                // Any other failure, such as a null body or data, falls to the outer catch and is
                // printed.
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void prepareCustomers(boolean isFirstLoad) {
        int adultCount = 0;
        int childCount = 0;
        int infantCount = 0;

        // The customer list is replaced with a fresh read from the database, so in-memory
        // additions made by addNewCustomer are dropped here.
        activeTicketsCustomers = getRepository().getTourCustomers(tourID);

        for (mdlTicketCustomer customer : activeTicketsCustomers) {
            // Each customer counts in at most one group; a customer that is none of adult, child
            // or infant adds to no count.
            if (customer.isCustomerAdult())
                adultCount++;
            else if (customer.isCustomerChild())
                childCount++;
            else if (customer.isCustomerInfant())
                infantCount++;

            if (lastCustomerId < customer.getRecId())
                lastCustomerId = customer.getRecId();
        }

        activeTicket.setChild(childCount);
        activeTicket.setBaby(infantCount);
        activeTicket.setAdult(adultCount);
        // The recounted totals are written back to the ticket, so stored counts always follow the
        // customer rows after a load.
        activeTicket.save();

        if (isFirstLoad)
            firstCustomerCount = activeTicketsCustomers.size();

        if (getView() != null) {
            getView().loadCustomers(activeTicketsCustomers);
            getView().loadCustomersAges(adultCount, childCount, infantCount);
        }

        // An empty ticket hides the customer edit button.
        if (activeTicketsCustomers.size() == 0 && getView() != null) {
            getView().hideCustomerEditBtn();
        }

        // Runs getTourExtras on its own thread so the extras refresh after each recount without
        // holding up the caller.
        new Thread() {           // Thread start
            @Override
            public void run() {
                getTourExtras();
            }
            // End of run method
        }.start();
    }

    public void addNewCustomer(mdlTicketCustomer customer) {
        // The customer is added to the in-memory list and the counts are redone over the whole
        // list, so the view updates before the later reload from the database.
        activeTicketsCustomers.add(customer);
        int adultCount = 0;
        int childCount = 0;
        int infantCount = 0;
        for (mdlTicketCustomer ticketCustomer : activeTicketsCustomers) {
            if (ticketCustomer.isCustomerAdult())
                adultCount++;
            else if (ticketCustomer.isCustomerChild())
                childCount++;
            else if (ticketCustomer.isCustomerInfant())
                infantCount++;

            if (lastCustomerId < ticketCustomer.getRecId())
                lastCustomerId = ticketCustomer.getRecId();
        }

        activeTicket.setChild(childCount);
        activeTicket.setBaby(infantCount);
        activeTicket.setAdult(adultCount);
        activeTicket.save();
        if (getView() != null) {
            getView().loadNewCustomer(customer);
            getView().loadCustomersAges(adultCount, childCount, infantCount);
        }

        // Resubscribes getTicket, which reloads the ticket and customers from the database and
        // fetches the extras again.
        getCompositeDisposable().add(getTicket().subscribe());
    }

    public String getTurop() {
        return this.turop;
    }

    public String getHotelNameFromCode(){
        return this.getRepository().getHotelNameFromCode(this.otel);
    }

    public String getOtel() {
        return this.otel;
    }

    public void deleteCustomerFromTicket(int customerId) {
        getRepository().deleteCustomerFromTicket(customerId);
    }

    public String getTourName(String tur) {
        return getRepository().getTourNameFromCode(tur);
    }

    public boolean otelOrOperatorEmpty(){
        return TextUtils.isEmpty(turop) || TextUtils.isEmpty(otel);
    }

    public mdlTicketCustomer getLeader() {
        // Loaded once and cached; a null result is fetched again on each call, so a leader added
        // later is found.
        if (leaderCustomer == null)
            leaderCustomer = getRepository().getLeaderCustomer(tourID);
        return leaderCustomer;
    }

    public boolean isNoCustomer() {
        return noCustomer;
    }

    /**
     * With isHepsine true the customer is added to every ticket in the repository, otherwise only
     * to the active one; each chosen ticket gets one new customer row.
     */
    public boolean saveCustomer(boolean isHepsine) {
        if (getView() == null) return false;

        if (TextUtils.isEmpty(getView().getCustomerName())) {
            postEvent(R.string.err_null_customername);
            return false;
        }

        lastCustomerId++;

        List<mdlTicket> ticketList = new ArrayList<>();

        if (isHepsine)
            ticketList.addAll(getRepository().getAllTicketList());
        else
            ticketList.add(activeTicket);

        for (mdlTicket ticket : ticketList) {
            if (ticket == null) continue;

            // A ticket with no customers yet takes its title and name from the form, so its first
            // customer also names the ticket.
            if (getRepository().getTourCustomers(ticket.getRecId()).size() == 0) {
                ticket.setTitle(getView().getCustomerTitle());
                ticket.setName(getView().getCustomerName());
            }

            // The title picks the counter case-insensitively: "chd" adds a child, "inf" a baby,
            // and any other title an adult.
            if (getView().getCustomerTitle().equalsIgnoreCase("chd")) {
                ticket.setChild(ticket.getChild() + 1);
            } else if (getView().getCustomerTitle().equalsIgnoreCase("inf")) {
                ticket.setBaby(ticket.getBaby() + 1);
            } else {
                ticket.setAdult(ticket.getAdult() + 1);
            }

            ticket.save();
            // The new row is saved through addRandomCustomer, so it gets the leader name rather
            // than the name typed in the form.
            addRandomCustomer(ticket.getRecId(), getView().getCustomerTitle());
        }

        return true;
    }

    /**
     * Bumps lastCustomerId for the new id, and passes whether the active ticket's in-memory list
     * is empty, not the list of the ticket named by recID.
     */
    public mdlTicketCustomer addRandomCustomer(int recID, String title) {
        lastCustomerId++;
        return getRepository().saveTicketCustomer(recID,
                lastCustomerId,
                turop,
                voucher,
                otel,
                title,
                getLeaderName(),
                getView().getCustomerAge(), isCustomerEmpty());
    }

    public boolean isCustomerEmpty() {
        return activeTicketsCustomers.size() == 0;
    }

    public int customerCount() {
        // Returns 0 before any customers are loaded, where isCustomerEmpty would throw on the null
        // list.
        return activeTicketsCustomers == null ? 0 : activeTicketsCustomers.size();
    }

    public List<mdlCurrency> getCurrencyList() {
        if (currencyList == null) {
            currencyList = getRepository().getCurrencyList();
        }
        return currencyList;
    }

    public void saveTicketInfo() {
        if (getView() == null) return;

        // Every field is read from the view at the moment of the call, so it saves whatever the
        // form shows then.
        getRepository().saveTicketInfo(activeTicket,
                getView().getPickUpTime(),
                getView().getRoomNo(),
                getView().getSerial(),
                getView().getTicketNo(),
                getView().getRemark(),
                getView().isFree(),
                getView().getNonCommissionAmount(),
                getView().getDiscountPrice(),
                getView().getDiscountPerc(),
                getView().getSpecialPrice(),
                getView().getSpecialCurrency());
    }

    public List<mdlHotel> getHotelList() {
        if (hotelList == null) {
            hotelList = getRepository().getHotelList();
        }
        return hotelList;
    }

    public List<mdlTourOperator> getOperator(){
        if (operatorList == null){
            operatorList = getRepository().getOperatorList();
        }
        return operatorList;
    }

    public int getActiveTicketPosition() {
        return activeTicketPosition;
    }

    public void setActiveTicketPosition(int activeTicketPosition) {
        this.activeTicketPosition = activeTicketPosition;
    }

    public String getLeaderName() {
        // Without a leader the name typed in the form is used, and with that empty as well the
        // fixed text "No Name" is returned.
        if (getLeader() == null) {
            if (!TextUtils.isEmpty(getView().getCustomerName()))
                return getView().getCustomerName();
            else
                return "No Name";
        }
        return getLeader().getName();
    }

    public int getAvailableTicketCount() {
        return this.getRepository().getAllTicketList().size();
    }

    public List<mdlTicket> getAllTicketListExcludeItSelf() {
        return this.getRepository().getAllTicketListExcludeItSelf(activeTicket.getRecId());
    }

    public boolean saveCustomerToTicket(List<FilterItem> items) {
        if (getView() == null) return false;

        if (TextUtils.isEmpty(getView().getCustomerName())) {
            postEvent(R.string.err_null_customername);
            return false;
        }

        // Title index 2 or 3 requires an age above zero; an empty age counts as none.
        if ((getView().getCustomerTitleIndex() == 2 || getView().getCustomerTitleIndex() == 3) && (getView().getCustomerAge() == null || getView().getCustomerAge() <= 0)) {
            postEvent(R.string.err_null_customerage);
            return false;
        }

        lastCustomerId++;


        // TicketIDs
        String ticketIDs = String.valueOf(activeTicket.getRecId());

        for (FilterItem item : items) {
            ticketIDs = UtilsString.addStr(ticketIDs, item.getCode(), " , ");
        }

        List<mdlTicket> ticketList = getRepository().getTicketListFromId(ticketIDs);

        // Every ticket in the list gets a customer row with the same lastCustomerId; unlike
        // saveCustomer, the ticket's adult, child and baby counts are not changed here.
        for (mdlTicket ticket : ticketList) {
            if (getRepository().getTourCustomers(ticket.getRecId()).size() == 0) {
                ticket.setTitle(getView().getCustomerTitle());
                ticket.setName(getView().getCustomerName());
                ticket.save();
            }

            getRepository().saveTicketCustomer(ticket.getRecId(),
                    lastCustomerId,
                    turop,
                    voucher,
                    otel,
                    getView().getCustomerTitle(),
                    getView().getCustomerName(),
                    getView().getCustomerAge(), isCustomerEmpty());
        }

        return true;
    }

    public int getActiveTicketId() {
        return activeTicket.getRecId();
    }

    public boolean removeLastAdult() {
        // Adults are removed by the titles "mr", "Mrs", "Ms" and "Grp"; which row counts as last
        // is up to the repository.
        return getRepository().removeLastCustomerFromTitle(getActiveTicketId(), new String[]{"mr", "Mrs", "Ms", "Grp"});
    }

    public boolean removeLastChild() {
        return getRepository().removeLastCustomerFromTitle(getActiveTicketId(), new String[]{"chd"});
    }

    public boolean removeLastInfant() {
        return getRepository().removeLastCustomerFromTitle(getActiveTicketId(), new String[]{"inf"});
    }

    public void onCustomerChanged(mdlTicketCustomer customer) {
        getRepository().updateTicketCustomer(customer);
    }

    public void onTourExtraChanged(mdlTourExtra tourExtra) {
        getRepository().updateTourExtra(tourExtra);
    }

    public boolean areAllChildHaveAge() {
        // Only children and infants need an age; adults are skipped, and a list not yet loaded
        // counts as passing.
        if (activeTicketsCustomers != null) {
            for (mdlTicketCustomer customer : activeTicketsCustomers) {
                if (customer.isCustomerChild() || customer.isCustomerInfant()) {
                    if (customer.getAge() == null)
                        return false;
                }
            }
        }
        return true;
    }

    public boolean isAllowFreeTicketForSelf(){
        try{
            // Any exception, including one from an unloaded ticket, is treated as not allowed.
            return getRepository().isAllowFreeTicketForSelf(activeTicket.getTour());

        }catch (Exception ex){
            return false;
        }
    }

    public boolean saveTourExtra(List<mdlTourExtra> tourExtraList) {
        // Without a view nothing is saved and false is returned.
        if (getView() == null) return false;
        getRepository().saveTourExtra(tourExtraList);
        return true;
    }
}
