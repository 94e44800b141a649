/*
 * Binds one tour extra row: a selection checkbox, the supplier and extra name, and three editable
 * passenger counts. bind fills the views from the item and asks the holder's listener whether the
 * row is selected. It mutes the checkbox callback while setting that state so rebinding reports no
 * click. Edits to the adult, child and infant boxes are parsed and checked against the matching
 * count on the ticket given through setTicket. An accepted value is written to the bound extra,
 * and each edit is reported to the listener given through setTourExtraListener.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.ui.adapter.TourExtraAdapter;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class TourExtraHolder extends BaseHolder<mdlTourExtra> {
    /**
     * Toggled by a click anywhere on the row; each change, including that toggle, runs the
     * checked-change callback set in bind, which reports the row's position.
     */
    public CheckBox selectedButton;

    TextView tourExtra_supplier;
    TextView tourExtra_extra;
    EditText tourExtra_adult;
    EditText tourExtra_child;
    EditText tourExtra_infant;

    /**
     * Replaced on every bind; the watchers attached on the first bind read this field, so they
     * write to whichever extra the row shows now.
     */
    private mdlTourExtra currentExtra;

    /**
     * Read on every edit as the upper bound for each count, so it has to be set before the user
     * can type.
     */
    private mdlTicket ticket;

    private TourExtraAdapter.TourExtraListener tourExtraListener;

    private boolean watchersAdded = false;

    public TourExtraHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        // Row clicks only flip the checkbox, so selection is always reported through the single
        // callback set in bind.
        itemView.setOnClickListener(v -> selectedButton.setChecked(!selectedButton.isChecked()));
    }

    @Override
    public void bind(mdlTourExtra item) {
        currentExtra = item;
        // Cleared first so that setting the checked state from isSelected does not fire the
        // callback left from the previous bind and report a click during rebinding.
        selectedButton.setOnCheckedChangeListener(null);
        if (getListener() != null) {
            selectedButton.setChecked(getListener().isSelected(item));
        }
        selectedButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.i(TAG, "Row clicked!");
            if (getListener() != null) {
                // The position is read when the box changes, not when it was bound, so a reused
                // holder reports its current layout position.
                getListener().onClickListener(selectedButton, getLayoutPosition());
            }
        });

        tourExtra_supplier.setText(currentExtra.getSupplier());
        tourExtra_extra.setText(currentExtra.getExtraName());
        // Once the watchers exist, each of these setText calls triggers them, so a rebind passes
        // the shown values through the same bounds check and notifies the listener.
        tourExtra_adult.setText(String.valueOf(currentExtra.getAdult()));
        tourExtra_child.setText(String.valueOf(currentExtra.getChild()));
        tourExtra_infant.setText(String.valueOf(currentExtra.getInfant()));

        // The watchers read the bound extra from the fields, so one set per holder serves every
        // rebind; adding them again would stack them.
        if (watchersAdded) return;
        watchersAdded = true;

        tourExtra_adult.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer intValue = 0;

                try {
                    intValue = Integer.parseInt(tourExtra_adult.getEditableText().toString());
                } catch (NumberFormatException exc) {}

                // Only a value from 1 up to the ticket's adult count is stored. With 3 adults on
                // the ticket, 1, 2 and 3 are kept but 4 is not. Empty or non-numeric text
                // parses to 0 and leaves the model unchanged. The listener is notified in every
                // case, and setTicket must have been called first.
                if (intValue > 0 && intValue <= ticket.getAdult())
                    currentExtra.setAdult(intValue);

                notifyTourExtraListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tourExtra_child.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer intValue = 0;

                try {
                    intValue = Integer.parseInt(tourExtra_child.getEditableText().toString());
                } catch (NumberFormatException exc) {}

                // Same rule as for adults, bounded by the ticket's child count.
                if (intValue > 0 && intValue <= ticket.getChild())
                    currentExtra.setChild(intValue);

                notifyTourExtraListener();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tourExtra_infant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer intValue = 0;

                try {
                    intValue = Integer.parseInt(tourExtra_infant.getEditableText().toString());
                } catch (NumberFormatException exc) {}

                // Infants are bounded by the ticket's getBaby count.
                if (intValue > 0 && intValue <= ticket.getBaby())
                    currentExtra.setInfant(intValue);

                notifyTourExtraListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the whole bound extra rather than the one changed count, so the receiver sees all
     * three values together.
     */
    private void notifyTourExtraListener() {
        if (tourExtraListener != null) {
            tourExtraListener.onTourExtraChanged(currentExtra);
        }
    }

    public void setTourExtraListener(TourExtraAdapter.TourExtraListener tourExtraListener) {
        this.tourExtraListener = tourExtraListener;
    }

    public void setTicket(mdlTicket ticket) {
        this.ticket = ticket;
    }
}
