/*
 * Collects totals over sales-report rows. Callers write the public counters and the two
 * currency-keyed maps directly. The two getters then turn the maps into display strings on their
 * first call and cache the result. Later changes to the maps therefore do not show up in lists
 * that were already built.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class mdlSaleReportSummary {


    public int adult, adult_cancel;
    public int child, child_cancel;
    public int inf, inf_cancel;
    public int assigned_pax;
    public int sold_pax;

    public double tot_price;
    public String guide;

    /**
     * TreeMap keeps its keys sorted, so both built lists come out in currency-key order.
     */
    public TreeMap<String, Integer> paxMatchCur = new TreeMap<>();// <doviz,pax sayisi>
    public TreeMap<String, Double> totalAmounts = new TreeMap<>();// <doviz,tutari>

    private List<String> amountList;// ezilen paralar string olusturulmus
    private List<String> amountPPList;//pax dagilim string listesi

    public int getTotPax() {
        return adult + child + inf;
    }


    /**
     * Each non-empty key becomes the formatted total, a space and the key, so {"EUR": 150.0} gives
     * one entry ending in " EUR". An empty key is skipped.
     */
    public List<String> getAmountList() {
        if (amountList == null) {
            amountList = new ArrayList<>();
            for (String key : totalAmounts.keySet()) {
                if (!key.isEmpty())
                    amountList.add(UtilsString.decimalToStr(totalAmounts.get(key)) + " " + key);
            }
        }
        return amountList;
    }


    /**
     * Divides each currency's total by the pax count under the same key; a total of 150.0 over 3
     * pax formats 50.0. A count of 0 gives a floating-point Infinity, not an exception. A key
     * missing from paxMatchCur makes the unboxing throw. The catch then stops the loop, and the
     * partial list stays cached.
     */
    public List<String> getAmountPPList() {
        if (amountPPList == null) {
            amountPPList = new ArrayList<>();
            try {
                for (String key : totalAmounts.keySet()) {
                    if (!key.isEmpty()) {
                        if (!(totalAmounts.get(key) == null)) {
                            int paxCount = paxMatchCur.get(key);
                            double amount = totalAmounts.get(key);
                            amountPPList.add(UtilsString.decimalToStr(amount / paxCount) + " " + key);
                        }
                    }
                }
            } catch (Exception ex) {
                // hatada o ana kadar olusan liste doner
            }
        }
        return amountPPList;
    }

}
