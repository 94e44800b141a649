/*
 * The request body for the sales report. It adds one mdlReportTable of filters, built through its
 * Builder, to what mdlBaseRequest carries.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Satış Raporu istek model
 *
 */
public class mdlSaleReportRequest extends mdlBaseRequest {
    private mdlReportTable ReportTable;

    public mdlReportTable getReportTable() {
        return ReportTable;
    }

    public void setReportTable(mdlReportTable reportTable) {
        this.ReportTable = reportTable;
    }
}
