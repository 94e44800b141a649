/*
 * Persists one dashboard entry as an ActiveAndroid row in table DashboardMdl, keyed by _id,
 * holding a status, an order number and a DashboardType; the typed item list travels with the
 * object in memory only, since it has no column.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.List;

@Table(name = "DashboardMdl", id = "_id")
public class mdlDashboard<T> extends Model {

    /**
     * Starts at 1, so a new entry carries that status until setStatus changes it.
     */
    @Column(name = "Status") private int Status = 1;
    @Column(name = "OrderNum") private int OrderNum;
    @Column(name = "DType") private DashboardType DType;

    /**
     * Not a column, so it is not saved and comes back null on reload; getItemList then creates an
     * empty list and keeps it.
     */
    private List<T> itemList;

    public DashboardType getDType() {
        return DType;
    }

    public void setDType(DashboardType dType) {
        DType = dType;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public List<T> getItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public enum DashboardType {
        Announcement,
        DailySale,
        AllSale
    }

}
