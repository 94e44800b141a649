/*
 * Repository contract that receives its REST service and exposes cancalAllQueue.
 */
package com.torvenix.sejourmobile.core.mvp;

import com.torvenix.sejourmobile.core.network.RestApiService;

public interface Repository {
    void setRestApiService(RestApiService restApiService);
    void cancalAllQueue();
}
