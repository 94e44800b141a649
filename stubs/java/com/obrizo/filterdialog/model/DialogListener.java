/*
 * Local stand-in for the "filterdialog" library (com.obrizo.filterdialog, not served by any
 * registry), written for this project from the app's callers: the callback FilterDialog.show()
 * takes. Callers cast their lambdas to Single (one pick) or Multiple (several picks).
 */
package com.obrizo.filterdialog.model;

import java.util.List;

public interface DialogListener {

    /** One item was picked. */
    interface Single extends DialogListener {
        void onSelect(FilterItem item);
    }

    /** The select button was pressed with the checked items. */
    interface Multiple extends DialogListener {
        void onSelect(List<FilterItem> items);
    }
}
