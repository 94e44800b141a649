/*
 * Local stand-in for the "filterdialog" library (com.obrizo.filterdialog, not served by any
 * registry), written for this project from the app's callers (NewTourActivity, SaleReportActivity,
 * TicketActivity, TicketEditActivity, TourSaleActivity): a searchable pick-list dialog over an
 * Activity. It is an android.app.AlertDialog built in code (no layout resources): a header with
 * the title and a close button, a search box, the list, and for multiple choice a select button.
 * Items are the caller's objects; their code and name are read by reflection from the private
 * fields the caller names (superclasses included). A list of Strings uses the string as both.
 */
package com.obrizo.filterdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrizo.filterdialog.model.DialogListener;
import com.obrizo.filterdialog.model.FilterItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FilterDialog {

    private static final String TAG = "FilterDialog";

    private Activity activity;
    private String toolbarTitle = "";
    private String searchBoxHint = "";
    private String selectButtonText = "Select";
    private int selectableCount = Integer.MAX_VALUE;
    private boolean backPressedEnabled = true;
    private View.OnClickListener onCloseListener;
    private List<?> source = Collections.emptyList();

    private AlertDialog dialog;
    private final List<FilterItem> allItems = new ArrayList<>();
    private final List<FilterItem> shownItems = new ArrayList<>();
    private final Set<FilterItem> checkedItems = new LinkedHashSet<>();

    public FilterDialog(Activity activity) {
        this.activity = activity;
    }

    public void setToolbarTitle(String title) {
        this.toolbarTitle = title == null ? "" : title;
    }

    public void setSearchBoxHint(String hint) {
        this.searchBoxHint = hint == null ? "" : hint;
    }

    public void setList(List<?> list) {
        this.source = list == null ? Collections.emptyList() : list;
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        this.onCloseListener = listener;
    }

    /** false: the back key (and a touch outside) does not close the dialog. */
    public void backPressedEnabled(boolean enabled) {
        this.backPressedEnabled = enabled;
    }

    /** Upper bound of checked items in multiple choice. */
    public void setSelectableCount(int count) {
        this.selectableCount = count <= 0 ? Integer.MAX_VALUE : count;
    }

    public void setSelectButtonText(String text) {
        if (text != null) this.selectButtonText = text;
    }

    /** For a list of plain values (Strings): the code and the name are the value itself. */
    public void show(DialogListener listener) {
        show(null, null, listener);
    }

    /**
     * Lists the items; codeField / nameField are the field names holding each item's code and
     * name. A DialogListener.Single is told the first picked item, a DialogListener.Multiple the
     * checked items when the select button is pressed.
     */
    public void show(String codeField, String nameField, DialogListener listener) {
        if (activity == null) return;
        allItems.clear();
        checkedItems.clear();
        for (Object o : source) {
            allItems.add(toItem(o, codeField, nameField));
        }
        shownItems.clear();
        shownItems.addAll(allItems);

        final boolean multiple = listener instanceof DialogListener.Multiple;
        int pad = dp(12);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(activity);
        title.setText(toolbarTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        final Button close = new Button(activity);
        close.setText("\u2715");
        header.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header);

        EditText search = new EditText(activity);
        search.setHint(searchBoxHint);
        search.setSingleLine(true);
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ListView listView = new ListView(activity);
        final ArrayAdapter<FilterItem> adapter = new ArrayAdapter<>(activity,
                multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_1,
                shownItems);
        listView.setAdapter(adapter);
        listView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= shownItems.size()) return;
                FilterItem item = shownItems.get(position);
                if (!multiple) {
                    if (listener instanceof DialogListener.Single) {
                        ((DialogListener.Single) listener).onSelect(item);
                    }
                    return;
                }
                if (checkedItems.contains(item)) {
                    checkedItems.remove(item);
                } else if (checkedItems.size() < selectableCount) {
                    checkedItems.add(item);
                }
                listView.setItemChecked(position, checkedItems.contains(item));
            }
        });

        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                applyFilter(s == null ? "" : s.toString());
                adapter.notifyDataSetChanged();
                if (multiple) {
                    listView.clearChoices();
                    for (int i = 0; i < shownItems.size(); i++) {
                        listView.setItemChecked(i, checkedItems.contains(shownItems.get(i)));
                    }
                }
            }
        });

        if (multiple) {
            Button select = new Button(activity);
            select.setText(selectButtonText);
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DialogListener.Multiple) listener).onSelect(new ArrayList<>(checkedItems));
                }
            });
            root.addView(select, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        dialog = new AlertDialog.Builder(activity).setView(root).create();
        dialog.setCancelable(backPressedEnabled);
        dialog.setCanceledOnTouchOutside(backPressedEnabled);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onCloseListener != null) onCloseListener.onClick(close);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                if (onCloseListener != null) onCloseListener.onClick(v);
            }
        });
        dialog.show();
    }

    /** Closes the dialog and drops the references it holds. */
    public void dispose() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        allItems.clear();
        shownItems.clear();
        checkedItems.clear();
    }

    private void applyFilter(String text) {
        String needle = text.trim().toLowerCase(Locale.getDefault());
        shownItems.clear();
        for (FilterItem item : allItems) {
            if (needle.isEmpty()
                    || item.getName().toLowerCase(Locale.getDefault()).contains(needle)
                    || item.getCode().toLowerCase(Locale.getDefault()).contains(needle)) {
                shownItems.add(item);
            }
        }
    }

    private static FilterItem toItem(Object o, String codeField, String nameField) {
        if (o == null) return new FilterItem("", "");
        if (o instanceof CharSequence || codeField == null || nameField == null) {
            String value = String.valueOf(o);
            return new FilterItem(value, value);
        }
        return new FilterItem(readField(o, codeField), readField(o, nameField));
    }

    private static String readField(Object o, String fieldName) {
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object value = f.get(o);
                return value == null ? "" : String.valueOf(value);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                break;
            }
        }
        Log.w(TAG, "No field '" + fieldName + "' in " + o.getClass().getName() + "; using toString()");
        return String.valueOf(o);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
