/*
 * Runs for every call of the client it is installed on. It fails early when there is no network,
 * rewrites the headers, and passes the rebuilt request on down the chain.
 */
package com.torvenix.sejourmobile.core.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.torvenix.sejourmobile.core.data.constant.ErrorConstant;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.util.UtilsNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stops calls when offline, sends JSON headers and adds the session token unless the call says
 * "token-required: 0" (Login).
 */
public class NetworkInterceptor implements Interceptor {

    private static final String TOKEN_REQUIRED = "token-required";
    private static final String AUTHORIZATION = "Authorization";

    private final Context context;

    public NetworkInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!UtilsNetwork.networkControl(context)) {
            // Thrown as IOException, so the call fails through the normal network-error path with
            // this message and never reaches the server.
            throw new IOException(ErrorConstant.NullNetwork);
        }

        Request original = chain.request();
        String tokenRequired = original.header(TOKEN_REQUIRED);

        // The marker header is removed so it never reaches the server. header() replaces any value
        // the call already set.
        Request.Builder builder = original.newBuilder()
                .removeHeader(TOKEN_REQUIRED)
                .header("Content-Type", "application/json")
                .header("Accept", "application/json");

        // Only the value "0" skips the token; an absent header or "1" both get it. A call that
        // already sets Authorization keeps its own value, and an empty session token adds nothing.
        if (!"0".equals(tokenRequired) && original.header(AUTHORIZATION) == null) {
            String token = SessionManager.getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.header(AUTHORIZATION, token);
            }
        }

        return chain.proceed(builder.build());
    }
}
