package com.ss.android.token;

import android.content.Context;

import com.bytedance.android.sdk.ticketguard.INetwork;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the app gives the token module: its context, the passport host, a way to send requests and
 * a place for extra values. Set with TokenManager.setTokenService() before init.
 */
public interface TokenService {
    Context getContext();

    String getHost();

    boolean isReady();

    JSONObject getExtras();

    void setExtra(String key, JSONObject value);

    void putHeader(String key, String value);

    INetwork getNetwork();

    void request(String url, Map<String, String> header, Map<String, String> params, boolean isPost, TokenCallback callback);

    /** The answer of a request sent through request(). */
    interface TokenCallback {
        void onSuccess(TokenResponse response);

        void onError(TokenResponse response);
    }

    /** An HTTP answer: its status code and body (null when the request failed before an answer). */
    final class TokenResponse {
        public final int code;
        public final String body;

        public TokenResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
