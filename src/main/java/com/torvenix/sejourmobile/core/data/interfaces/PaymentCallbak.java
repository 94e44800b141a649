/*
 * Callback that receives the selected PaymentType constant.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import com.torvenix.sejourmobile.core.data.model.PaymentType;

public interface PaymentCallbak {
    void onPaymentTypeSelected(PaymentType paymentType);
}
