/*
 * Requests the hotel pick-up report for a single day for the active guide and hands the rows to
 * the view. getHotelPickUpReport builds a report table whose begin and end are the same day, sends
 * it with the session token on an io thread, and replaces any request still running for an earlier
 * day. convertDate turns a date-strip item into the Date the screen passes back in. All
 * subscriptions sit in the composite disposable that onDestroy clears.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate
import com.torvenix.sejourmobile.core.data.model.mdlReportTable
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.ui.view.HotelPickUpReportView
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Presenter for the hotel pick-up report: the sold tickets of one tour date with each guest's
 * hotel and pick-up time (and the previous time when it was changed). The screen groups the rows
 * by hotel itself.
 */
class HotelPickUpReportPresenter(activity: Activity) :
    BasePresenter<HotelPickUpReportView, GeneralRepository>(activity) {

    /**
     * Only the answer for the day picked last is shown, so an older request still running is
     * dropped when a new day is picked.
     */
    private var reportRequest: Disposable? = null

    override fun onDestroy() {
        compositeDisposable.clear()
    }

    /**
     * Report of the calendar day of date. The rows reach the view on an io thread; the screen posts
     * them to the UI thread itself. A failure gives an empty list.
     */
    fun getHotelPickUpReport(date: Date) {
        val user = sessionManager?.activeUser
        if (user == null) {
            // The empty list is sent before the event so the screen does not keep waiting. Loading
            // has not been shown yet, and any earlier request is left running.
            view?.loadReport(ArrayList())
            postEvent(R.string.err_null_user_active)
            return
        }

        // The older request is dropped before the new one starts, so its rows or error can no
        // longer overwrite the new day's view. Removing it also keeps the composite from growing
        // with each pick.
        reportRequest?.let {
            it.dispose()
            compositeDisposable.remove(it)
        }

        // Any time of day becomes that day's midnight text, so the same string serves as both
        // begin and end and the report covers one calendar day.
        val day = UtilsDate.getDateToStr(date, "yyyy-MM-dd'T'00:00:00")
        // Rehber gets the user's kodu, and the request's guideID gets the logID below, so both
        // identifiers travel with each report.
        val reportTable = mdlReportTable.Builder()
            .Rehber(user.kodu)
            .TourBegDate(day)
            .TourEndDate(day)
            .build()
        val request = mdlSaleReportRequest()
        request.reportTable = reportTable
        request.guideID = user.logID

        showLoading()
        val disposable = repository.GetHotelPickUpReport(SessionManager.getToken(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : BaseObserver<mdlBaseResponse<mdlHotelPickUpReportResponse>>() {
                override fun onResponse(response: mdlBaseResponse<mdlHotelPickUpReportResponse>) {
                    try {
                        // A reply with no data or no table becomes an empty list rather than null.
                        val rows = response.data?.table ?: ArrayList()
                        // All rows are marked as data rows, so none is taken for a group header
                        // when the screen adds its own.
                        rows.forEach { it.isHeader = false }
                        view?.loadReport(rows)
                    } finally {
                        // The finally hides the loading even when the view throws.
                        hideLoading()
                    }
                }

                override fun onResponseError(e: Throwable) {
                    try {
                        // The empty list goes first, so the previous day's rows are cleared. A
                        // null or empty message posts nothing else.
                        view?.loadReport(ArrayList())
                        val message = e.message
                        // A server without this report answers "Method not found".
                        if (message != null && message.contains("Method not found")) {
                            postEvent(R.string.err_pax_tour)
                        } else if (!message.isNullOrEmpty()) {
                            postEvent(message)
                        }
                    } finally {
                        hideLoading()
                    }
                }
            })
        // Stored before it is added, so the next pick can find and dispose this request.
        reportRequest = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * The day of a date-strip item, whose title is "yyyy-MM-dd"; null when it is not a date (e.g.
     * a month header without one).
     */
    fun convertDate(item: mdlInhouseDate): Date? {
        val title = item.title ?: return null
        return try {
            // A new formatter is created on each call, so no instance is shared between threads.
            // English locale keeps the digits plain ASCII.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // Non-lenient parsing rejects a month 13 or day 40 instead of rolling it into a later
            // date.
            format.isLenient = false
            // parse reads the text from its start and ignores anything after a full date, so only
            // the leading "yyyy-MM-dd" decides the result.
            format.parse(title)
        } catch (e: ParseException) {
            null
        }
    }
}
