/*
 * Shows one ticket's tour name, date and net total, and keeps an editable list of payment rows for
 * it. bind stores the ticket and picks the display currency. It builds the PaymentMethodAdapter on
 * this holder's first bind only, loads the ticket's payment methods into it, and adds a starting
 * cash row when that list is empty. Rows added by onAdd and removed by onItemClick change both the
 * adapter and the ticket's own list, so their positions stay matched. Amounts are converted
 * between currencies using the tour rates read from the application at construction.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.data.model.mdlCurrencyResponse;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentMethod;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.PaymentMethodAdapter;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PaymentHolder extends BaseHolder<mdlTicket> implements AdapterListener {

    private mdlTicket activeTicket;
    private String defaultCurrency;

    public PaymentHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // The base currency and rate list are read once per holder; if either lookup throws, the
        // fields keep their initial values.
        try {
            mainCur = SejourApplication.getInstance().getMobileParams(false).getBaseCurr();
            currencyAmountList = SejourApplication.getInstance().getCurrencyList();

        } catch (Exception e){}
    }

    @Override
    public void bind(mdlTicket model) {
        this.activeTicket = model;
        // The special currency is used only when a special price above zero is set. A special
        // price of 0 falls back to the ticket's own currency.
        if (activeTicket.getSpecialPrice() > 0) {
            defaultCurrency = activeTicket.getSpecialCurrency();
        } else {
            defaultCurrency = activeTicket.getCurrency();
        }
        topHeader.setText(activeTicket.getTourName());
        bottomHeader.setText(activeTicket.getDate());
        // The total shows the net price labelled with the display currency chosen above.
        totalPrice.setText(getString(R.string.item_listview_ticket_header_total) + ": " + String.valueOf(activeTicket.getNetPrice()) + " " + defaultCurrency);

        // Later binds reuse this adapter and only replace its data, so the listener and layout
        // manager are set up once per holder.
        if (methods.getAdapter() == null) {
            PaymentMethodAdapter adapter = new PaymentMethodAdapter(new ArrayList<>());
            adapter.setActivity(getActivity());
            adapter.setListener(this);
            methods.setAdapter(adapter);

            UtilsRecyclerView.prepareVerticalManRecycler(methods);
        }

        ((PaymentMethodAdapter) methods.getAdapter()).setAllData(activeTicket.getPaymentMethods());

        // A ticket with no payments gets one cash row, so the list is never shown empty.
        if (activeTicket.getPaymentMethods().size() == 0) {
            addNewPayment(true);
        }
    }

    /**
     * Builds a cash row with type "N" in the display currency, for the ticket's tour. It goes into
     * the adapter first and then into the ticket's list, keeping both at the same index.
     */
    private void addNewPayment(boolean calculateNetPrice) {
        mdlPaymentMethod paymentMethod = new mdlPaymentMethod();
        paymentMethod.setPaymentType("N");
        paymentMethod.setPaymentTypeModel(PaymentType.Cash);
        paymentMethod.setCurrency(defaultCurrency);
        paymentMethod.setTourCode(activeTicket.getTour());
        paymentMethod.setDefaultCurrency(activeTicket.getCurrency());

        if (calculateNetPrice) {
            paymentMethod.setPrice(activeTicket.getNetPrice());
        } else {
            paymentMethod.setPrice(calculateRemainingPrice());
        }

        // Computed while the new row is not yet in the ticket's list, so the row does not subtract
        // from itself. Example: a net price of 100 with one existing 30 row in the ticket currency
        // gives 70.
        paymentMethod.setPrice(calculateRemainingPrice());

        ((PaymentMethodAdapter) methods.getAdapter()).insertItem(paymentMethod);
        activeTicket.getPaymentMethods().add(paymentMethod);
    }

    /**
     * Subtracts each row's price, converted into the ticket currency, from the net price. The
     * result is zero or negative when the rows already cover or exceed the total. Example: net
     * 100, a 30 row in the ticket currency and a 20 row at ratio 1.5 give 100 − 30 − 30 = 40.
     */
    private double calculateRemainingPrice() {
        double netPrice = activeTicket.getNetPrice();

        for (mdlPaymentMethod payment : activeTicket.getPaymentMethods()) {
            netPrice = netPrice - convertCurrency(payment.getPrice(),payment.getCurrency(),activeTicket.getCurrency());
        }

        return netPrice;
    }

    /**
     * The ratio is the source currency's rate divided by the target currency's rate, and stays 1
     * for the same currency. The product goes through UtilsGeneral.fixCurreny and is parsed back
     * with the default-locale NumberFormat. Any exception gives 0.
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

    /**
     * Set by PaymentHolder_ViewBinding during ButterKnife.bind. They are package-private so that
     * class can assign them.
     */
    RecyclerView methods;
    TextView topHeader;
    TextView bottomHeader;
    TextView totalPrice;

    /**
     * Runs on a click on the add view. The new row is priced at whatever is still unpaid.
     */
    public void onAdd(View view) {
        addNewPayment(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the delete control acts. The same position is removed from the ticket's list and
        // from the adapter, so later indexes still match.
        if (view.getId() == R.id.delete) {
            activeTicket.getPaymentMethods().remove(position);
            ((PaymentMethodAdapter) methods.getAdapter()).removeItem(position);
        }
    }

    /**
     * Reads every row's payment from the adapter's data, laid out or not (the row holders write
     * their edits into these same objects). Rows priced zero or less are dropped unless the
     * ticket is free.
     */
    public List<mdlPaymentMethod> getPaymentMethodList() {
        final List<mdlPaymentMethod> modelList = new ArrayList<>();
        for (int i = 0; i < methods.getAdapter().getItemCount(); i++) {
            final mdlPaymentMethod paymentMethod = ((PaymentMethodAdapter) methods.getAdapter()).getItemFromPosition(i);
            if (paymentMethod.getPrice() > 0 || activeTicket.isFree())
                modelList.add(paymentMethod);
        }

        return modelList;
    }

    public mdlTicket getTicketModel() {
        return activeTicket;
    }

    private List<mdlCurrencyResponse> currencyAmountList;
    private String mainCur="";

    // Selling rate of the currency for this ticket's tour; 1 for the base currency or when no rate is found.
    public double getTourCurrency(String cur) {
        if (cur.equals(mainCur))
            return 1;
        // Only rates whose tour equals the active ticket's tour count, and the first one matching
        // the currency wins.
        for (mdlCurrencyResponse rate:currencyAmountList) {
            if (rate.getTur().equals(activeTicket.getTour()))
            {
                if (rate.getDoviz().equals(cur))
                    return rate.getSatis();
            }
        }
        return 1;
    }
}
