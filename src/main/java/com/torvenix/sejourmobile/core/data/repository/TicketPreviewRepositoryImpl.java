/*
 * Implements the ticket preview contract with ActiveAndroid queries on the local database and one
 * Retrofit call through the RestApiService held by BaseRepository. Previews saved by
 * TicketRepositoryImpl.saveTicketPreviewItem are read back with getAllPreviews. Each one can then
 * be mapped into a report object through saveTicketError.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;

import io.reactivex.Single;

import java.util.List;

public class TicketPreviewRepositoryImpl extends BaseRepository implements TicketPreviewRepository {
    public TicketPreviewRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        this.cancelAll();
    }

    @Override
    public List<mdlTicketPreview> getAllPreviews() {
        return new Select().all().from(mdlTicketPreview.class).execute();
    }

    @Override
    public mdlTicketReport saveTicketError(mdlTicketPreview ticketPreview) {
        mdlTicketReport ticketReport = new mdlTicketReport();
        ticketReport.setErrorMsg(ticketPreview.getErrorMsg());
        ticketReport.setTourDate(ticketPreview.getDate());
        ticketReport.setRegion(ticketPreview.getRegion());
        // The serial and number are joined with one space. An empty serial becomes "", and a
        // number that is empty or "0" is dropped. Serial "A" with number "12" gives "A 12", and an
        // empty serial with number "0" gives " ".
        String ticketNumber = (TextUtils.isEmpty(ticketPreview.getSerial()) ? "" : ticketPreview.getSerial()) + " ";
        ticketNumber += (TextUtils.isEmpty(ticketPreview.getNumber()) || ticketPreview.getNumber().equals("0")) ? "" : ticketPreview.getNumber();
        ticketReport.setTicketNumber(ticketNumber);
        return ticketReport;
    }

    @Override
    public Single<mdlTicketReport.Response> GetReportTicket(String apiKey, mdlSaleReportRequest request) {
        return getRestApiService().GetReportTicket(apiKey, request);
    }

    @Override
    public List<mdlTicketReport> getTicketReportList() {
        return new Select().from(mdlTicketReport.class).execute();
    }

    @Override
    public String getMobBiletLogo() {
        // Reads the logo from whichever mdlSejourParam row executeSingle returns first; none is
        // synced yet when the table is empty.
        mdlSejourParam sejourParam = new Select().from(mdlSejourParam.class).executeSingle();
        return sejourParam == null ? "" : sejourParam.getMobBiletLogo();
    }
}
