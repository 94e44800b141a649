/*
 * Finishes a ticket sale from a stored payment log record: the record is copied into a one-ticket
 * list, and a TicketHelper is run with a listener that supplies customers, extras and hotels from
 * the repository and a single card payment line from the record. Calling prepareRequest starts the
 * flow. The ticket request is sent synchronously, while tour pax requests run through RxJava into
 * the shared CompositeDisposable. Success, abort and the resource-id error callback all delete
 * every mdlIsTicketSaleSuccess row, so the stored record is used up once the helper finishes that
 * way.
 */
package com.torvenix.sejourmobile.core.helper

import android.app.Activity
import android.util.Log

import com.activeandroid.query.Delete
import com.torvenix.sejourmobile.core.GlobalBus
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.TicketHelperListener
import com.torvenix.sejourmobile.core.data.model.PreviewType
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent
import com.torvenix.sejourmobile.core.data.model.mdlHotel
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra
import com.torvenix.sejourmobile.core.data.model.mdlTourPax
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay
import com.torvenix.sejourmobile.core.data.repository.TicketRepositoryImpl
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsDate

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The activity may be null, in which case resource strings resolve to an empty string;
 * tinkoffLogTable is the single source for both the ticket fields and the card payment reference.
 */
class CompletePaymentWithDefault(private val activity: Activity?, private val tinkoffLogTable: mdlIsTicketSaleSuccess) {
    
    /**
     * Holds the tour pax subscriptions started from the listener, so they live in one container
     * owned by this object.
     */
    private val compositeDisposable = CompositeDisposable()
    private val repository: TicketRepositoryImpl = TicketRepositoryImpl(SejourApplication.getInstance().restApiService)
    private val sessionManager = SessionManager()
    
