/*
 * One shared OkHttp client runs each call synchronously on the calling thread. The longer a()
 * builds the request, lets each interceptor replace it in turn, then turns the status and body
 * into a parsed object or null.
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.google.gson.Gson;
import com.ss.android.http.client.request.RequestInterceptor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one API request and parses the JSON answer into the given class. method 0 is GET, any
 * other value POST with the body as form data. The access token, when given, goes in the
 * x-tt-token header. A failing HTTP status throws HttpResponseException.
 */
public final class Api {
    /**
     * One client serves every call, so its connection pool is shared across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private Api() {
    }

    public static <T> T a(String url, int method, String body, Class<T> clazz, String accessToken)
            throws IOException {
        // Delegates with an empty interceptor list, so the request goes out exactly as built.
        return a(url, method, body, clazz, accessToken, Collections.<RequestInterceptor>emptyList());
    }

    public static <T> T a(String url, int method, String body, Class<T> clazz, String accessToken,
                          List<? extends RequestInterceptor> interceptors) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == 0) {
            builder.get();
        } else {
            // A null body is sent as an empty form body, so a POST always carries a body.
            builder.post(RequestBody.create(FORM, body == null ? "" : body));
        }
        if (accessToken != null && !accessToken.isEmpty()) {
            builder.header("x-tt-token", accessToken);
        }
        Request request = builder.build();
        // Each non-null interceptor gets the request the previous one returned, so their order
        // matters. A null list and null entries are skipped.
        if (interceptors != null) {
            for (RequestInterceptor interceptor : interceptors) {
                if (interceptor != null) {
                    request = interceptor.intercept(request);
                }
            }
        }
        // The response is closed on every path, including the throw below, which releases its
        // connection.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), response.message());
            }
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : responseBody.string();
            // A null class or an empty body gives null instead of a parse, so callers must handle
            // null even after an HTTP success.
            if (clazz == null || text == null || text.isEmpty()) {
                return null;
            }
            // Malformed JSON raises Gson's unchecked JsonSyntaxException, not an IOException.
            return GSON.fromJson(text, clazz);
        }
    }
}
