/*
 * Installs a LinearLayoutManager on a RecyclerView in vertical or horizontal direction, with an
 * optional pager snap so a horizontal list rests on one item at a time.
 */
package com.torvenix.sejourmobile.core.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

public class UtilsRecyclerView {

    public static void prepareVerticalManRecycler(RecyclerView recyclerView) {
        // The false flag keeps normal order: the first item at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public static void prepareHorizontalManRecycler(RecyclerView recyclerView) {
        // The false flag keeps normal order: the first item at the left in a left-to-right layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Horizontal list that stops on one item at a time.
     */
    public static void preparSnapHorizontalManRecycler(RecyclerView recyclerView) {
        prepareHorizontalManRecycler(recyclerView);
        // A snap helper refuses a view that already has a fling listener.
        recyclerView.setOnFlingListener(null);
        // PagerSnapHelper centres one item after each fling or drag, so a row of full-width items
        // behaves like a pager.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }
}
