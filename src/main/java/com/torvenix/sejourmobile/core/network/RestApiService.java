/*
 * Builds the Retrofit interface once per instance through the adapter helper and passes it a
 * Dispatcher that only this instance holds. Repositories reach the interface through
 * getRestInterface and stop its calls through cancelAll.
 */
package com.torvenix.sejourmobile.core.network;

import android.content.Context;

import com.torvenix.sejourmobile.core.util.UtilsRetrofit;

import okhttp3.Dispatcher;

/**
 * Retrofit interface for one base URL, with its own dispatcher so its calls can be cancelled
 * together. The base URL must end with "/".
 */
public class RestApiService {

    private final Dispatcher dispatcher;
    private final RestfulRequest restInterface;

    public RestApiService(Context context, String baseUrl) {
        dispatcher = new Dispatcher();
        restInterface = UtilsRetrofit.createRetrofitAdapter(context, dispatcher, baseUrl).create(RestfulRequest.class);
    }

    public RestfulRequest getRestInterface() {
        return restInterface;
    }

    /**
     * Cancels every queued and running call of this service.
     */
    public void cancelAll() {
        dispatcher.cancelAll();
    }
}
