/*
 * Collects the tickets of one hotel and drives a Tinkoff card payment for them, then turns the
 * paid tickets into a sale. getCustomerKey fetches a counter from the server, and the view uses it
 * to build a QR code; the counter also becomes part of the order id. prepareAdditionalData and
 * prepareTinkoffParams supply the view with order fields and terminal settings. completePayment
 * hands the tickets to TicketHelper, whose callbacks read repository data and send requests. The
 * expected call order is setOtel, then getAllTickets, then getCustomerKey, then
 * prepareAdditionalData, and finally completePayment, because each step reads state that the
 * earlier ones set.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity

import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.torvenix.sejourmobile.core.GlobalBus
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.TicketHelperListener
import com.torvenix.sejourmobile.core.data.model.PreviewType
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.enmSaleRequest
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacRequest
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse
import com.torvenix.sejourmobile.core.data.model.mdlHotel
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra
import com.torvenix.sejourmobile.core.data.model.mdlTourPax
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay
import com.torvenix.sejourmobile.core.data.repository.TicketRepository
import com.torvenix.sejourmobile.core.helper.TicketHelper
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.core.util.UtilsTicketCurrencyConverter
import com.torvenix.sejourmobile.ui.view.TinkoffPaymentView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import retrofit2.Call

class TinkoffPaymentPresenter(activity: Activity) : BasePresenter<TinkoffPaymentView, TicketRepository>(activity) {

    /**
     * Holds the helper built by the latest completePayment call; each call replaces it with a new
     * one.
     */
    private var ticketHelper: TicketHelper? = null

    /**
     * Counter row from getCustomerKey. While it is null, the order id in prepareAdditionalData and
     * in the payment note ends with an empty suffix instead of a number.
     */
    private var sayac: mdlGenelSayacResponse? = null

    /**
     * Filled only by getAllTickets; completePayment passes whatever list is here, including null,
     * to TicketHelper.
     */
    private var ticketList: List<mdlTicket>? = null

    /**
     * Read once, when the presenter is constructed, from the customer flagged as leader. A leader
     * saved later is not seen here.
     */
    private val leaderPhoneNumber = getLeaderTicket()?.phoneNumber

    private val leaderEmail = getLeaderTicket()?.email

    private var serviceName = ""

    /**
     * The hotel code set here is the filter getAllTickets uses when loading tickets.
     */
    fun setOtel(hotel: String) { this.hotel = hotel }

    private var hotel: String = ""

    fun setTicketAmount(amount: Double) {
        this.ticketAmount = amount
    }

    private var ticketAmount: Double? = null

    /**
     * The request is sent empty. The response callback runs on the main thread and returns at once
     * if the view is already detached.
     */
    fun getCustomerKey() {
        val request = mdlGenelSayacRequest()

        compositeDisposable?.add(repository!!.GetGenelSayacNo(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : BaseObserver<mdlGenelSayacResponse.Response>() {
                    override fun onResponse(response: mdlGenelSayacResponse.Response) {
                        if(view == null) return
                        // Only the first row of the returned table is used. An empty table throws
                        // here, inside the callback.
                        sayac = response.data.table[0]
                        view.loadCustomerKey(sayac)
                        // The QR code is generated only after a counter row is stored, so the code
                        // can include the counter.
                        sayac?.let {
                            view.generateQr()
                        }
                    }
                    override fun onResponseError(e: Throwable) {}
                }))
    }

    /**
     * paymentId becomes the card reference on every payment row and in getCCRefNo. Any exception
     * thrown while building or preparing the request is posted as an event instead of being thrown
     * to the caller.
     */
    fun completePayment(paymentId: Long) {
        try {
            ticketHelper = TicketHelper(ticketList, object : TicketHelperListener {

                override fun getActiveUserCode(): String {
                    // Если нет активного пользователя просто используем guideID
                    return if (sessionManager.activeUser == null) {
                        SejourApplication.getInstance().guideCode
                    } else {
                        sessionManager.activeUser.kodu
                    }
                }

                override fun getPaymentType(): String {
                    return "T"
                }

                override fun getTourPackage(): String {
                    return ""
                }

                override fun getPreviewType(): PreviewType {
                    return PreviewType.SALE
                }

                // Builds exactly one card payment row for the ticket, with type "T" and sequence
                // 1, for the ticket's full net price in its own currency.
                override fun getTicketPaymentList(ticketID: Int): List<mdlTurOdemeDetay> {
                    val list = ArrayList<mdlTurOdemeDetay>()
                    val ticket = repository!!.getTicketFromId(ticketID)

                    val tinkoffPayment = mdlTurOdemeDetay().apply {
                        // The fields are filled only when ticketList is non-null; otherwise the
                        // row keeps its default values.
                        ticketList?.let {
                            this.ticketId = ticketID
                            this.tur = ticket.tour
                            this.bolge = ticket.region
                            this.tarih = UtilsDate.getDateToStr(
                                UtilsDate.getStrToDateTime(ticket.date),
                                "yyyy-MM-dd'T'HH:mm:ss"
                            )
                            // Amount and currency come from the ticket of ticketID.
                            this.tutar = ticket.netPrice
                            this.doviz = ticket.currency
                            this.odemeTipi = "T"
                            this.CCRefNo = paymentId.toString()
                            this.turSira = 1
                            // The note holds the order key, the counter and the total of all
                            // loaded tickets converted to RUB. For example, key K, counter 42 and
                            // a total of 5000 give "K42 (5000 RUB)", with the total written
                            // however the converter formats it.
                            this.aciklama = getMobileParams(false).tinkoff_OrderKey + (sayac?.sayac ?: "") + " (" + ticketList?.let { UtilsTicketCurrencyConverter.calculateTotalTicketAmount(it, "RUB") } + " RUB)"
                        }
                    }
                    list.add(tinkoffPayment)
                    return list
                }

                override fun getCCRefNo(): String {
                    return paymentId.toString()
                }

                // Runs the ticket request synchronously on the IO dispatcher and blocks the
                // calling thread until it ends. The result is null if the repository is null, if
                // an IOException occurs or if the body is empty.
                override fun onTicketPrepared(ticketRequest: mdlTicketRequest): mdlTicketResponse.Response? {
                    var ticketResponse: mdlTicketResponse.Response? = null
                    repository?.let {
                        runBlocking(Dispatchers.IO) {
                            val call: Call<mdlTicketResponse.Response> = it.GetTicket(SessionManager.getToken(), ticketRequest)
                            try {
                                ticketResponse = call.execute().body()
                            } catch (e: IOException) { e.stackTrace }
                        }
                    }
                    return ticketResponse
                }

                override fun onCalculatePrepared(ticketRequest: mdlTicketRequest?): mdlTicketResponse.Response? {
                    return null
                }

                override fun getCustomerList(ticketId: Int): List<mdlTicketCustomer> {
                    return repository!!.getTicketCustomerList(ticketId)
                }

                override fun getTourExtraList(ticketID: Int): List<mdlTourExtra> {
                    return repository!!.getTourExtraList(ticketID)
                }

                override fun getHotelFromCode(otelKodu: String): mdlHotel {
                    return repository!!.getHotelFromCode(otelKodu)
                }

                override fun getString(resourceId: Int): String {
                    return activity.getString(resourceId)
                }

                // Results are also observed on the IO scheduler, so the observer's callbacks do
                // not run on the main thread.
                override fun onCalculateTourPax(request: mdlTourPaxRequest?, observer: BaseObserver<mdlTourPax.Response>) {
                    repository?.let {
                        compositeDisposable!!.add(
                            it.GetTourPax(SessionManager.getToken(), request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribeWith(observer)
                        )
                    }
                }

                override fun updateTourPax(tourCode: String, regionCode: String, date: Long, pax: Int) {
                    repository?.updateTourPax(tourCode, regionCode, date, pax)
                }

                override fun saveTicketPreviewItem(parseError: String?,
                                                   ticket: mdlTicket,
                                                   biletNo: String?,
                                                   biletSeri: String?) {

                    repository?.saveTicketPreviewItem(parseError, ticket, biletNo, biletSeri)

                }

                override fun ticketError(errorCode: Int) {}

                override fun onError(resourceId: Int) {
                    postEvent(resourceId)
                }

                override fun onError(message: String) {
                    GlobalBus.getBus().post(DialogEvent(message))
                }

                // Deletes every stored sale-success marker before opening the ticket preview,
                // which opens only while a view is attached.
                override fun onSuccessful() {
                    Delete().from(mdlIsTicketSaleSuccess::class.java).execute<mdlIsTicketSaleSuccess>()
                    if (view != null) {
                        view.openTicketPreview()
                    }
                }

                override fun onAbort() {}

                override fun isNoCustomerTicket(): Boolean {
                    return false
                }
                override fun isPreview(): Boolean {
                    return false
                }
                // Marks the ticket's sale request as SOLD. The guide id is set only when there is
                // an active user, and the response and any error are ignored.
                override fun onSetSaleRequest(ticket: mdlTicket?) {
                    val request = mdlSetSaleRequestRequest()
                    sessionManager.activeUser?.let { request.setGuideID(it.logID) }
                    ticket?.let {
                        request.setRecID(it.saleRequestRecID)
                    }
                    request.setProcessType(enmSaleRequest.SOLD.id())
                    compositeDisposable?.add(repository!!.SetSaleRequests(SessionManager.getToken(), request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(object : BaseObserver<mdlBaseResponse<Any>>() {
                            override fun onResponse(response: mdlBaseResponse<Any>) {}
                            override fun onResponseError(e: Throwable) {}
                        }))
                }
            }).also { it.prepareRequest() }

        } catch (e: Exception) { postEvent(e.toString()) }

    }

    fun getAllTickets() {
        ticketList = repository!!.getTicketList(hotel)
        ticketList?.let { view.loadTicketList(it) }
    }

    /**
     * LinkedHashMap keeps the keys in the order they are inserted below. A missing leader email or
     * phone is sent as the text "null". The list must not be empty, because several of the helpers
     * shorten text or index the first ticket.
     */
    fun prepareAdditionalData(tickets: List<mdlTicket>): MutableMap<String, String> {
        val additionalData: MutableMap<String, String> = LinkedHashMap()

        // Besides returning the details, this call sets serviceName, which loadServiceName later
        // returns.
        val (tourNames, codes, classicalTourName) = getTourDetails(tickets)

        additionalData["OrderId"] = getMobileParams(false).tinkoff_OrderKey + (sayac?.sayac ?: "")
        additionalData["OrderDate"] = UtilsDate.getDateToStr(Date(), "dd/MM/yyyy HH:mm:ss")
        additionalData["TourDate"] = getToursDate(tickets).toString()
        additionalData["TourEndDate"] = getToursDate(tickets).toString()
        additionalData["CompanyID"] = getMobileParams(false).tinkoff_CompanyId
        additionalData["TourCode"] = codes.toString()
        additionalData["Email"] = leaderEmail ?: "null"
        additionalData["Cost"] = getCost(tickets)
        additionalData["CurrencyNetto"] = getTourCurrency(tickets)
        additionalData["PersonCount"] = getPersonCount(tickets)
        additionalData["ServiceName"] = classicalTourName.toString()
        additionalData["Phons"] = leaderPhoneNumber ?: "null"
        additionalData["GuideID"] =  SejourApplication.getInstance().guideCode

        return additionalData
    }

    /**
     * Adds up the net prices, so 30.0 and 45.5 give "75.5".
     */
    private fun getCost(tickets: List<mdlTicket>) = tickets.sumOf { it.netPrice }.toString()

    /**
     * Only the first ticket's currency is used for the whole list.
     */
    private fun getTourCurrency(tickets: List<mdlTicket>) = tickets[0].currency

    private fun getToursDate(tickets: List<mdlTicket>): StringBuilder {
        val sb = StringBuilder()
        for (ticket in tickets) sb.append("${ticket.date};")
        // Removes the trailing ";", so dates d1 and d2 give "d1;d2". An empty list would make the
        // length -1, which throws.
        sb.setLength(sb.length - 1)
        return sb
    }

    private fun getTourDetails(tickets: List<mdlTicket>): Triple<StringBuilder, StringBuilder, StringBuilder> {
        val tourNames = StringBuilder()
        val codes = StringBuilder()
        val classicalTourName = StringBuilder()

        // Each tour name is added with a space on both sides, so after the last character is cut,
        // names A and B give "Туристическая услуга A  B", with two spaces between them.
        classicalTourName.append("Туристическая услуга")

        for (ticket in tickets) {
            tourNames.append("${ticket.tourName}/")
            codes.append("${ticket.tour}/")
            classicalTourName.append(" ${ticket.tourName} ")
        }
        // Удаляем последний символ
        tourNames.setLength(tourNames.length - 1)
        codes.setLength(codes.length - 1)
        classicalTourName.setLength(classicalTourName.length - 1)

        serviceName = classicalTourName.toString()

        return Triple(tourNames, codes, classicalTourName)
    }

    /**
     * Returns an empty string until prepareAdditionalData has run at least once.
     */
    fun loadServiceName():String {
        return serviceName
    }

    private fun getPersonCount(tickets: List<mdlTicket>): String {
        // The people of all tickets are added up. Tickets of 2+1+0 and 4 people give "7".
        return tickets.sumOf { it.adult + it.baby + it.child }.toString()
    }

    /**
     * Each setting is read through a separate getMobileParams(false) call. The view receives them
     * in this order: email, terminal key, password, public key, company id, order key.
     */
    fun prepareTinkoffParams() {
        view.loadTinkoffParams(
            leaderEmail ?: "null",
            getMobileParams(false).tinkoff_terminalkey,
            getMobileParams(false).tinkoff_pass,
            getMobileParams(false).tinkoff_publickey,
            getMobileParams(false).tinkoff_CompanyId,
            getMobileParams(false).tinkoff_OrderKey
        )
    }

    /**
     * Returns the first customer stored with Leader=1, or null if there is none.
     */
    private fun getLeaderTicket(): mdlTicketCustomer? {
        return Select().from(mdlTicketCustomer::class.java)
            .where("Leader=1")
            .executeSingle()
    }

    /**
     * Clearing the disposables drops all pending subscriptions. A counter, tour pax or sale
     * request reply that has not arrived yet is then never delivered.
     */
    override fun onDestroy() { compositeDisposable?.clear() }

}
