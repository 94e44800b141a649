/*
 * A statistics request that stores the chosen StatisticsType as its int id in Typ. The value is
 * set once in the constructor, and a null argument throws a NullPointerException.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * İstatistik istek modeli
 *
 */
public class mdlStatisticsRequest extends mdlBaseRequest {
    private int Typ;

    public mdlStatisticsRequest(StatisticsType typ) {
        Typ = typ.id();
    }
}
