/*
 * Loads the info-cocktail rows for one hotel and date and saves a Y/N flag for every row through
 * GeneralRepository. getData sends the hotel, the date and the active user's logID, then passes
 * the returned table to the view; hideLoading sits in a finally block, so it runs even when the
 * view is null or the view call throws. saveInfos sends the whole row list in one SetInfoCoctail
 * call and does not reload afterwards. compositeDisposable holds both requests until onDestroy
 * clears it.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse
import com.torvenix.sejourmobile.core.data.model.mdlInfoCactailRequest
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail
import com.torvenix.sejourmobile.core.data.model.mdlInfoKokRequest
import com.torvenix.sejourmobile.core.data.model.mdlSetInfoKok
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.core.util.UtilsLog
import com.torvenix.sejourmobile.ui.view.InfoCoctailDetailView
import io.reactivex.schedulers.Schedulers

class InfoCoctailDetailPresenter(activity: Activity) : BasePresenter<InfoCoctailDetailView, GeneralRepository>(activity) {
    override fun onDestroy() {
        compositeDisposable.clear()
    }

    fun getData(hotel: String, date: String) {
        showLoading()
        val request = mdlInfoCactailRequest().apply {
            Otel = hotel
            InfDate = date
            guideID = sessionManager.activeUser.logID
        }
        compositeDisposable.add(
            repository.GetInfoCoctail(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : BaseObserver<mdlInfoCoctail.Response>() {
                    override fun onResponse(model: mdlInfoCoctail.Response) {
                        try { view?.loadReports(model.data.table) } finally { hideLoading() }
                    }
                    override fun onResponseError(e: Throwable) = hideLoading()
                })
        )
    }

    fun saveInfos(selectedData: List<mdlInfoCoctail>, allData: MutableList<mdlInfoCoctail>) {
        val request = mdlInfoKokRequest()
        val list = ArrayList<mdlSetInfoKok>()

        // Every row in allData is sent, not only the selected ones, so unselected rows are written
        // as "N"; an empty allData sends an empty list.
        allData.forEach { coctail ->
            val saveItem = mdlSetInfoKok().apply {
                infKokRecNo = coctail.infKokRecNo
                infKokRehNo = coctail.infKokRehNo
                musNo = coctail.musNo
                rezSira = coctail.rezSira
                value = "N"
                // Selection is matched by musNo alone, with a linear search per row: allData with
                // musNo 1, 2, 3 and a selection of musNo 2 gives N, Y, N, and rows sharing a musNo
                // all get the same value.
                if (selectedData.find { it.musNo == coctail.musNo } != null) value = "Y"
            }
            list.add(saveItem)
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
                        hideLoading()
                    }
                    // On failure the error is only logged and loading hidden; no event reaches the
                    // view.
                    override fun onResponseError(e: Throwable) {
                        UtilsLog.e(TAG, e.message)
                        hideLoading()
                    }
                })
        )
    }
}
