/*
 * Shows one row of a customer list grouped under hotel headers. Header rows show the hotel name on
 * the background colour. Customer rows show the getUnvan and getAdi values with an age suffix,
 * over the getTurop and voucher values, and carry either a radio button or an image depending on
 * the list mode. Two caller-set flags choose the mode: birthday lists show the image and an age
 * from the birth date, and in-house lists show neither control. Clicks on the row or the button go
 * to the holder's listener with the layout position.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InhouseHolder extends BaseHolder<mdlInHouseCustomer> implements View.OnClickListener {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.select)
    RadioButton select;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.hotel)
    TextView hotel;

    /**
     * Last bound model, returned by getModel so callers can tell which customer the holder shows.
     */
    private mdlInHouseCustomer model;

    /**
     * Mode flags read during bind, so they must be set before it.
     */
    private boolean isBirthDayList;

    private boolean isinHouseList;


    public InhouseHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
        isBirthDayList = false;
        isinHouseList = false;
    }

    @SuppressLint("ResourceType")
    @Override
    public void bind(mdlInHouseCustomer model) {

        this.model = model;

        // Both controls start hidden on each bind, so a reused row does not keep the last row's
        // control.
        select.setVisibility(View.GONE);
        image.setVisibility(View.GONE);

        if ( model.isHeader ) {

            hotel.setVisibility(View.GONE);

            name.setText(model.getOtelAdi());

            itemView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.colorBackground));


            // The header's radio button stays hidden but still takes the selection state.
            if ( getListener() != null )
                select.setChecked(getListener().isSelected(model));


            itemView.setOnClickListener(this);
            select.setOnClickListener(this);
        }
        else {
            // Resolves the theme's selectable background so customer rows show touch feedback,
            // unlike the flat colour of headers.
            TypedValue outValue = new TypedValue();

            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            itemView.setBackgroundResource(outValue.resourceId);

            if ( !isBirthDayList ) {
                select.setVisibility(View.VISIBLE);
            }
            else {
                image.setVisibility(View.VISIBLE);
            }


            hotel.setVisibility(View.VISIBLE);

            // Cleared first, so without a listener the button reads unchecked.
            select.setChecked(false);

            name.setText(model.getUnvan() + " " + model.getAdi() + getAge());

            hotel.setText(model.getTurop() + " - " + model.getVoucher());
            // In-house mode overrides the visibility chosen above: neither control shows.
            if (isinHouseList) {
                select.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
            }

            hotel.setVisibility(View.VISIBLE);

            if ( getListener() != null )
                select.setChecked(getListener().isSelected(model));


            itemView.setOnClickListener(this);
            select.setOnClickListener(this);
        }

    }

    public mdlInHouseCustomer getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "Row clicked!");

        if (getListener() != null)
            getListener().onClickListener(v, getLayoutPosition());
    }

    public void setBirthDayList(boolean birthDayList) {
        isBirthDayList = birthDayList;
    }

    public void setInHouseList(boolean inHouseList) {
        isinHouseList = inHouseList;
    }

    private String getAge() {
        if ( !isBirthDayList ) {
            StringBuilder stringBuilder = new StringBuilder();
            // An age is shown only when it is known and positive: 34 appends "(34)" with no space
            // before it, while 0 or null appends nothing.
            if(model.getYasi() != null && model.getYasi() > 0) {
                stringBuilder.append("(");
                stringBuilder.append(String.valueOf(model.getYasi()));
                stringBuilder.append(")");
            }
            return stringBuilder.toString();
        }
        else {

           // In birthday mode the birth date is expected as yyyy-MM-dd'T'HH:mm:ss; it is
           // reformatted, then parsed, and an empty or unparseable value gives an empty suffix.
           if ( TextUtils.isEmpty(model.getDogTarihi())) {
               return "";
           }

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                date = sdf.parse(UtilsDate.changeStrDatePattern(model.getDogTarihi(),"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date == null)  {
                return "";
            }


            Calendar dob = Calendar.getInstance();
            Calendar today = Calendar.getInstance();

            dob.setTime(date);

            // Only the calendar years are compared, so the month and day of birth do not change
            // the result.
            int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
            return " (" + String.valueOf(age) + ")";
        }
    }

}
