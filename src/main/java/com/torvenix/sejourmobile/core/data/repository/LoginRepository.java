/*
 * Declares the login-side data contract: the authentication call as an RxJava Single, plus
 * synchronous upkeep of the stored system-parameters row, the stored user, and caches tied to the
 * last signed-in user or to facility images.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.content.Context;

import com.torvenix.sejourmobile.core.data.model.mdlAuthenticationResponse;
import com.torvenix.sejourmobile.core.data.model.mdlLoginRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import retrofit2.http.Body;

public interface LoginRepository extends Repository {

    Single<mdlAuthenticationResponse> Login(@Body mdlLoginRequest body);

    mdlSystemParams getSystemParams();

    void updateWebServiceUrl(String url);

    void createSystemParamsIfNon();

    void clearLastUserCache(String lastUser, String lastLoginDate);

    void clearFacilityCache(Context context);

    void updateUser(mdlUser user);
}
