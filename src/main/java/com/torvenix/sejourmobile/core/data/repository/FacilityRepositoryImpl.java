/*
 * Implements the facility contract by handing both promotion requests straight to the REST service
 * held by BaseRepository. The three local lookups are answered with ActiveAndroid single-row
 * selects. Nothing is cached here; each call builds a fresh query or request.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlFacility;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityRequest;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

public class FacilityRepositoryImpl extends BaseRepository implements FacilityRepository {

    public FacilityRepositoryImpl(RestApiService apiService) {
        super(apiService);
    }

    @Override
    public void cancalAllQueue() {
        // Cancellation is handed to the inherited cancelAll.
        cancelAll();
    }

    @Override
    public Single<mdlFacility.Response> GetTourPromo(String authToken, mdlFacilityRequest body) {
        return getRestApiService().GetTourPromo(authToken, body);
    }

    @Override
    public Single<mdlFacilityPicture.Response> GetTourPromoImage(String authToken, mdlBaseRequest body) {
        return getRestApiService().GetTourPromoImage(authToken, body);
    }

    @Override
    public mdlMobileParams getMobileParams() {
        // Reads the first mdlMobileParams row; executeSingle yields null when the table is empty,
        // so callers must check the result.
        return new Select().from(mdlMobileParams.class).executeSingle();
    }

    @Override
    public mdlTourDefImage getTourImage(int recId) {
        // The filter is built by appending the number as text, e.g. recId 42 gives RecID=42; null
        // comes back when no row matches.
        return new Select().from(mdlTourDefImage.class).where("RecID=" + String.valueOf(recId)).executeSingle();
    }

    @Override
    public mdlTourDefImage getTourImage(String kodu) {
        // Kodu is a text column, so the code is passed through UtilsString.QuotedStr before being
        // appended to the where clause; null comes back when nothing matches.
        return new Select().from(mdlTourDefImage.class).where("Kodu=" + UtilsString.QuotedStr(kodu)).executeSingle();
    }
}
