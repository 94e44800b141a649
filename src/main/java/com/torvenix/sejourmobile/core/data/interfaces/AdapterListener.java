/*
 * Callback for list item clicks that reports the clicked view and its adapter position.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import android.view.View;

public interface AdapterListener {
    void onItemClick(View view, int itemPosition);
}
