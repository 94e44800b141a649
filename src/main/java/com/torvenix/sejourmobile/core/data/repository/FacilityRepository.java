/*
 * Declares the facility-promotion data contract. Two calls return RxJava Singles of server
 * responses for tour promotions and their pictures, each taking an auth token and a request body.
 * Three synchronous lookups read locally stored mobile parameters and tour images, found by record
 * id or by code.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlFacility;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityRequest;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import retrofit2.http.Body;

public interface FacilityRepository extends Repository {

    Single<mdlFacility.Response> GetTourPromo(String authToken, @Body mdlFacilityRequest body);

    mdlMobileParams getMobileParams();

    mdlTourDefImage getTourImage(int recId);

    mdlTourDefImage getTourImage(String kodu);

    Single<mdlFacilityPicture.Response> GetTourPromoImage(String authToken, @Body mdlBaseRequest body);
}
