/*
 * Declares the ticket preview and ticket report operations. They read stored previews and reports,
 * turn a failed preview into a report, fetch report tickets from the server as an RxJava Single,
 * and read the ticket logo setting.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;

public interface TicketPreviewRepository extends Repository {
    List<mdlTicketPreview> getAllPreviews();

    mdlTicketReport saveTicketError(mdlTicketPreview ticketPreview);

    Single<mdlTicketReport.Response> GetReportTicket(String token, @Body mdlSaleReportRequest request);

    List<mdlTicketReport> getTicketReportList();

    String getMobBiletLogo();
}
