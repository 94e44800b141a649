/*
 * Fetches voucher passenger data for the passenger dialog. getVoucherInfo wraps the four strings
 * in a request, sends it with the session token through the repository and passes the returned
 * table rows to the view's loadTurKatilanPax. Each subscription is kept in the composite
 * disposable, which onDestroy clears to drop calls still pending.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.ui.view.PassengerInfoFrangmentView;

import io.reactivex.schedulers.Schedulers;

public class PassengerInfoFragmentPresenter extends BasePresenter<PassengerInfoFrangmentView, GeneralRepository> {

    public PassengerInfoFragmentPresenter(Activity activity) {

        super(activity);

    }


    @Override
    public void onDestroy() {

        // clear disposes the current subscriptions but leaves the container usable for later
        // requests.
        getCompositeDisposable().clear();
    }

    public void getVoucherInfo(String turop, String otel, String girisTarihi, String voucher) {

        final mdlGetVoucherInfoRequest getVoucherRequest = new mdlGetVoucherInfoRequest(turop,otel,girisTarihi,voucher);
        getCompositeDisposable().add(getRepository().GetVoucherInfo(SessionManager.getToken(),getVoucherRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlGetVoucherInfoResponse>() {
                    @Override
                    public void onResponse(mdlGetVoucherInfoResponse responseBody) {

                        // The table list is passed on unchanged, empty or not, and the fragment
                        // shows whatever rows it holds.
                        getView().loadTurKatilanPax(responseBody.getData().getTable());

                    }


                    @Override
                    public void onResponseError(Throwable e) {

                        // Only a "Method not found" error is reported, as err_pax_tour; every
                        // other failure, also one without a message, is dropped without feedback.
                        if (String.valueOf(e.getMessage()).contains("Method not found")) {
                            postEvent(R.string.err_pax_tour);
                        }
                    }
                }));
    }
}
