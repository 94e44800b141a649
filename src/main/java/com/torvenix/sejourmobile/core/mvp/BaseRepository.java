/*
 * Holds the REST service that a repository talks through and hands out its Retrofit interface.
 * Subclasses call getRestApiService for each request and cancelAll to stop calls.
 * setRestApiService can swap the service after construction, and later calls then use the new one.
 */
package com.torvenix.sejourmobile.core.mvp;

import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.network.RestfulRequest;

/**
 * Base of every repository. The service may be null (local-only repositories), so every call
 * here is null-safe.
 */
public abstract class BaseRepository implements Repository {

    /**
     * Set per instance, so it holds the concrete subclass's simple name for log lines.
     */
    protected String TAG = getClass().getSimpleName();

    private RestApiService restApiService;

    protected BaseRepository(RestApiService restApiService) {
        this.restApiService = restApiService;
    }

    @Override
    public void setRestApiService(RestApiService restApiService) {
        this.restApiService = restApiService;
    }

    /**
     * Returns the Retrofit interface of the service, or null when there is no service.
     */
    protected RestfulRequest getRestApiService() {
        return restApiService == null ? null : restApiService.getRestInterface();
    }

    /**
     * Cancels the queued and running calls of the service. The service is shared, so this stops
     * every call made through it, not only this repository's.
     */
    protected void cancelAll() {
        if (restApiService != null) {
            restApiService.cancelAll();
        }
    }
}
