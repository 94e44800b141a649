/*
 * Declares the Retrofit service used to talk to the server. Each abstract method maps one server
 * operation to a POST on a path relative to the Retrofit base URL. Its request model is serialized
 * as the body by the converter the Retrofit instance is built with, and the reply is parsed into a
 * response model. Login is the only call without an Authorization argument, so every other method
 * needs a token value the caller already holds. Methods return either a Retrofit Call, which the
 * caller runs with execute or enqueue, or an RxJava Single, which sends nothing until it is
 * subscribed.
 */
package com.torvenix.sejourmobile.core.network;

import com.torvenix.sejourmobile.core.data.model.DataSet;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationSystem;
import com.torvenix.sejourmobile.core.data.model.mdlAuthenticationResponse;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicket;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlCurrencyResponse;
import com.torvenix.sejourmobile.core.data.model.mdlFacility;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCactailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner;
import com.torvenix.sejourmobile.core.data.model.mdlInfoKokRequest;
import com.torvenix.sejourmobile.core.data.model.mdlLoginRequest;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlPaidRequest;
import com.torvenix.sejourmobile.core.data.model.mdlPaidResponse;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentDetailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.data.model.mdlRegionTourListResponse;
import com.torvenix.sejourmobile.core.data.model.mdlRehTur;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequestsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.core.data.model.mdlStatisticsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTicketSimple;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtraRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDaysRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUnUsedTicketNrsRequest;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit.create builds the implementation as a dynamic proxy. Relative paths such as api/Login
 * resolve against the base URL, which Retrofit requires to end with a slash. Single return types
 * work only if an RxJava 2 call adapter factory is registered on that Retrofit instance. Call and
 * Single are not interchangeable for callers, so changing a method's return type means changing
 * every call site.
 */
public interface RestfulRequest {

    /**
     * The static headers mark the body as JSON and send token-required with the value 0. Since no
     * Authorization parameter is taken, this call can run before any token exists. The POST
     * happens only on subscription, and each new subscription sends a fresh login request.
     */
    @Headers({"content-type: application/json", "token-required: 0"})
    @POST("api/Login")
    Single<mdlAuthenticationResponse> Login(@Body mdlLoginRequest loginRequest);

    /**
     * The token string goes verbatim into the Authorization header, so any scheme prefix must
     * already be part of it. Retrofit omits the header when the value is null. mdlSyncRequest is
     * also the body of the hotel, mobile-parameter, in-house, tour, departure, currency-rate and
     * tour-list calls below.
     */
    @POST("api/Method/13/GetAnnouncement")
    Single<mdlAnnouncement.Response> GetAnnouncement(@Header("Authorization") String token,
                                                     @Body mdlSyncRequest syncRequest);

    /**
     * A Call must be run with execute off the main thread or with enqueue, and one instance can be
     * executed only once, so a retry needs clone. This posts to CurrencyDef with a plain base
     * request, unlike GetTourCurrencies, which posts a sync request to CurrencyRates and parses
     * into a different model.
     */
    @POST("api/Method/13/CurrencyDef")
    Call<mdlCurrency.Response> GetCurrencies(@Header("Authorization") String token,
                                             @Body mdlBaseRequest baseRequest);

    /**
     * mdlHotel is also registered as a table model in the database configuration.
     */
    @POST("api/Method/13/HotelDefList")
    Call<mdlHotel.Response> GetHotel(@Header("Authorization") String token,
                                     @Body mdlSyncRequest syncRequest);


    /**
     * Uses the sync body and returns a Call; mdlMobileParams is likewise a registered database
     * model.
     */
    @POST("api/Method/13/MobileParams")
    Call<mdlMobileParams.Response> GetMobileParams(@Header("Authorization") String token,
                                                   @Body mdlSyncRequest syncRequest);

    /**
     * RehTur and SejourParams both post only the base request and return Calls, and both models
     * are also registered database tables.
     */
    @POST("api/Method/13/RehTur")
    Call<mdlRehTur.Response> GetRehTur(@Header("Authorization") String token,
                                       @Body mdlBaseRequest baseRequest);

    @POST("api/Method/13/SejourParams")
    Call<mdlSejourParam.Response> GetSejourParams(@Header("Authorization") String token,
                                      @Body mdlBaseRequest baseRequest);


    @POST("api/Method/13/InHouseList")
    Call<mdlInHouseCustomer.Response> GetInHouseCustomers(@Header("Authorization") String token,
                                                          @Body mdlSyncRequest syncRequest);

    /**
     * Tour operators need only the base request, while the tour definition list just below takes
     * the sync body.
     */
    @POST("api/Method/13/OprDefList")
    Call<mdlTourOperator.Response> GetTourOperators(@Header("Authorization") String token,
                                                    @Body mdlBaseRequest baseRequest);


    //GetTourDef
    @POST("api/Method/13/TourDefList")
    Call<mdlTourDef.Response> GetTours(@Header("Authorization") String token,
                                       @Body mdlSyncRequest syncRequest);

