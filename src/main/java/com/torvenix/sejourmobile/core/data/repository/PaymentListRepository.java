/*
 * Declares the payment-list contract: a single token-authorised server call returning payment
 * details as an RxJava Single.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlPaymentDetailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

public interface PaymentListRepository extends Repository {
    Single<mdlPaymentInfo.Response> GetPaymentDetails(String authToken, mdlPaymentDetailRequest body);
}