    fun completePaymentWithDefault() {
        // The list always holds exactly one ticket, so the first() calls inside the listener
        // cannot hit an empty list.
        val ticketList = toTicketModel(tinkoffLogTable)

        try {
            TicketHelper(ticketList,object : TicketHelperListener{
            override fun getCustomerList(ticketId: Int): List<mdlTicketCustomer> {
                return repository.getTicketCustomerList(ticketId)
            }

            // A single card payment entry built from the first ticket
            override fun getTicketPaymentList(ticketId: Int): List<mdlTurOdemeDetay> {
                val list = ArrayList<mdlTurOdemeDetay>()
                val detay = mdlTurOdemeDetay()
                // The ticketId argument is not used: the entry always carries ticket id 1 and tour
                // order 1, whatever ticket the helper asks about.
                detay.setTicketId(1)
                detay.setTur(ticketList.first().tour)
                detay.setBolge(ticketList.first().region)
                // The stored date string is parsed to a date-time and written back out in the
                // pattern yyyy-MM-dd'T'HH:mm:ss.
                detay.setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticketList.first().date), "yyyy-MM-dd'T'HH:mm:ss"))
                detay.setTutar(ticketList.first().netPrice)
                detay.setDoviz(ticketList.first().currency)
                // Uses the same payment type "T" that getPaymentType returns, so the payment line
                // and the request agree.
                detay.setOdemeTipi("T")
                // The card reference is the log's paymentId, the same value getCCRefNo returns.
                detay.setCCRefNo(tinkoffLogTable.paymentId.toString())
                detay.setTurSira(1)
                detay.setAciklama(tinkoffLogTable.paymentDescription)
                list.add(detay)
                return list
            }

            override fun getTourExtraList(ticketId: Int): List<mdlTourExtra> {
                return repository.getTourExtraList(ticketId)
            }

            override fun getHotelFromCode(otel: String): mdlHotel {
                return repository.getHotelFromCode(otel)
            }

            override fun getActiveUserCode(): String {
                // Without a logged-in user, the application's guide code stands in as the user
                // code.
                return if (sessionManager.activeUser == null) SejourApplication.getInstance().guideCode else sessionManager.activeUser.kodu
            }

            override fun getPreviewType(): PreviewType {
                return PreviewType.SALE
            }

            override fun getCCRefNo(): String {
                return tinkoffLogTable.paymentId.toString()
            }

            override fun getPaymentType(): String {
                return "T"
            }

            override fun getTourPackage(): String? {
                return ""
            }

            override fun getString(resourceId: Int): String {
                return activity?.getString(resourceId) ?: ""
            }

            override fun isNoCustomerTicket(): Boolean {
                return false
            }

            override fun isPreview(): Boolean {
                return false
            }

            // Returns null, so no calculated response is supplied from this side.
            override fun onCalculatePrepared(ticketRequest: mdlTicketRequest): mdlTicketResponse.Response? {
                return null
            }

            override fun onCalculateTourPax(request: mdlTourPaxRequest, subscribe: BaseObserver<mdlTourPax.Response>) {
                // Both subscribeOn and observeOn use the io scheduler, so the caller's observer
                // receives its results off the main thread.
                compositeDisposable.add(repository.GetTourPax(SessionManager.getToken(), request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(subscribe))
            }

            override fun onError(errorMessage: String) {
                // Text errors are shown to the user through a DialogEvent on the global bus, and
                // the stored log record is kept.
                GlobalBus.getBus().post(DialogEvent(errorMessage))
            }
            override fun onError(resourceId: Int) {
                // Resource-id errors show nothing here; they only clear the log table, like
                // onSuccessful and onAbort.
                Delete().from(mdlIsTicketSaleSuccess::class.java)
                        .execute<mdlIsTicketSaleSuccess>()
            }

            override fun onSetSaleRequest(ticket:mdlTicket) {

            }
            override fun onSuccessful() {
                Delete().from(mdlIsTicketSaleSuccess::class.java)
                        .execute<mdlIsTicketSaleSuccess>()
            }

            override fun onTicketPrepared(ticketRequest: mdlTicketRequest): mdlTicketResponse.Response? {
                var response:mdlTicketResponse.Response? = null
                // runBlocking on Dispatchers.IO blocks the calling thread until the synchronous
                // Retrofit execute call returns, so the helper gets the response directly as a
                // return value.
                runBlocking(Dispatchers.IO) {
                    val call = repository.GetTicket(SessionManager.getToken(), ticketRequest)
                    try {
                        // A null body or an IOException leaves response as null, and that null is
                        // what the helper receives.
                        response =  call.execute().body()

                    }catch (e: IOException){
                        e.stackTrace
                    }
                }
                return response
            }

            override fun saveTicketPreviewItem(errorMsg: String?, ticket: mdlTicket?, biletNo: String?, biletSeri: String?) {

            }

            override fun ticketError(errorCode: Int) {

            }

            override fun updateTourPax(tour: String, region: String, tourDate: Long, pax: Int) {
                // Passes the pax count straight to the repository for the given tour, region and
                // date.
                repository.updateTourPax(tour, region, tourDate, pax)
            }
            override fun onAbort() {
                Delete().from(mdlIsTicketSaleSuccess::class.java)
                        .execute<mdlIsTicketSaleSuccess>()
            }
        }).prepareRequest()
        } catch (e: Exception) {
            // Any exception from building the helper or from prepareRequest is logged and
            // swallowed, so the caller gets no error.
            Log.d("TinkoffLogTableError",e.toString())
        }
    }

    /**
     * Builds the single ticket by copying the log fields one by one. Nullable numbers default to 0
     * or 0.0 and free defaults to false; for example, a log with a null child count gives a ticket
     * with child 0.
     */
    private fun toTicketModel(tinkoffLog:mdlIsTicketSaleSuccess):ArrayList<mdlTicket>{
         val ticket = mdlTicket()
            // The id is set only when id_2 is present; otherwise the ticket keeps whatever id
            // mdlTicket starts with.
            tinkoffLog.id_2?.let { ticket.setId(it) }
            ticket.tour = tinkoffLog.tour
            ticket.tourName = tinkoffLog.tourName
            ticket.region = tinkoffLog.region
            ticket.date = tinkoffLog.date
            ticket.title = tinkoffLog.title
            ticket.name = tinkoffLog.name
            ticket.adult = tinkoffLog.adult ?: 0
            ticket.child = tinkoffLog.child ?: 0
            ticket.baby = tinkoffLog.baby ?: 0
            ticket.pickUpTime = tinkoffLog.pickUpTime
            ticket.roomNo = tinkoffLog.roomNo
            ticket.serial = tinkoffLog.serial
            ticket.ticketNo = tinkoffLog.ticketNo
            ticket.remark = tinkoffLog.remark
            ticket.isFree = tinkoffLog.free ?: false
            ticket.discountPrice = tinkoffLog.discountPrice ?: 0.0
            ticket.discountPerc = tinkoffLog.discountPerc ?: 0.0
            ticket.specialPrice = tinkoffLog.specialPrice ?: 0.0
            ticket.specialCurrency = tinkoffLog.specialCurrency
            ticket.price = tinkoffLog.price ?: 0.0
            ticket.nonCommissionAmount = tinkoffLog.nonCommissionAmount ?: 0.0
            ticket.netPrice = tinkoffLog.netPrice ?: 0.0
            ticket.currency = tinkoffLog.currency
            ticket.errorMsg = tinkoffLog.errorMsg
            // reasonCode is likewise copied only when non-null.
            tinkoffLog.reasonCode?.let { ticket.reasonCode = it }
            ticket.header = tinkoffLog.header
            ticket.pickUpPlace = tinkoffLog.pickUpPlace
            ticket.pickUpPlaceCode = tinkoffLog.pickUpPlaceCode
            ticket.mobAllowChangePickupTime = tinkoffLog.mobAllowChangePickupTime
            // The sale request record id is always reset to 0 for this ticket.
            ticket.saleRequestRecID = 0

            return arrayListOf(ticket)
    }
}
