/*
 * Shows one announcement row: its message rendered as HTML and its receive time given as an age
 * measured from the device clock. The age is counted in whole days: day zero reads as hours and
 * minutes ago, day one as yesterday, and anything older as the plain dd/MM/yyyy date.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsHtml;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.util.Calendar;

public class AnnouncementHolder extends BaseHolder<mdlAnnouncement> {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.date)
    TextView date;


    public AnnouncementHolder(View view) {
        super(view);

        ButterKnife.bind(this,view);
    }

    @Override
    public void bind(mdlAnnouncement model) {

        // Milliseconds since the announcement was received; a receive date more than a day ahead
        // gives a negative day count, which matches no branch and leaves the date text empty.
        long diff = Calendar.getInstance().getTimeInMillis() - model.getReceiveDate().getTime();

        // Integer division truncates, so 47 hours (169,200,000 ms) counts as 1 day and shows
        // yesterday.
        long days = diff / (1000 * 60 * 60 * 24);
        String dateStr = "";


        if (days == 0) {
            // received today: show elapsed hours and minutes
            long hours = diff % (1000 * 60 * 60 * 24);
            // This is the remainder within the current hour. For example, a diff of 5,400,000 ms
            // (1 h 30 min) gives hours 1 and minutes 1,800,000, which becomes 30.
            long minutes = hours % (1000 * 60 * 60);
            // Whole hours; the hour part is only added when at least one has passed, so 20 minutes
            // reads as just the minutes and the ago word.
            hours = hours / (1000 * 60 * 60);

            if (hours > 0) {
                dateStr = UtilsString.addStr(dateStr, hours + " " + getContext().getString(R.string.item_listview_notification_hour), " ");
            }

            minutes = minutes / (1000 * 60);
            dateStr = UtilsString.addStr(dateStr, minutes + " " + getContext().getString(R.string.item_listview_notification_min), " ");

            dateStr = UtilsString.addStr(dateStr, getContext().getString(R.string.item_listview_notification_ago), " ");
        }
        else if (days == 1) {
            dateStr = getContext().getString(R.string.item_listview_notification_yesterday);
        }
        else if (days > 1) {
            dateStr = UtilsDate.getDateToStr(model.getReceiveDate(),"dd/MM/yyyy");
        }

        date.setText(dateStr);
        title.setText(UtilsHtml.textToHtml(model.getMessageNoti()));

    }


}
