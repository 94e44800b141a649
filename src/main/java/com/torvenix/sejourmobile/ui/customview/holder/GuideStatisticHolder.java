/*
 * Shows one guide's sales summary row: passenger counts by age band, cancellations, assigned and
 * sold passengers, and a sold percentage. A repeating timer drives notifyLap, which steps through
 * the model's total and per-person amount lists, showing one pair at a time and wrapping back to
 * the first. The timer is created by the first bind or when the row is attached to a window, and
 * it is torn down when the row is detached. Each lap also hands the row to an optional view
 * listener's isViewOnScreen.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.StopWatchCallback;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportSummary;
import com.torvenix.sejourmobile.core.helper.StopWatch;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.adapter.GuideStatisticAdapter;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.util.Calendar;
import java.util.Timer;

public class GuideStatisticHolder extends BaseHolder<mdlSaleReportSummary>
        implements StopWatchCallback {

    @BindView(R.id.guide_txt)
    TextView guide_txt;

    @BindView(R.id.adl_total)
    TextView adl_total;

    @BindView(R.id.chd_total)
    TextView chd_total;

    @BindView(R.id.inf_total)
    TextView inf_total;

    @BindView(R.id.adl_total_cancel)
    TextView adl_total_cancel;

    @BindView(R.id.chd_total_cancel)
    TextView chd_total_cancel;

    @BindView(R.id.inf_total_cancel)
    TextView inf_total_cancel;

    @BindView(R.id.price_total)
    TextView price_total;

    @BindView(R.id.pp_price)
    TextView pp_price;

    @BindView(R.id.as_pax)
    TextView as_pax;

    @BindView(R.id.sold_pax)
    TextView sold_pax;

    @BindView(R.id.sold_perc)
    TextView sold_perc;

    /**
     * Timer task whose laps call notifyLap; it is null whenever no timer is running, which is what
     * startStopWatch tests.
     */
    private StopWatch stopWatch;
    /**
     * Runs the stopwatch task; it is cancelled and dropped together with it.
     */
    private Timer stopWatchTriger;

    private GuideStatisticAdapter.ViewListener viewListener;


    /**
     * Index in the amount lists of the pair shown next; reset to 0 on bind.
     */
    private int subTotalIndex = 0;

    /**
     * Model read on every lap; bind replaces it while the timer keeps running.
     */
    private mdlSaleReportSummary coreModel;

    public GuideStatisticHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // The timer runs while the row is in a window: it stops when the row leaves it (scrolled
        // away, or the dialog closed) and starts again when the row comes back.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startStopWatch();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopStopWatch();
            }
        });
    }

    @Override
    public void bind(mdlSaleReportSummary model) {

        coreModel = model;
        subTotalIndex = 0;

        guide_txt.setText(model.guide);
        adl_total.setText(String.valueOf(model.adult));
        chd_total.setText(String.valueOf(model.child));
        inf_total.setText(String.valueOf(model.inf));
        adl_total_cancel.setText(String.valueOf(model.adult_cancel));
        chd_total_cancel.setText(String.valueOf(model.child_cancel));
        inf_total_cancel.setText(String.valueOf(model.inf_cancel));
        as_pax.setText(String.valueOf(model.assigned_pax));
        sold_pax.setText(String.valueOf(model.sold_pax));
        double perc;
        try {
            // Sold share of assigned passengers; any exception in the calculation shows 0.
            perc = model.getTotPax() / model.assigned_pax * 100;
        } catch (Exception e) {
            perc = 0;
        }
        sold_perc.setText(UtilsString.decimalToStr(perc));

        // Does nothing if a stopwatch already exists, so a rebind keeps the running timer and only
        // coreModel changes, its amounts shown again from the first.
        startStopWatch();

    }

    private void stopStopWatch() {

        // Clearing both fields lets the next start build a fresh Timer, since a cancelled Timer
        // cannot schedule again.
        if (stopWatchTriger != null) {
            stopWatchTriger.cancel();
            stopWatch = null;
            stopWatchTriger = null;
        }
    }


    private void startStopWatch() {
        if (stopWatch == null) {
            stopWatchTriger = new Timer();

            stopWatch = new StopWatch(this);
            stopWatch.setLapTime(3);


            // The first run comes after 1 ms, then one every 500 ms on the Timer's own thread.
            stopWatchTriger.schedule(stopWatch, 1, 500);
        }
    }

    @Override
    public void notifyLap(Calendar currentTime) {

        if ( viewListener != null ) {
            viewListener.isViewOnScreen(itemView);
        }


        // Returns when there is no list or the index is past its end.
        if ( coreModel.getAmountList() == null || subTotalIndex > coreModel.getAmountList().size() -1) {
            return;
        }

        try {
            // A null entry leaves the view's previous text; the per-person list is read at the
            // same index, and any exception from either list is ignored.
            if ( coreModel.getAmountList().get(subTotalIndex) != null ) {
                price_total.setText(coreModel.getAmountList().get(subTotalIndex));
            }

            if ( coreModel.getAmountPPList().get(subTotalIndex) != null ) {
                pp_price.setText(coreModel.getAmountPPList().get(subTotalIndex));
            }

        } catch (Exception e) {

        }



        // Example: with three amounts the index runs 0, 1, 2 and then wraps to 0.
        subTotalIndex += 1;

        if (subTotalIndex == coreModel.getAmountList().size()) {
            subTotalIndex = 0;
        }

    }

    /**
     * Optional; when set, every lap hands it the row view.
     */
    public void setViewListener(GuideStatisticAdapter.ViewListener viewListener) {
        this.viewListener = viewListener;
    }


}
