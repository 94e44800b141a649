/*
 * Hands out OkHttp builders that all derive from one lazily created static client. Every instance
 * therefore returns builders from that same client, whatever context it was made with.
 */
package com.torvenix.sejourmobile.core.helper;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Base HTTP client. newBuilder() starts from one shared client, so every RestApiService built on
 * it shares the connection pool; UtilsRetrofit adds the interceptor, timeouts and dispatcher.
 */
public class HttpClientHelper {

    private static OkHttpClient baseClient;

    /**
     * The context is not needed by the base client.
     */
    public HttpClientHelper(Context context) {
    }

    /**
     * synchronized, so two threads calling at the same time still create only one client.
     */
    private static synchronized OkHttpClient getBaseClient() {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        return baseClient;
    }

    /**
     * Each call returns a new builder, and settings changed on it do not alter the base client.
     */
    public OkHttpClient.Builder newBuilder() {
        return getBaseClient().newBuilder();
    }
}
