/*
 * Fetches the pax list for one date with the session token and passes the result table to the
 * attached view, keeping a loading indicator up until the request ends; the subscription lives in
 * the presenter's disposables.
 */
package com.torvenix.sejourmobile.ui.presenter

import android.app.Activity
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.SessionManager
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxRequest
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository
import com.torvenix.sejourmobile.core.mvp.BasePresenter
import com.torvenix.sejourmobile.core.network.BaseObserver
import com.torvenix.sejourmobile.ui.view.TurKatilanPaxView
import io.reactivex.schedulers.Schedulers

class TurKatilanPaxPresenter(activity: Activity): BasePresenter<TurKatilanPaxView, GeneralRepository>(activity)
{
    fun getTurKatilanPax(selectedDate:String)
    {
        showLoading()
        // The one date fills both request fields, so the query covers a single day.
        val request=mdlGetTurKatilanPaxRequest(selectedDate, selectedDate)
        compositeDisposable.add(
            repository.GetTurKatilanPax(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(object : BaseObserver<mdlGetTurKatilanPaxResponse>() {
                    override fun onResponse(response: mdlGetTurKatilanPaxResponse) {
                        // The finally block hides loading even if the view is gone or loading
                        // throws.
                        try {
                            if (view==null)
                                return

                            view.loadTurKatilanPax(response.data.table)
                        }
                        finally {
                            hideLoading()
                        }
                    }

                    override fun onResponseError(e: Throwable) {
                        hideLoading()
                        // Only this message text posts an event; other errors, including a null
                        // message, just hide loading.
                        if(e.message.toString().contains("Method not found")){
                            postEvent(R.string.err_pax_tour)
                        }
                    }
                }))
    }

    override fun onDestroy() {
        // Clearing drops a pending request so its callbacks stop.
        compositeDisposable.clear()
    }
}
