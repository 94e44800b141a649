/*
 * Groups four lists filled together by Gson from one response whose parts are named Table through
 * Table3: mdlFacilityPrice rows, mdlFacilityItem rows, the inner mdlFacilityImage rows and
 * mdlFacilityPriceListItem rows. Each getter replaces a null list with a new empty one and keeps
 * it, so callers can iterate without null checks even when the response lacked a part.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class mdlFacility {

    @Expose
    private List<mdlFacilityPrice>     Table;
    @Expose
    private List<mdlFacilityItem>      Table1;
    @Expose
    private List<mdlFacilityImage>     Table2;
    @Expose
    private List<mdlFacilityPriceListItem> Table3;

    public List<mdlFacilityPrice> getTable() {
        if (Table == null) {
            Table = new ArrayList<>();
        }
        return Table;
    }

    public void setTable(List<mdlFacilityPrice> table) {
        Table = table;
    }

    public List<mdlFacilityItem> getTable1() {
        if (Table1 == null) {
            Table1 = new ArrayList<>();
        }
        return Table1;
    }

    public void setTable1(List<mdlFacilityItem> table1) {
        Table1 = table1;
    }

    public List<mdlFacilityImage> getTable2() {
        if (Table2 == null) {
            Table2 = new ArrayList<>();
        }
        return Table2;
    }

    public void setTable2(List<mdlFacilityImage> table2) {
        Table2 = table2;
    }

    public List<mdlFacilityPriceListItem> getTable3() {
        if (Table3 == null) {
            Table3 = new ArrayList<>();
        }
        return Table3;
    }

    public void setTable3(List<mdlFacilityPriceListItem> table3) {
        Table3 = table3;
    }

    /**
     * Non-static inner class binding mdlResponseBaseMultiTable to this type, so each instance is
     * tied to an enclosing mdlFacility.
     */
    public class Response extends mdlResponseBaseMultiTable<mdlFacility> {

    }

    /**
     * Only the record id is kept for each image row.
     */
    public class mdlFacilityImage {

        @Expose
        private int RecId;

        /**
         * The getter is named RecID while the field is RecId; Gson maps the JSON key by the field
         * name, not by this method.
         */
        public int getRecID() {
            return RecId;
        }

        public void setRecID(int recId) {
            RecId = recId;
        }

    }

}