    @POST("api/Method/13/TourDeparList")
    Call<mdlTourDepar.Response> GetTourDepar(@Header("Authorization") String token,
                                             @Body mdlSyncRequest syncRequest);

    /**
     * The body type here is mdlTourOutDaysRequest, not mdlSyncRequest.
     */
    @POST("api/Method/13/TourOutDays")
    Call<mdlTourOutDays.Response> GetTourOutDays(@Header("Authorization") String token,
                                                 @Body mdlTourOutDaysRequest outDaysRequest);


    /**
     * Packages are fetched with the base request only and returned as a Call.
     */
    @POST("api/Method/13/TourPkgList")
    Call<mdlTourPackage.Response> GetTourPackages(@Header("Authorization") String token,
                                                  @Body mdlBaseRequest baseRequest);


    /**
     * Price calculation and GetTicket both post an mdlTicketRequest and parse into
     * mdlTicketResponse.Response. A change to either model therefore affects both the
     * TourTicketPriceCalc and TicketSale endpoints.
     */
    @POST("api/Method/13/TourTicketPriceCalc")
    Call<mdlTicketResponse.Response> GetTourTicketPriceCalc(@Header("Authorization") String token,
                                                            @Body mdlTicketRequest ticketRequest);

    /**
     * Parses into mdlCurrencyResponse.Response, a separate model from the mdlCurrency definitions
     * that GetCurrencies returns.
     */
    @POST("api/Method/13/CurrencyRates")
    Call<mdlCurrencyResponse.Response> GetTourCurrencies(@Header("Authorization") String token,
                                                            @Body mdlSyncRequest syncRequest);

    /**
     * Returns a Single, so the pax request is lazy and is sent again on every subscription.
     */
    @POST("api/Method/13/TourPax")
    Single<mdlTourPax.Response> GetTourPax(@Header("Authorization") String token,
                                           @Body mdlTourPaxRequest paxRequest);

    //GetTicket
    @POST("api/Method/13/TicketSale")
    Call<mdlTicketResponse.Response> GetTicket(@Header("Authorization") String token,
                                               @Body mdlTicketRequest ticketRequest);


    @POST("api/Method/13/UnUsedTicketNrs")
    Single<mdlTicketSimple.Response> GetUnUsedTicketNrs(@Header("Authorization") String token,
                                               @Body mdlUnUsedTicketNrsRequest ticketRequest);


    /**
     * Report_Sales, Report_Ticket and Report_HotelPickUp all take mdlSaleReportRequest, so a field
     * added to that request is sent to all three reports.
     */
    @POST("api/Method/13/Report_Sales")
    Single<mdlSaleReport.Response> GetReportSales(@Header("Authorization") String token,
                                                  @Body mdlSaleReportRequest reportRequest);

    /**
     * SaleReports and Report_Ticket both parse into mdlTicketReport.Response but differ in body:
     * this one sends only the base request. mdlTicketReport is also a registered database model.
     */
    @POST("api/Method/13/SaleReports")
    Single<mdlTicketReport.Response> GetSaleReports(@Header("Authorization") String token,
                                                  @Body mdlBaseRequest baseRequest);

    @POST("api/Method/13/Statistics")
    Single<mdlStatistics.Response> GetStatistics(@Header("Authorization") String token,
                                                 @Body mdlStatisticsRequest statisticsRequest);

    @POST("api/Method/13/Report_Ticket")
    Single<mdlTicketReport.Response> GetReportTicket(@Header("Authorization") String token,
                                                  @Body mdlSaleReportRequest reportRequest);


    /**
     * TourList parses into mdlTourDetail.Response and, unlike the report calls around it, is a
     * Call with the sync body.
     */
    @POST("api/Method/13/TourList")
    Call<mdlTourDetail.Response> GetTourDetails(@Header("Authorization") String token,
                                                @Body mdlSyncRequest syncRequest);


    /**
     * InfoKokList is called by two methods with the same path and body type. Only the target type
     * differs, so one server reply is parsed either into mdlInfoCoctail.Response here or into
     * mdlInfoCoctailPlanner.Response below. A change in the server's reply shape affects both
     * methods.
     */
    @POST("api/Method/13/InfoKokList")
    Single<mdlInfoCoctail.Response> GetInfoCoctail(@Header("Authorization") String token,
                                                   @Body mdlInfoCactailRequest detailRequest);

    /**
     * The request is identical to GetInfoCoctail, so any difference in the result comes only from
     * the response model the converter fills.
     */
    @POST("api/Method/13/InfoKokList")
    Single<mdlInfoCoctailPlanner.Response> GetInfoCoctailGrouped(@Header("Authorization") String token,
                                                          @Body mdlInfoCactailRequest detailRequest);

