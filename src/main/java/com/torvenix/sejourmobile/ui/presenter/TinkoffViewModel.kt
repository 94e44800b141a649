/*
 * Runs a Tinkoff acquiring payment by dynamic QR code and reports its progress through LiveData.
 * getDynamicQr starts the payment and getQr fetches the QR image. Fifteen seconds later, getQr
 * records the pending sale in the mdlIsTicketSaleSuccess table and begins polling getState every
 * five seconds until the payment is confirmed or authorized. The CoroutineManager is given
 * handleException as its error handler, which turns failures into error screen states. If the view
 * model is cleared while the status is still UnPaid, the recorded row is deleted.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.util.Log
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.model.mdlIsTicketSaleSuccess
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import com.torvenix.sejourmobile.core.network.CoroutineManager
import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.exceptions.AcquiringApiException
import ru.tinkoff.acquiring.sdk.exceptions.NetworkException
import ru.tinkoff.acquiring.sdk.models.enums.DataTypeQr
import ru.tinkoff.acquiring.sdk.models.enums.ResponseStatus
import ru.tinkoff.acquiring.sdk.models.options.screen.PaymentOptions
import ru.tinkoff.acquiring.sdk.network.AcquiringApi
import ru.tinkoff.acquiring.sdk.payment.PaymentProcess
import ru.tinkoff.acquiring.sdk.requests.GetStateRequest

class TinkoffViewModel : AndroidViewModel(SejourApplication.getInstance()){

    private val loadState = MutableLiveData<LoadState>()
    private val screenState = MutableLiveData<ScreenState>()
    /**
     * Screen changes are wrapped in SingleEvent so that each navigation is delivered as a one-shot
     * event rather than a lasting state.
     */
    private val screenChangeEvent = MutableLiveData<SingleEvent<Screen>>()
    private val paymentId = MutableLiveData<Long>()

    val screenChangeEventLiveData: LiveData<SingleEvent<Screen>> = screenChangeEvent
    val screenStateLiveData: LiveData<ScreenState> = screenState
    val loadStateLiveData: LiveData<LoadState> = loadState

    private val qrLinkResult = MutableLiveData<SingleEvent<String>>()
    private val qrImageResult = MutableLiveData<String>()
    internal val paymentResult = MutableLiveData<PaymentStatus>()

    val qrLinkResultLiveData: LiveData<SingleEvent<String>> = qrLinkResult
    val qrImageResultLiveData: LiveData<String> = qrImageResult
    val paymentResultLiveData: LiveData<PaymentStatus> = paymentResult

    val paymentIdLiveData: LiveData<Long> = paymentId

    lateinit var sdk: AcquiringSdk
    val coroutine: CoroutineManager = CoroutineManager { handleException(it) }

    /**
     * Reads the first mdlMobileParams row through ActiveAndroid; each call runs a new query.
     */
    private fun getMobileParams(): mdlMobileParams {
        return Select()
                .from(mdlMobileParams::class.java)
                .executeSingle<mdlMobileParams>()
    }

    init {
        // The terminal and public keys come from two separate reads of the stored mobile params.
        sdk = AcquiringSdk(
                terminalKey = getMobileParams().tinkoff_terminalkey,
                publicKey = getMobileParams().tinkoff_publickey
        )
    }

    /**
     * Cancels pending coroutine work before deciding whether the pending sale record should be
     * kept.
     */
    override fun onCleared() {
        super.onCleared()
        coroutine.cancelAll()

        // A null status means polling never started, so the table is left untouched; a Paid status
        // keeps the row.
        if (paymentResult.value == PaymentStatus.UnPaid){
            clearTinkoffLogTable()
        }

    }

    fun getDynamicQr(paymentOptions: PaymentOptions) {
        changeScreenState(ScreenState.DefaultScreenState)
        // LoadState is a kind of ScreenState, so changeScreenState routes this value to loadState.
        changeScreenState(LoadState.LoadingState)

        coroutine.call(
            sdk.init { PaymentProcess.configure(this, paymentOptions) }
        ) {
            // The init response is expected to carry a payment id, and the QR request is built for
            // that id.
            getQr(it.paymentId!!, DataTypeQr.IMAGE,paymentOptions)
            paymentId.value = it.paymentId
        }

    }

    private fun getQr(paymentId: Long, type: DataTypeQr, paymentOptions: PaymentOptions) {
        // Held in a var so the delayed block can build the state request and pass the same object
        // to both the log insert and the polling.
        var stateRequest: GetStateRequest? = null

        coroutine.call(
            sdk.getQr {
                this.paymentId = paymentId
                dataType = type
            }
        ) {
            when (type) {
                // getDynamicQr only asks for IMAGE, so this branch runs only for other callers.
                DataTypeQr.PAYLOAD -> qrLinkResult.setValue(
                    SingleEvent(it.data)
                )
                DataTypeQr.IMAGE -> {
                    qrImageResult.value = it.data

                    // Starts polling the payment state after the QR code has been shown
                    coroutine.runWithDelay(15000L) {
                        // The status is set to UnPaid before the first poll, so clearing the view
                        // model from now on removes the logged row.
                        paymentResult.value = PaymentStatus.UnPaid
                        stateRequest = sdk.getState {
                            this.paymentId = paymentId
                        }
                        // Clearing before inserting leaves the table holding just this payment's
                        // row.
                        clearTinkoffLogTable()
                        insertToTinkoffLogTable(paymentId,stateRequest!!, paymentOptions)

                        getState(paymentId, stateRequest!!)
                    }

                    // The spinner is hidden right after the delay is scheduled, not after the 15
                    // seconds pass.
                    changeScreenState(LoadState.LoadedState)
                }
            }
        }
    }

    /**
     * Reuses one GetStateRequest for every poll, and polling has no cap on attempts. A CONFIRMED
     * or AUTHORIZED status marks the payment Paid and stops it; any other status re-schedules the
     * check five seconds later.
     */
    internal fun getState(paymentId: Long, stateRequest: GetStateRequest) {

        coroutine.call(
                stateRequest
        ) {

            when {

                it.status == ResponseStatus.CONFIRMED || it.status == ResponseStatus.AUTHORIZED -> {
                    paymentResult.value = PaymentStatus.Paid
                }
                else -> {
                    paymentResult.value = PaymentStatus.UnPaid
                    coroutine.runWithDelay(5000L) { getState(paymentId, stateRequest) }
                }
            }

        }
    }

    private fun handleException(throwable: Throwable) {
        // Ends any loading indicator before the error is shown, whichever path raised it.
        loadState.value = LoadState.LoadedState
        when (throwable) {
            is NetworkException -> changeScreenState(ScreenState
                    .ErrorScreenState("Network Error")
            )
            is AcquiringApiException -> {
                changeScreenState(ScreenState.ErrorScreenState(resolveErrorMessage(throwable)))
            }
            else -> changeScreenState(ScreenState
                    .ErrorScreenState("Error Occured")
            )
        }
    }

    internal fun changeScreenState(newScreenState: ScreenState) {
        // Screen values become one-shot navigation events, LoadState values drive the loader, and
        // everything else becomes the persistent screen state.
        when (newScreenState) {
            is Screen -> screenChangeEvent.value = SingleEvent(newScreenState)
            is LoadState -> loadState.value = newScreenState
            else -> screenState.value = newScreenState
        }
    }

    fun createEvent(event: ScreenState) {
        changeScreenState(event)
    }

    /**
     * The API's own message is shown only for codes listed in errorCodesForUserShowing; unknown
     * codes and missing messages fall back to the generic text.
     */
    private fun resolveErrorMessage(apiException: AcquiringApiException): String {
        val code = apiException.response?.errorCode
        return if (code != null && AcquiringApi.errorCodesForUserShowing.contains(code)) {
            apiException.response?.message ?: "Error Occured"
        } else {
            "Error Occured"
        }
    }

    internal fun insertToTinkoffLogTable(paymentId: Long, stateRequest: GetStateRequest, paymentOptions: PaymentOptions) {

        try {
            // Splitting on commas assumes the body has at least three fields. Fewer fields throw,
            // and that throw is caught below.
            val requestFields = stateRequest.requestBody.split(",")

            // Takes the first stored ticket as the sale being paid for.
            val ticket: mdlTicket = Select()
                .from(mdlTicket::class.java)
                .executeSingle()
            val terminalKey = getMobileParams().tinkoff_terminalkey

            // Value of the third field of the request body, without its key prefix and closing quote
            val paymentIdStr = requestFields[2].substring(9, requestFields[2].length - 2)

            // Copies every ticket field, then appends the payment id, the terminal key and the
            // parsed id. The description is the order key followed by the order id and amount; for
            // example, orderId A1 and amount 500 give the key, then A1 (500 RUB).
            mdlIsTicketSaleSuccess(ticket.recId, ticket.tour,ticket.tourName,ticket.region
                , ticket.date, ticket.title, ticket.name, ticket.adult, ticket.child, ticket.baby, ticket.pickUpTime
                , ticket.roomNo, ticket.serial, ticket.ticketNo,ticket.remark, ticket.isFree, ticket.discountPrice
                , ticket.discountPerc, ticket.specialPrice, ticket.specialCurrency, ticket.price
                , ticket.nonCommissionAmount, ticket.netPrice, ticket.currency,ticket.errorMsg
                , ticket.reasonCode, ticket.header, ticket.pickUpPlace, ticket.pickUpPlaceCode
                , ticket.mobAllowChangePickupTime, null, paymentId, terminalKey, paymentIdStr, getMobileParams().tinkoff_OrderKey + paymentOptions.order.orderId + " (" + paymentOptions.order.amount + " RUB)").save()

        }
        catch (err: java.lang.Exception){
            // Any failure only logs at debug level, and no row is saved.
            Log.d("message",err.message.toString())
        }
    }

    /**
     * Removes every row in the table, not only the one for the current payment.
     */
    internal fun clearTinkoffLogTable() {
        Delete()
                .from(mdlIsTicketSaleSuccess::class.java)
                .execute<mdlIsTicketSaleSuccess>()
    }

}
