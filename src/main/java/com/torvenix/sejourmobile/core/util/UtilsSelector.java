/*
 * Shows pickers and choice dialogs: date and time pickers seeded from existing text, and
 * single-choice lists for currencies, titles and payment types that hand the tapped row to a
 * listener or callback. The date picker writes the chosen date back into its TextView as
 * day/month/year unless a custom listener is passed. Both payment dialogs build their rows from a
 * map of payment methods and turn a tapped row into a PaymentType by ordinal.
 */
package com.torvenix.sejourmobile.core.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.PaymentCallbak;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.printer.PrinterDefault;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UtilsSelector {

    public static void datePicker(Activity context, TextView text, boolean minDate) {
        // Without a listener the chosen date is written back into text.
        datePicker(context, text, minDate, null);
    }

    public static void datePicker(Activity context, TextView text, boolean minDate, DatePickerDialog.OnDateSetListener listener) {
        // The whole dialog is built on the UI thread, so callers on background threads can use
        // this method.
        context.runOnUiThread(() -> {
            String date;
            // An empty field starts the picker on today's date in the same format that is parsed
            // below.
            if (text.getText().toString().trim().isEmpty()) {
                date = UtilsDate.getDate("dd/MM/yyyy");
            } else {
                date = text.getText().toString().trim();
            }
            // The text must be laid out as dd/MM/yyyy: day at characters 0-1, month at 3-4, year
            // at 6-9; any other layout throws while parsing.
            int year = Integer.valueOf(date.substring(6, 10));
            int month = Integer.valueOf(date.substring(3, 5));
            int day = Integer.valueOf(date.substring(0, 2));
            // DatePickerDialog months are zero-based, hence month - 1 going in and monthT + 1
            // coming out.
            DatePickerDialog startDatePicker = new DatePickerDialog(context,
                    R.style.AppTheme_Dialog_Alert,
                    listener == null ? ((datePicker, yearT, monthT, dayT) -> {
                        // Each part goes through addZeroIfSingle and is joined day/month/year, the
                        // order parsed above.
                        String yearS = UtilsDate.addZeroIfSingle(String.valueOf(yearT));
                        String monthS = UtilsDate.addZeroIfSingle(String.valueOf((monthT + 1)));
                        String dayTS = UtilsDate.addZeroIfSingle(String.valueOf((dayT)));
                        context.runOnUiThread(() -> text.setText(dayTS + "/" + monthS + "/" + yearS));
                    }) : listener, year, month - 1, day);
            if (minDate) {
                // The minimum is now minus one second, which blocks past days while keeping today
                // selectable.
                startDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            }
            startDatePicker.show();
        });
    }

    /**
     * Labels follow the list order, so the position passed to onClickListener is an index into
     * currencies; nothing is preselected and the dialog cannot be cancelled.
     */
    public static void currenyDialog(Activity context, List<mdlCurrency> currencies, DialogInterface.OnClickListener onClickListener) {
        List<String> currencyList = new ArrayList<String>();
        for (mdlCurrency currency : currencies) {
            currencyList.add(currency.getText());
        }
        UtilsDialog.createAlertDialog(context)
                .setTitle(R.string.titles_currdef_choise)
                .setSingleChoiceItems(currencyList.toArray(new String[currencyList.size()]), -1, onClickListener)
                .setCancelable(false)
                .show();
    }

    public static void openTimePicker(Activity activity, String time, TimePickerDialog.OnTimeSetListener listener) {
        openTimePicker(activity, time, 0, listener);
    }

    /**
     * time must start as HH:mm, hour at characters 0-1 and minute at 3-4; null or empty starts at
     * 00:00, a theme of 0 uses MyDialogTheme, and the clock uses 24-hour mode.
     */
    public static void openTimePicker(Activity activity, String time, int theme, TimePickerDialog.OnTimeSetListener listener) {
        int hour;
        int minute;
        if (!TextUtils.isEmpty(time)) {
            hour = Integer.valueOf(time.substring(0, 2));
            minute = Integer.valueOf(time.substring(3, 5));
        } else {
            hour = 0;
            minute = 00;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, theme == 0 ? R.style.MyDialogTheme : theme, listener, hour, minute, true);
        timePickerDialog.setTitle(activity.getResources().getText(R.string.time));
        // The dialog is its own button listener, so the positive button still delivers the time to
        // listener and these calls only replace the labels.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getText(R.string.done), timePickerDialog);
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getResources().getText(R.string.cancel), timePickerDialog);
        timePickerDialog.show();
    }

    /**
     * cancel decides whether back or an outside tap can close the dialog; onClickListener receives
     * the tapped position.
     */
    public static void titleDialog(Activity context, boolean cancel, DialogInterface.OnClickListener onClickListener) {
        String[] options = new String[]{"", "", "", ""};
        UtilsDialog.createAlertDialog(context)
                .setTitle(R.string.titles_title_choise)
                .setSingleChoiceItems(options, -1, onClickListener)
                .setCancelable(cancel)
                .show();
    }

    /**
     * Uses a new PrinterDefault instead of the active printer; cashPayment is passed on to select
     * which methods are listed, and each map value picks a PaymentType by ordinal for the label.
     */
    public static void paymentTypeDialogSimple(Activity activity, boolean cashPayment, PaymentCallbak callbak) {
        PrinterDefault printerDefault = new PrinterDefault();
        Map<Integer, Integer> map = printerDefault.getPaymentMethods(cashPayment);
        List<String> displayList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            displayList.add(activity.getString(PaymentType.values()[entry.getValue()].getTextResource()));
        }
        UtilsDialog.createAlertDialog(activity)
                .setTitle(R.string.titles_dialog_paymenttype)
                .setSingleChoiceItems(displayList.toArray(new String[displayList.size()]), -1, (dialog, which) -> {
                    if (callbak != null) {
                        // The tapped position is looked up as a key in map: with keys 0 and 1
                        // holding values 2 and 0, tapping the second row selects
                        // PaymentType.values()[0].
                        Integer type = map.get(which);
                        callbak.onPaymentTypeSelected(PaymentType.values()[type]);
                    }
                    // The dialog closes after a tap whether or not a callback was given.
                    dialog.dismiss();
                })
                .show();
    }

    public static void paymentTypeDialog(Activity activity, boolean cashPayment, PaymentCallbak callbak) {
        // Without a printer provider nothing is shown; otherwise the active printer decides which
        // payment methods are offered.
        PrinterProvider printerProvider = SejourApplication.getInstance().getPrinterProvider();
        if (printerProvider == null) return;
        Map<Integer, Integer> map = printerProvider.activePrinter().getPaymentMethods(cashPayment);
        List<String> displayList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            displayList.add(activity.getString(PaymentType.values()[entry.getValue()].getTextResource()));
        }
        UtilsDialog.createAlertDialog(activity)
                .setTitle(R.string.titles_dialog_paymenttype)
                .setSingleChoiceItems(displayList.toArray(new String[displayList.size()]), -1, (dialog, which) -> {
                    if (callbak != null) {
                        Integer type = map.get(which);
                        callbak.onPaymentTypeSelected(PaymentType.values()[type]);
                    }
                    dialog.dismiss();
                })
                .show();
    }

}