    /**
     * Sale requests are read here and written by SetSaleRequests, which uses a different request
     * model and returns the plain base response.
     */
    @POST("api/Method/13/SaleRequests")
    Single<mdlSaleRequests.Response> GetSaleRequests(@Header("Authorization") String token,
                                                     @Body mdlSaleRequestsRequest requestsRequest);

    /**
     * Returns a Call; mdlTourExtra is also a stored database model.
     */
    @POST("api/Method/13/TourExtras")
    Call<mdlTourExtra.Response> GetTourExtras(@Header("Authorization") String token,
                                              @Body mdlTourExtraRequest extraRequest);


    @POST("api/Method/13/PaymentDetail")
    Single<mdlPaymentInfo.Response> GetPaymentDetails(@Header("Authorization") String token,
                                                      @Body mdlPaymentDetailRequest detailRequest);


    /**
     * Cancellation is a POST like every other call, and because it returns a Single, nothing is
     * cancelled until the caller subscribes. Subscribing twice sends the cancel request twice.
     */
    @POST("api/Method/13/CancelTicket")
    Single<mdlCancelTicket.Response> GetCancelTicket(@Header("Authorization") String token,
                                                     @Body mdlCancelTicketRequest cancelRequest);

    /**
     * The paid check is likewise sent only on subscription, and each resubscription repeats it.
     */
    @POST("api/Method/13/PaidCheck")
    Single<mdlPaidResponse.Response> PaidCheck(@Header("Authorization") String token,
                                               @Body mdlPaidRequest paidRequest);


    /**
     * Tour promotions reuse the facility models. The promo list parses into mdlFacility.Response
     * and the promo image into mdlFacilityPicture.Response, which is also a registered database
     * model.
     */
    @POST("api/Method/13/GetTourPromo")
    Single<mdlFacility.Response> GetTourPromo(@Header("Authorization") String token,
                                         @Body mdlFacilityRequest request);

    @POST("api/Method/13/GetTourPromoImage")
    Single<mdlFacilityPicture.Response> GetTourPromoImage(@Header("Authorization") String token,
                                              @Body mdlBaseRequest baseRequest);


    /**
     * Both write calls here return mdlBaseResponse itself rather than a nested .Response wrapper,
     * so callers read only the base response fields.
     */
    @POST("api/Method/13/SetInfoKokList")
    Single<mdlBaseResponse> SetInfoCoctail(@Header("Authorization") String token,
                                                         @Body mdlInfoKokRequest infoKokRequest);

    @POST("api/Method/13/SetSaleRequest")
    Single<mdlBaseResponse> SetSaleRequests(@Header("Authorization") String token,
                                           @Body mdlSetSaleRequestRequest request);

    /**
     * The region tour list, voucher info and joined-pax calls return top-level response classes
     * instead of nested .Response types. This one is a Call; the other two are Singles.
     */
    @POST("api/Method/13/GetRegionTourList")
    Call<mdlRegionTourListResponse> GetRegionTourList(@Header("Authorization") String token,
                                                      @Body mdlBaseRequest baseRequest);

    @POST("api/Method/13/GetVoucherInfo")
    Single<mdlGetVoucherInfoResponse> GetVoucherInfo(@Header("Authorization") String token,
                                                     @Body mdlGetVoucherInfoRequest request);

    @POST("api/Method/13/GetTurKatilanPax")
    Single<mdlGetTurKatilanPaxResponse> GetTurKatilanPax(@Header("Authorization") String token,
                                                         @Body mdlGetTurKatilanPaxRequest request);

    /**
     * The last per-operation response wrapper; the three methods after it return mdlBaseResponse
     * with a type argument for their payload.
     */
    @POST("api/Method/13/GetGenelSayacNo")
    Single<mdlGenelSayacResponse.Response> GetGenelSayacNo(@Header("Authorization") String token,
                                                           @Body mdlGenelSayacRequest request);

    /**
     * Version information of the app (mdlApplicationSystem: General.Version, DownloadUrl,
     * ForceDownload) for the dashboard's system-information line. Table[0] is used.
     */
    @POST("api/Method/13/ApplicationSystem")
    Single<mdlBaseResponse<mdlApplicationSystem>> GetApplicationSystem(@Header("Authorization") String token,
                                                                       @Body mdlBaseRequest baseRequest);

    /**
     * Pick-up report of one tour date: ReportTable carries Rehber, TourBegDate and TourEndDate.
     */
    @POST("api/Method/13/Report_HotelPickUp")
    Single<mdlBaseResponse<mdlHotelPickUpReportResponse>> GetHotelPickUpReport(@Header("Authorization") String token,
                                                                               @Body mdlSaleReportRequest reportRequest);

    /**
     * Departure (hotel pick-up) times of the guide's in-house guests from the Arel transfer
     * service.
     */
    @POST("api/Method/13/ArelDepartureTimes")
    Single<mdlBaseResponse<DataSet>> GetArelDepartureTimes(@Header("Authorization") String token,
                                                           @Body mdlSyncRequest syncRequest);

}
