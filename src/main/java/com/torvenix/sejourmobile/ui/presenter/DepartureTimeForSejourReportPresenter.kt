/*
 * Loads the departure pick-up rows of the active user and hands them to the view already sorted
 * and reformatted. arelrequest checks for a user, shows the loading state and subscribes on an io
 * thread. On success the table goes through prepareRows; on error the view gets an empty list and
 * the message is posted. The subscription is held in the composite disposable, which onDestroy
 * clears.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.DataSet
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.ui.view.DepartureTimeForSejourReportView
import io.reactivex.schedulers.Schedulers

/**
 * Presenter for the departure-time report: the hotel pick-up times of the guide's in-house guests
 * for their departure transfer, as the "Arel" transfer service reports them through the own
 * web service. The screen groups the rows by hotel code itself.
 */
class DepartureTimeForSejourReportPresenter(activity: Activity) :
    BasePresenter<DepartureTimeForSejourReportView, GeneralRepository>(activity) {

    override fun onDestroy() {
        compositeDisposable.clear()
    }

    /**
     * Runs from the screen's asynchronous load. The rows reach the view on an io thread; the screen
     * posts them to the UI thread itself. A failure gives an empty list.
     */
    fun arelrequest() {
        val user = sessionManager?.activeUser
        if (user == null) {
            // The empty list is sent before the event so the screen stops waiting even without a
            // user. Loading is not shown yet, so there is nothing to hide.
            view?.loadReport(ArrayList())
            postEvent(R.string.err_null_user_active)
            return
        }

        showLoading()
        compositeDisposable.add(
            repository.GetArelDepartureTimes(SessionManager.getToken(), mdlSyncRequest("", user.logID))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : BaseObserver<mdlBaseResponse<DataSet>>() {
                    override fun onResponse(response: mdlBaseResponse<DataSet>) {
                        try {
                            // A reply with no data or no table becomes an empty list rather than
                            // null.
                            view?.loadReport(prepareRows(response.data?.table ?: ArrayList()))
                        } finally {
                            // The finally hides the loading even when prepareRows or the view
                            // throws.
                            hideLoading()
                        }
                    }

                    override fun onResponseError(e: Throwable) {
                        try {
                            // The empty list goes first, so old rows are cleared whatever the
                            // message is. A null or empty message posts nothing.
                            view?.loadReport(ArrayList())
                            val message = e.message
                            // A server without this service answers "Method not found".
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
        )
    }

    /**
     * Earliest pick-up first (the screen's grouping by hotel keeps this order inside a hotel);
     * date and time are shown as "dd/MM/yyyy" and "HH:mm" whatever form the service sends.
     */
    private fun prepareRows(rows: List<DataSet>): List<DataSet> {
        // Sorting runs on the service's raw text before it is reformatted, because day-first
        // "dd/MM/yyyy" text would put day 01 of any month before day 02 of an earlier month. A
        // missing date or time sorts as "" and comes first.
        val sorted = rows.sortedWith(compareBy({ it.alinisTarihi ?: "" }, { it.alinisSaati ?: "" }))
        for (row in sorted) {
            // Every row is marked as a data row; any header rows are the screen's own.
            row.isHeader = false
            // The row objects are changed in place, so the list that was passed in holds the same
            // reformatted objects, only in its old order.
            row.alinisTarihi = UtilsDate.onlyDateSql(row.alinisTarihi)
            row.alinisSaati = UtilsDate.onlyTimeSql(row.alinisSaati)
        }
        return sorted
    }
}
