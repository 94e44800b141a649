/*
 * Implements the payment-list contract by forwarding the details request unchanged to the REST
 * service held by BaseRepository. cancalAllQueue is mapped onto the inherited cancelAll.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlPaymentDetailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;

import io.reactivex.Single;

public class PaymentListRepositoryImpl extends BaseRepository implements PaymentListRepository {

    public PaymentListRepositoryImpl(RestApiService apiService) {
        super(apiService);
    }

    @Override
    public Single<mdlPaymentInfo.Response> GetPaymentDetails(String authToken, mdlPaymentDetailRequest body) {
        return getRestApiService().GetPaymentDetails(authToken, body);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }
}
