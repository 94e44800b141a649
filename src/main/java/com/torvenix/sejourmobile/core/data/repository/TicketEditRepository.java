/*
 * Declares the data access for editing a ticket: reading and saving the ticket, its customers and
 * its tour extras. It also looks up hotels, operators, currencies and tour names by code, and
 * checks whether a tour allows a free ticket or a discount. Everything works on local tables
 * except the remote getTourExtras, which returns a Retrofit Call.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtraRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.mvp.Repository;

import java.util.List;

import retrofit2.Call;

public interface TicketEditRepository extends Repository {
    mdlMobileParams getMobileParams();
    mdlTicket getTourTicketFromId(int id);
    List<mdlTicketCustomer> getTourCustomers(int id);
    String getTourNameFromCode(String code);

    mdlTicketCustomer getLeaderCustomer(int id);
    /**
     * Always creates a new customer for the ticket given by tourId and returns it after saving.
     */
    mdlTicketCustomer saveTicketCustomer(int tourId , int id ,String turop ,String voucher ,String otel ,String title ,String name ,Integer age , boolean leader );
    List<mdlTicket> getAllTicketList();
    List<mdlCurrency> getCurrencyList();
    void saveTicketInfo(mdlTicket ticket, String pickUpTime, String roomNo, String serial, String binekSerialNo, String remark, boolean isFree,Double NonCommissionAmount, Double discountPrice,Double discountPerc, Double otherPrice, String otherCurrency) ;
    List<mdlHotel> getHotelList();
    List<mdlTourOperator> getOperatorList();
    String getHotelNameFromCode(String otel);
    /**
     * ids is spliced into an SQL IN list, so it must be comma-separated ids such as 3,7,9.
     */
    List<mdlTicket> getTicketListFromId(String ids);
    List<mdlTicket> getAllTicketListExcludeItSelf(int tourId);
    boolean removeLastCustomerFromTitle(int ticketId, String[] replacedTitles);
    void updateTicketCustomer(mdlTicketCustomer customer);
    void deleteCustomerFromTicket(int recId);
    boolean isAllowFreeTicketForSelf(String tur);
    boolean isAllowTourDiscount(String tur , String turop);

    Call<mdlTourExtra.Response> getTourExtras(String token, mdlTourExtraRequest request);
    /**
     * Local overload of getTourExtras, which may return null when the extra table is not
     * registered.
     */
    List<mdlTourExtra> getTourExtras(int ticketId);
    void saveTourExtra(List<mdlTourExtra> list);
    void updateTourExtra(mdlTourExtra extra);
}
