/*
 * Statistics kinds with fixed integer ids 0 to 2. fromId scans values() in order and returns null
 * for any other id, so fromId(3) is null.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum StatisticsType {
    Announcement(0), AllSale(1), DailySale(2);
    private int value;

    StatisticsType(int value) {
        this.value = value;
    }

    public int id() {
        return value;
    }

    public static StatisticsType fromId(int id) {
        for (StatisticsType statisticsType : StatisticsType.values()) {
            if (statisticsType.value == id) {
                return statisticsType;
            }
        }
        return null;
    }
}
