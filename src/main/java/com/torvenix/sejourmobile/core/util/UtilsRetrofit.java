/*
 * Builds the HTTP stack for API calls: an OkHttp client from HttpClientHelper with a network
 * interceptor and long timeouts, wrapped in a Retrofit instance that parses JSON with the Gson
 * from UtilsGson and returns RxJava 2 types.
 */
package com.torvenix.sejourmobile.core.util;

import android.content.Context;

import com.torvenix.sejourmobile.core.helper.HttpClientHelper;
import com.torvenix.sejourmobile.core.network.interceptor.NetworkInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UtilsRetrofit {

    public static OkHttpClient createClient(Context context, Dispatcher dispatcher) {
        // Connect, read and write each allow up to 120 seconds, and the passed dispatcher sets how
        // many requests run at once, so callers sharing one dispatcher share its limits.
        return new HttpClientHelper(context)
                .newBuilder()
                .addInterceptor(new NetworkInterceptor(context))
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(120L, TimeUnit.SECONDS)
                .writeTimeout(120L, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .build();
    }

    /**
     * Each call builds a fresh client; Retrofit rejects a base URL whose path does not end in a
     * slash.
     */
    public static Retrofit createRetrofitAdapter(Context context, Dispatcher dispatcher, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(UtilsGson.createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(context, dispatcher))
                .build();
    }

}
