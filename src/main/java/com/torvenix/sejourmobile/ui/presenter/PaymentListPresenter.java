/*
 * Fetches one day's payment records for the logged-in guide and hands them to the view, with a
 * loading indicator shown while the request runs. getPaymentList turns the date into a day string,
 * builds the request from session data and subscribes to the repository call on the IO scheduler.
 * The subscription is kept in the shared composite disposable. Loading is hidden when a response
 * arrives, when the call fails, or when building the request throws.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentDetailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.data.repository.PaymentListRepositoryImpl;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.ui.view.PaymentListView;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentListPresenter extends BasePresenter<PaymentListView, PaymentListRepositoryImpl> {
    public PaymentListPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {

    }

    public void getPaymentList(Date date) {
        showLoading();

        // The pattern keeps only a four-digit year, month and day, so the time of day is dropped;
        // the device's default time zone decides which calendar day the Date falls on.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String strDate = simpleDateFormat.format(date);
        try {
            mdlPaymentDetailRequest paymentDetailRequest = new mdlPaymentDetailRequest();
            // If there is no active user, this line throws and the catch block below hides loading
            // and shows the generic error toast.
            paymentDetailRequest.setGuide(getSessionManager().getActiveUser().getKodu());
            paymentDetailRequest.setSellingDate(strDate);

            getCompositeDisposable().add(getRepository()
                    .GetPaymentDetails(SessionManager.getToken(), paymentDetailRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlPaymentInfo.Response>() {

                                       @Override
                                       public void onResponse(mdlPaymentInfo.Response response) {
                                           // The finally block hides loading even if the response
                                           // has no data or table and reading it throws.
                                           try {
                                               if (getView() != null) {
                                                   getView().loadPayments(response.getData().getTable());
                                               }
                                           } finally {
                                               hideLoading();
                                           }
                                       }

                                       @Override
                                       public void onResponseError(Throwable throwable) {
                                           hideLoading();
                                       }
                                   }
                    ));

        } catch (Exception e) {
            // Failures while hiding loading or showing the toast are swallowed, so this error path
            // never throws to the caller.
            try {
                hideLoading();
                if (getView() != null)
                    getView().showToast(R.string.err_unknow);
            } catch (Exception unused) {
            }
        }
    }
}
