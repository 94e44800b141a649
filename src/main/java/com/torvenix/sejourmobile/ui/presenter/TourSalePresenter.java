/*
 * Builds the tour-sale screen's data from filter values held in fields: it assembles SQL
 * where-clauses from the hotel, turop, voucher, tour, package and typed-text filters, asks
 * TourSaleRepository for in-house guests and tour dates, and caches the results. The prepare
 * methods fill the caches, and the matching get methods only push the cached lists to
 * TourSaleView, so a prepare call must come first for fresh data. prepareTicketInfos turns the
 * view's selected guest and tours into saved ticket and ticket-customer records and opens the
 * ticket screen. The hotel and tour spinner lists start with an <all> entry, while the package
 * list is kept as the repository returns it.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.data.repository.TourSaleRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.view.TourSaleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TourSalePresenter extends BasePresenter<TourSaleView, TourSaleRepository> {

    /**
     * Starts empty, so prepareCustomers can call isEmpty on it before any text has been set.
     */
    private String customerFilterText = "";
    private String tourFilterText = "";
    /**
     * Caches filled by prepareCustomers and prepareTourList and handed to the view by
     * getInhouseList and getTourList.
     */
    private List<mdlInHouseCustomer> inHouseList = new ArrayList<>();
    private List<mdlTourDetail> tourDetailList = new ArrayList<>();
    private List<mdlTourDef> tourList = new ArrayList<>();
    private List<mdlTourPackage> tourPackageList = new ArrayList<>();
    private List<mdlHotel> hotelList = new ArrayList<>();
    /**
     * These are null until their setters run. turopFilter and voucherFilter must be set before
     * prepareCustomers, which calls isEmpty on them. filterHotelArea is only stored and returned
     * by this class.
     */
    private String filterHotelCode, filterTourCode, filterPackageCode, filterHotelArea, turopFilter, voucherFilter;
    /**
     * Row count the repository returns for filterPackageCode. It is recomputed on each
     * setFilterPackageCode call and can be overwritten by setPackageItemCount.
     */
    private int packageItemCount;

    public TourSalePresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    public void prepareCache(){
        // Customers are queried first. prepareTourList returns early when no view is attached,
        // which leaves the tour cache unchanged.
        prepareCustomers();
        prepareTourList();
    }

    /**
     * Rebuilds inHouseList from the repository with a where-clause taken from the current hotel,
     * turop, voucher and typed-text filters. The view is not told of the change, so getInhouseList
     * must follow to show the result.
     */
    public void prepareCustomers(){
        String filter = "";
        if (!TextUtils.isEmpty(filterHotelCode)) {
            filter = UtilsString.addStr(filter, String.format("Otel = '%s' ",escapeSqlLiteral(filterHotelCode)),"");
        }

        if (!getTuropFilter().isEmpty()) {
            filter = UtilsString.addStr(filter, " Turop = '" + escapeSqlLiteral(getTuropFilter())  + "' "," and ");
        }

        if (!getVoucherFilter().isEmpty()) {
            filter = UtilsString.addStr(filter, " Voucher = '" + escapeSqlLiteral(getVoucherFilter())  + "' "," and ");
        }

        // The typed text is matched against Adi, Turop||' - '||Voucher and the hotel's Adi, joined
        // by or in parentheses, so the hotel, turop and voucher filters above still apply.
        if (!customerFilterText.isEmpty()){
            // Quotes are doubled so the typed text stays inside the SQL literal
            String text = customerFilterText.replace("'", "''");
            // The opening parenthesis here and the double closing one on the Exists clause keep
            // the three or-terms together as one group.
            filter = UtilsString.addStr(filter, " (Adi like '%"+text+"%' "," and ");
            filter = UtilsString.addStr(filter, " Turop||' - '||Voucher like '%"+text+"%' "," or ");
            // Matches a guest whose hotel name contains the text by linking Hotel.Otel to the
            // outer InHouseCustomer row.
            filter = UtilsString.addStr(filter, " Exists(Select 1 from Hotel Where Otel=InHouseCustomer.Otel and Adi like '%"+text+"%' ))"," or ");
        }

        inHouseList = getRepository().getInhouseList(filter);
    }

    public void getInhouseList(){
        // Shows the cached list scrolled to the top without running a query. Nothing happens when
        // no view is attached.
        if (getView() != null) getView().loadInhouseList(inHouseList,true);
    }

    public void getTourList(){
        // Shows the cached tour list scrolled to the top without querying, so prepareTourList must
        // run first for current data.
        if (getView() != null) getView().loadTourList(tourDetailList,true);
    }

    /**
     * Rebuilds tourDetailList for the view's date range and the typed-text, tour and package
     * filters. It does nothing without a view, because the dates are read from the view.
     */
    public void prepareTourList() {
        if (getView() == null) return;

        long beginDate,endDate;

        try {
            beginDate = UtilsDate.dateToLong(getView().getBeginDate(),"dd/MM/yyyy");
            endDate = UtilsDate.dateToLong(getView().getEndDate(),"dd/MM/yyyy");
        }catch (Exception e){
            // If either view date fails to parse, both ends fall back to dates from
            // UtilsDate.getDate, with the end built using an offset of 7.
            beginDate = UtilsDate.dateToLong(UtilsDate.getDate("dd/MM/yyyy"),"dd/MM/yyyy");
            endDate = UtilsDate.dateToLong(UtilsDate.getDate("dd/MM/yyyy",7),"dd/MM/yyyy");
        }

        // The dates are compared as the long values from dateToLong, written as plain numbers, so
        // Tarih must be stored in that same long form.
        String filter = UtilsString.addStr("", String.format("Tarih between %s and %s ",beginDate,endDate), " and ");
        String tempFilter = "";

        if (!TextUtils.isEmpty(filterHotelCode)) {
            // The hotel is looked up but not used to filter the tour list
            getRepository().getHotel(filterHotelCode);
        }

        if(!TextUtils.isEmpty(tourFilterText)){
            // Quotes are doubled so the typed text stays inside the SQL literal
            String text = tourFilterText.replace("'", "''");
            // The typed text matches either the region name or any tour whose TourDef name
            // contains it. The two terms are or-joined, and the group is and-joined to the date
            // clause.
            tempFilter = UtilsString.addStr(tempFilter,"Bolge like '%"+text+"%' ", " or ");
            tempFilter = UtilsString.addStr(tempFilter,  "Tur in (Select Kodu from TourDef where Adi like '%"+text+"%' ) ", " or ");

            if (!TextUtils.isEmpty(tempFilter))
                filter = UtilsString.addStr(filter, "("+tempFilter+")", " and");
        }

        if (!TextUtils.isEmpty(filterTourCode)){
            filter = UtilsString.addStr(filter,  String.format("Tur ='%s' ",escapeSqlLiteral(filterTourCode)), " and ");
        }

        // Applies only when a package code is set and the view is in package-sale mode, and it
        // keeps tours that appear under that package code in TourPackage.
        if (!TextUtils.isEmpty(filterPackageCode) && getView().isPackagesSale()){
            filter = "Exists(Select 1 From TourPackage  Where TourPackage.Tur=TourDetail.Tur and TourPackage.Kodu='"+escapeSqlLiteral(filterPackageCode)+"') ";


            mdlHotel hotel = getRepository().getHotel(filterHotelCode);

            // When the filter hotel is found, tours are also limited to that hotel's region.
            if (hotel!=null)
                filter = UtilsString.addStr(filter, " Bolge ='"+escapeSqlLiteral(hotel.getBolge())+"'"," and ");
        }

        tourDetailList = getRepository().getTourDetailList(filter);
    }

    /**
     * Puts an <all> row first, labelled from resources, and then the repository's tours. Each call
     * appends to tourList, so repeated calls repeat the rows, while tourPackageList is replaced.
     */
    public void prepareTourSpinnerCache(){
        mdlTourDef tourDef = new mdlTourDef();
        tourDef.setKodu("<all>");
        tourDef.setAdi(getActivity().getString(R.string.nav_view_right_all_tours));

        tourList.add(tourDef);
        tourList.addAll(getRepository().getTourList());

        tourPackageList = getRepository().getTourPackageList();
    }

    /**
     * Puts an <all> hotel first and then every hotel from the repository. Each call appends, so
     * calling it twice duplicates the list.
     */
    public void prepareHotelSpinnerCache() {
        mdlHotel hotel = new mdlHotel();
        hotel.setOtel("<all>");
        hotel.setAdi(getActivity().getString(R.string.nav_view_right_all_hotels));

        hotelList.add(hotel);
        hotelList.addAll(getRepository().getAllHotel());
    }

    /**
     * Feeds the tour spinner: the package list in package-sale mode and tourList otherwise. With
     * no attached view it returns an immutable empty list.
     */
    public List getTourFilterList() {
        if (getView() == null) return Collections.EMPTY_LIST;
        if (getView().isPackagesSale())
            return tourPackageList;
        return tourList;
    }

    public List getHotelList(){
        if (getView() == null) return Collections.EMPTY_LIST;
        return hotelList;
    }

    public void setFilterHotelCode(String filterHotelCode) {
        this.filterHotelCode = filterHotelCode;
    }

    public void setFilterTourCode(String filterTourCode) {
        this.filterTourCode = filterTourCode;
    }

    /**
     * True only when the active user's MobTurAcabilsin value is Y in either case. A missing
     * session manager, user or value gives false.
     */
    public boolean getMobTurAcabilsin() {
        return getSessionManager() != null
                && getSessionManager().getActiveUser() != null
                && !TextUtils.isEmpty(getSessionManager().getActiveUser().getMobTurAcabilsin())
                && getSessionManager().getActiveUser().getMobTurAcabilsin().toUpperCase().equals("Y");
    }

    public String getCustomerFilterText() {
        return customerFilterText;
    }

    public void setCustomerFilterText(String customerFilterText) {
        this.customerFilterText = customerFilterText;
    }

    public String getTourFilterText() {
        return tourFilterText;
    }

    public void setTourFilterText(String tourFilterText) {
        this.tourFilterText = tourFilterText;
    }

    public String getFilterPackageCode() {
        return filterPackageCode;
    }

    public void setFilterPackageCode(String filterPackageCode) {
        this.filterPackageCode = filterPackageCode;
        // Setting the code recounts its package items through the repository at once, replacing
        // any count set by setPackageItemCount.
        calculatePackageItemCount();
    }

    private void calculatePackageItemCount(){
        packageItemCount = getRepository().getTourPackageListFromCode(filterPackageCode).size();
    }

    // Quotes are doubled so the value stays inside the SQL literal
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public int getPackageItemCount() {
        return packageItemCount;
    }

    public void setPackageItemCount(int packageItemCount) {
        this.packageItemCount = packageItemCount;
    }

    public void clearLocalTicketData(){
        getRepository().clearLocalTicketData();
    }

    /**
     * Saves one mdlTicket per selected tour and, under each ticket, one mdlTicketCustomer per
     * member of the selected guest's group, then opens the ticket screen. Ticket ids start at 1
     * and customer ids run on across tours: for example, 2 tours with 3 guests give tickets 1 and
     * 2 and customers 1 to 6.
     */
    public void prepareTicketInfos() {
        if (getView() == null) return;

        mdlInHouseCustomer infoCustomer;

        String title = "";
        String name = "";
        List<mdlInHouseCustomer> inHouseList = new ArrayList<>();

        infoCustomer = getView().getSelectedInhouseCustomer();
        if (infoCustomer == null){
            // No customer selected: tickets are created without customers
        }else{
            // The group is made up of the in-house rows that share the selected guest's Turop,
            // Voucher and Otel.
            String customerFilter = "(Turop = '" + escapeSqlLiteral(infoCustomer.getTurop()) + "') and (Voucher = '" + escapeSqlLiteral(infoCustomer.getVoucher()) + "') and (Otel = '"+escapeSqlLiteral(infoCustomer.getOtel())+"')";
            title = infoCustomer.getUnvan();
            name = infoCustomer.getAdi();

            inHouseList.addAll(getRepository().getInhouseList(customerFilter));
        }

        Date date;
        mdlTicket ticket;
        mdlTicketCustomer ticketCustomer;

        String tmpTourKey = "";
        // Records whether the current tour key already has a leader, and is reset whenever the key
        // differs from tmpTourKey.
        boolean blnLeaderSetted = false;

        int id = 1;
        int customerID = 1;

        for (mdlTourDetail tourDetail : getView().getSelectedTourList())
        {
            // Tur bilgilerini bir değişkene atıyoruz
            ticket = new mdlTicket();
            ticket.setId(id);
            ticket.setTour(tourDetail.getTur());
            ticket.setRegion(tourDetail.getBolge());
            date = tourDetail.getTarih();
            ticket.setDate(UtilsDate.getDateToStr(date,"dd/MM/yyyy"));
            for (mdlInHouseCustomer inhouse: inHouseList)
            {
                // The key is tour, region and date with weekday, and it is compared before
                // tmpTourKey is updated, so the first guest under a new key clears the flag. Two
                // selected tours with an identical key share one flag, so only the first of them
                // gets a leader.
                if (!(tourDetail.getTur()+";"+tourDetail.getBolge()+" - "+UtilsDate.getDateToStr(tourDetail.getTarih(), "dd/MM/yyyy E")).equalsIgnoreCase(tmpTourKey))
                {
                    blnLeaderSetted = false;
                }

                ticketCustomer = new mdlTicketCustomer();
                ticketCustomer.setTourID(id);
                ticketCustomer.setId(customerID);
                // infoCustomer is non-null here, because inHouseList only has rows when a customer
                // was selected.
                ticketCustomer.setTurop(infoCustomer.getTurop());
                ticketCustomer.setVoucher(infoCustomer.getVoucher());
                ticketCustomer.setTitle(inhouse.getUnvan());
                ticketCustomer.setName(inhouse.getAdi());
                ticketCustomer.setOtel(infoCustomer.getOtel());
                ticketCustomer.setRoomNo("");
                ticketCustomer.setBeginDate(inhouse.getGirisTarihi());
                ticketCustomer.setEndDate(inhouse.getCikisTarihi());
                ticketCustomer.setAge(inhouse.getYasi());
                ticketCustomer.setPasaportNo(inhouse.getPasaportNo());
                ticketCustomer.setKimlikNo(inhouse.getKimlikNo());
                ticketCustomer.setMilliyet(inhouse.getMilliyet());

                //Group leader atamasını nasıl yapıyoruz...
                if (name.equalsIgnoreCase(inhouse.getAdi()) && title.equalsIgnoreCase(inhouse.getUnvan()) && !blnLeaderSetted){
                    // The first guest whose name and title match the selected guest, ignoring
                    // case, becomes leader and gives the ticket its title and name.
                    ticketCustomer.setLeader(true);
                    ticket.setTitle(ticketCustomer.getTitle());
                    ticket.setName(ticketCustomer.getName());
                    blnLeaderSetted = true;
                }
                // Each customer is saved as soon as it is built, before its ticket, and is linked
                // to it by tourID.
                ticketCustomer.save();

                tmpTourKey = tourDetail.getTur()+";"+tourDetail.getBolge()+" - "+UtilsDate.getDateToStr(tourDetail.getTarih(), "dd/MM/yyyy E");
                customerID++;
            }

            // The header joins Tur / Bolge / date, with the date in dd/MM/yyyy.
            ticket.setHeader(ticket.getTour()+" / "+ticket.getRegion()+" / "+ticket.getDate());
            ticket.save();
            id = id + 1;
        }

        // Opens the ticket screen only if a view is still attached after the saves.
        if (getView()!=null) getView().openTicketScreen();
    }

    public String getFilterHotelArea() {
        return filterHotelArea;
    }

    public void setFilterHotelArea(String filterHotelArea) {
        this.filterHotelArea = filterHotelArea;
    }

    public void setTuropFilter(String turopFilter) {
        this.turopFilter = turopFilter;
    }

    public String getTuropFilter() {
        return turopFilter;
    }

    public void setVoucherFilter(String voucherFilter) {
        this.voucherFilter = voucherFilter;
    }

    public String getVoucherFilter() {
        return voucherFilter;
    }
}
