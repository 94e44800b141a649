/*
 * Edits one payment row: the amount, currency and payment type of an mdlPaymentMethod. bind shows
 * the model's values and subscribes to the amount field, so typing writes the price straight into
 * the model. The currency and type pickers also write into the model, and a currency change
 * converts the amount with the tour rates read at construction. Since edits land in the model
 * object itself, an owner holding the same objects sees them without reading the views. A delete
 * click is passed to the listener with the adapter position.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlCurrencyResponse;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentMethod;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.List;

public class PaymentMethodHolder extends BaseHolder<mdlPaymentMethod> {

    private mdlPaymentMethod activeModel;
    private List<mdlCurrency> currencyList;
    private Disposable amountChanges;

    public PaymentMethodHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);

        // Read once per holder; if the lookup throws, the fields keep their initial values.
        try {
            mainCur = SejourApplication.getInstance().getMobileParams(false).getBaseCurr();
            currencyAmountList = SejourApplication.getInstance().getCurrencyList();

        } catch (Exception e){}
    }

    @Override
    public void bind(mdlPaymentMethod model) {
        this.activeModel = model;

        currency.getEditText().setId(currency.getId());
        type.getEditText().setId(type.getId());

        // When decimalToStr gives an empty string, the raw double text is shown instead, e.g.
        // "70.0".
        String amountStr = UtilsString.decimalToStr(activeModel.getPrice());
        if (TextUtils.isEmpty(amountStr)) amountStr = String.valueOf(activeModel.getPrice());
        amount.setText(amountStr);
        currency.setText(activeModel.getCurrency());
        type.setText(paymentTypeToName(activeModel.getPaymentTypeModel()));

        // Each edit is parsed on the main thread. "12,5" is read as 12.5. Empty, zero or negative
        // input leaves the price unchanged, and text that cannot be parsed sets it to 0. The
        // previous bind's watcher is removed first, so a rebound row writes only its own model.
        if (amountChanges != null) amountChanges.dispose();
        amountChanges = RxTextView.textChanges(amount.getEditText())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    try {
                        if (!TextUtils.isEmpty(value) && Double.valueOf(value.toString().replace(",",".")) > 0)
                            activeModel.setPrice(Double.valueOf(value.toString().replace(",",".")));
                    } catch (Exception e) {
                        activeModel.setPrice(0);
                    }
                });
    }

    /**
     * Set by PaymentMethodHolder_ViewBinding during ButterKnife.bind.
     */
    SpecialTextInputLayout amount;
    SpecialTextInputLayout currency;
    SpecialTextInputLayout type;
    ImageButton delete;

    public void onDelete(View view) {
        // With no listener set, the delete click does nothing.
        if (getListener() != null)
            getListener().onClickListener(view,getAdapterPosition());
    }

    public void onCurrency(View view) {
        // On a choice, the current price is converted from the model's old currency to the new
        // one, then currency and price are stored and shown. Example: 100 with an old rate of 1
        // and a new rate of 2 becomes 50.
        UtilsSelector.currenyDialog(getActivity(), getCurrencyList(), (dialog, which) -> {
            mdlCurrency cur = getCurrencyList().get(which);

            currency.setText(cur.getDoviz());
            double price = convertCurrency(activeModel.getPrice(), activeModel.getCurrency(),cur.getDoviz());
            activeModel.setCurrency(cur.getDoviz());
            // Stored here, not left to the text watcher, which ignores 0: a failed conversion gives
            // 0, and the model must not keep the old amount under the new currency.
            activeModel.setPrice(price);
            // Setting the text also fires the amount watcher, which stores the same value again
            // unless it is 0.
            amount.setText(String.valueOf(price));
            dialog.dismiss();
        });
    }

    /**
     * The ratio is the source rate over the target rate, looked up for this row's tour code. The
     * product passes through fixCurreny and is parsed back with the default-locale NumberFormat;
     * any exception gives 0.
     */
    private double convertCurrency(double amount, String fromCurrency, String toCurrency) {
        final StringBuilder value =new StringBuilder();
        try {
            double currencyRatio = 1;
            if (!toCurrency.equals(fromCurrency))
                currencyRatio = getTourCurrency(fromCurrency) / getTourCurrency(toCurrency);
            value.append(UtilsGeneral.fixCurreny(amount * currencyRatio));
            return NumberFormat.getInstance().parse(value.toString()).doubleValue();
        } catch (Exception e)
        {}
        return 0;
    }

    public void onType(View view) {
        // Credit card is offered only when the mobile params allow it. The choice is stored both
        // as its toString text and as the enum value.
        UtilsSelector.paymentTypeDialogSimple(getActivity(), isUseCreditCard(), type -> {
            this.type.setText(paymentTypeToName(type));
            activeModel.setPaymentType(type.toString());
            activeModel.setPaymentTypeModel(type);
        });
    }

    private boolean isUseCreditCard() {
        return SejourApplication.getInstance().getMobileParams(false).isUseCreditCard();
    }

    private List<mdlCurrency> getCurrencyList() {
        if (currencyList == null) {
            // Queried from the table once per holder, sorted by Text, then cached, so rows added
            // to the table later are not offered by this holder.
            currencyList = new Select().all().from(mdlCurrency.class).orderBy("Text").execute();
        }
        return currencyList;
    }

    public mdlPaymentMethod getPaymentMethod() {
        return activeModel;
    }

    private String paymentTypeToName(PaymentType type) {
        // A type not listed gives an empty label; a null type throws in the switch.
        switch (type) {
            case Cash: return getString(R.string.cash);
            case CreditCard: return getString(R.string.creditcard);
            default: return "";
        }
    }

    private List<mdlCurrencyResponse> currencyAmountList;
    private String mainCur="";

    // Selling rate of the currency for this payment's tour; 1 for the base currency or when no rate is found.
    public double getTourCurrency(String cur) {
        if (cur.equals(mainCur))
            return 1;
        for (mdlCurrencyResponse rate:currencyAmountList) {
            if (rate.getTur().equals(activeModel.getTourCode()))
            {
                if (rate.getDoviz().equals(cur))
                    return rate.getSatis();
            }
        }
        return 1;
    }
}
