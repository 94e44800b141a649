/*
 * Loads the grouped info-cocktail planner list for one date and sends date/time assignments for
 * chosen rows back to the server through GeneralRepository. getData stores the date in currentDate
 * only after the view gets the table. assignDateTime posts all selected rows in one SetInfoCoctail
 * call and, on success, reloads through getData with currentDate. Requests live in
 * compositeDisposable, which onDestroy clears; results are observed on the io scheduler, not the
 * main thread.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse
import com.torvenix.sejourmobile.core.data.model.mdlInfoCactailRequest
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner
import com.torvenix.sejourmobile.core.data.model.mdlInfoKokRequest
import com.torvenix.sejourmobile.core.data.model.mdlSetInfoKok
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.core.util.UtilsLog
import com.torvenix.sejourmobile.ui.view.InfoCoctailPlannerView
import io.reactivex.schedulers.Schedulers
import java.util.Date

class InfoCocktailPlannerPresenter(activity: Activity) : BasePresenter<InfoCoctailPlannerView, GeneralRepository>(activity) {
    /**
     * Date of the last list the view actually received; it stays null until a load succeeds, and
     * while null a successful save triggers no reload.
     */
    var currentDate: String? = null

    override fun onDestroy() {
        compositeDisposable.clear()
    }

    fun getData(date: String) {
        showLoading()
        val request = mdlInfoCactailRequest().apply {
            // No hotel is given, and Grouped is set to true for the grouped endpoint call.
            Otel = null
            InfDate = date
            guideID = sessionManager.activeUser.logID
            Grouped = true
        }
        compositeDisposable.add(
            repository.GetInfoCoctailGrouped(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : BaseObserver<mdlInfoCoctailPlanner.Response>() {
                    override fun onResponse(model: mdlInfoCoctailPlanner.Response) {
                        try {
                            // Returning here still runs the finally block, so loading is hidden,
                            // but currentDate keeps its old value.
                            val plannerView = view ?: return
                            plannerView.loadData(model.data.table)
                            currentDate = date
                        } finally {
                            hideLoading()
                        }
                    }
                    override fun onResponseError(e: Throwable) = hideLoading()
                })
        )
    }

    fun assignDateTime(selectedData: List<mdlInfoCoctailPlanner>, dateTime: Date) {
        val request = mdlInfoKokRequest()
        val list = ArrayList<mdlSetInfoKok>()

        // One item is built per selected row; an empty selection still sends a request with an
        // empty list.
        selectedData.forEach { planner ->
            list.add(mdlSetInfoKok().apply {
                assignMode = true
                yer = planner.otel
                // Both fields come from the same dateTime: infTarih keeps the full timestamp,
                // while saat keeps only hour and minute, so 14:05 gives "14:05".
                infTarih = UtilsDate.getDateToStr(dateTime, "yyyy-MM-dd'T'HH:mm:ss")
                saat = UtilsDate.getDateToStr(dateTime, "HH:mm")
                // The guide is sent as the active user's kodu here, while getData sends logID.
                rehber = sessionManager.activeUser.kodu
                tarih = planner.tarih
                turop = planner.turop
                gelYeri = planner.gelYeri
                otel = planner.otel
            })
        }
        request.setInfoKok = list

        showLoading()
        compositeDisposable.add(
            repository.SetInfoCoctail(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : BaseObserver<mdlBaseResponse<Any>>() {
                    override fun onResponse(model: mdlBaseResponse<Any>) {
                        postEvent(activity.getString(R.string.kaydedildi))
                        // Loading is hidden first because getData calls showLoading again for the
                        // reload.
                        hideLoading()
                        // Reload the list for the date currently shown
                        currentDate?.let { getData(it) }
                    }
                    override fun onResponseError(e: Throwable) {
                        UtilsLog.e(TAG, e.message)
                        hideLoading()
                    }
                })
        )
    }
}
