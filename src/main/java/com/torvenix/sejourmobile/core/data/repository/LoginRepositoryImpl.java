/*
 * Implements login support on top of the REST service and ActiveAndroid. The system-parameters
 * table is treated as holding one row: createSystemParamsIfNon seeds it, and getSystemParams,
 * updateWebServiceUrl and clearLastUserCache read or change it. The seeding call has to run before
 * clearLastUserCache, which dereferences the row without a null check. Switching users wipes
 * locally synced tour, currency, announcement and hotel data.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlAuthenticationResponse;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlLoginRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.List;

public class LoginRepositoryImpl extends BaseRepository implements LoginRepository {

    public LoginRepositoryImpl(RestApiService apiService) {
        super(apiService);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }

    @Override
    public Single<mdlAuthenticationResponse> Login(mdlLoginRequest body) {
        return getRestApiService().Login(body);
    }

    @Override
    public void createSystemParamsIfNon() {
        // Defaults are seeded only when the table has no rows, so repeated calls leave existing
        // settings untouched. Text fields start empty, so the later getLastUser comparison works
        // on the seeded row.
        if (!new Select().all().from(mdlSystemParams.class).exists()) {
            mdlSystemParams systemParams = new mdlSystemParams();
            systemParams.setWebServiceURL("http://mobile.vendor.example/MobWs/");
            systemParams.setHotel("");
            systemParams.setLastLoginDate("");
            systemParams.setTurop("");
            systemParams.setLastUser("");
            systemParams.save();
        }
    }

    @Override
    public void updateWebServiceUrl(String url) {
        // Updates the URL on all rows of the table, which matches the one-row assumption.
        new Update(mdlSystemParams.class).set("WebServiceURL=" + UtilsString.QuotedStr(url)).execute();
    }

    @Override
    public void clearLastUserCache(String lastUser, String lastLoginDate) {
        mdlSystemParams systemParams = getSystemParams();

        // Per-user data is cleared when no user is given or the stored user differs, ignoring
        // case. For example, a stored GUIDE1 and an incoming guide1 keep the cache.
        if (TextUtils.isEmpty(lastUser) || !systemParams.getLastUser().equalsIgnoreCase(lastUser)) {
            systemParams.setHotel("");
            systemParams.setTurop("");
            systemParams.setLastUser(lastUser);

            new Delete().from(mdlTourDetail.class).execute();
            new Delete().from(mdlCurrency.class).execute();
            new Delete().from(mdlAnnouncement.class).execute();
            new Delete().from(mdlTourDef.class).execute();
            new Delete().from(mdlHotel.class).execute();
        }

        // The login date is recorded and the row is saved in both branches.
        systemParams.setLastLoginDate(lastLoginDate);
        systemParams.save();
    }

    @Override
    public void clearFacilityCache(Context context) {
        UtilsGeneral.clearFacilityCache(context, getTourDefImages());
    }

    private List<mdlTourDefImage> getTourDefImages() {
        return new Select().all().from(mdlTourDefImage.class).execute();
    }

    @Override
    public void updateUser(mdlUser user) {
        // Only one user row is kept: all existing rows are deleted before the new one is saved.
        new Delete().from(mdlUser.class).execute();
        user.save();
    }

    @Override
    public mdlSystemParams getSystemParams() {
        return new Select().from(mdlSystemParams.class).executeSingle();
    }

}
