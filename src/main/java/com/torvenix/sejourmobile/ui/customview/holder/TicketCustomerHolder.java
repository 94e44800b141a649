/*
 * Shows one ticket passenger with editable name, age and passport fields and a title chosen from a
 * dialog. Three text watchers, registered once per holder, write each edit into the currently
 * bound customer and then pass that customer to the listener. bind fills the fields with isBinding
 * set, so those writes are skipped. The title path sets the model and notifies directly, because
 * the title is a plain label with no watcher. The leader label appears only for the leader
 * passenger.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.ui.adapter.TicketCustomerAdapter;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

/**
 * One passenger of the ticket, edited in place. Every change is written into the model and passed
 * to the TicketCustomerListener. Removal is done by swiping the row (TicketEditActivity).
 */
public class TicketCustomerHolder extends BaseHolder<mdlTicketCustomer> {

    TextView customer_title;
    EditText customer_name;
    TextView customer_leader;
    EditText customer_age;
    EditText customer_passport;

    /**
     * The model that the watchers and the title dialog write into. It is null until the first
     * bind, and while it is null every edit is ignored.
     */
    private mdlTicketCustomer currentCustomer;

    private TicketCustomerAdapter.TicketCustomerListener customerListener;

    /**
     * True while bind fills the fields, so the watchers do not report the bound values as edits.
     */
    private boolean isBinding;

    public TicketCustomerHolder(View itemView) {
        super(itemView);

        customer_title = itemView.findViewById(R.id.customer_title);
        customer_name = itemView.findViewById(R.id.customer_name);
        customer_leader = itemView.findViewById(R.id.customer_leader);
        customer_age = itemView.findViewById(R.id.customer_age);
        customer_passport = itemView.findViewById(R.id.customer_passport);

        // The watchers are added once here, not in bind, so a recycled row does not stack them.
        // They always write into the customer bound last.
        customer_name.addTextChangedListener(new SimpleWatcher() {
            @Override
            void onChanged(String value) {
                currentCustomer.setName(value);
            }
        });
        customer_age.addTextChangedListener(new SimpleWatcher() {
            @Override
            void onChanged(String value) {
                // Empty or non-numeric text clears the age.
                Integer age = null;
                try {
                    // "12" stores 12. Text that does not parse, including a number above
                    // Integer.MAX_VALUE, stores null through the catch.
                    if (!TextUtils.isEmpty(value)) age = Integer.valueOf(value);
                } catch (NumberFormatException ignored) {
                }
                currentCustomer.setAge(age);
            }
        });
        customer_passport.addTextChangedListener(new SimpleWatcher() {
            @Override
            void onChanged(String value) {
                currentCustomer.setPasaportNo(value);
            }
        });

        customer_title.setOnClickListener(this::onTitle);
    }

    @Override
    public void bind(mdlTicketCustomer model) {
        currentCustomer = model;

        // Each setText fires afterTextChanged synchronously, so the flag must be raised before
        // these calls and lowered after them.
        isBinding = true;
        customer_title.setText(model.getTitle());
        customer_name.setText(model.getName());
        customer_age.setText(model.getAge() == null ? "" : String.valueOf(model.getAge()));
        customer_passport.setText(model.getPasaportNo());
        isBinding = false;

        customer_leader.setVisibility(model.isLeader() ? View.VISIBLE : View.GONE);
    }

    public void setCustomerListener(TicketCustomerAdapter.TicketCustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    private void onTitle(View v) {
        // The activity is needed for the dialog; the adapter passes it when the holder is made.
        if (getActivity() == null || currentCustomer == null) return;

        // position indexes the four-entry array, so the dialog must offer exactly these titles in
        // this order; a position above 3 throws.
        UtilsSelector.titleDialog(getActivity(), true, (dialog, position) -> {
            // Same order as the title dialog of TicketEditActivity.
            String title = new String[]{"Mr", "Mrs", "Chd", "Inf"}[position];
            // The label is set directly because it has no watcher; the model and the listener are
            // then updated by hand.
            customer_title.setText(title);
            currentCustomer.setTitle(title);
            notifyCustomerListener();
            dialog.dismiss();
        });
    }

    /**
     * Passes the whole customer, not only the field that changed.
     */
    private void notifyCustomerListener() {
        if (customerListener != null && currentCustomer != null) {
            customerListener.onCustomerChanged(currentCustomer);
        }
    }

    private abstract class SimpleWatcher implements TextWatcher {

        abstract void onChanged(String value);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits made before the first bind or during bind are neither stored nor reported.
            if (isBinding || currentCustomer == null) return;
            onChanged(s.toString());
            notifyCustomerListener();
        }
    }
}
