/*
 * Callback-style HTTP client: every request variant reports through ResponseCallback.onResult with
 * a JSONObject result and a RequestException, and getHeaders defaults to null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.Map;

import org.json.JSONObject;

public interface RequestClient {

    /**
     * Extends Error, not Exception, so it is unchecked and not caught by catch (Exception); code
     * keeps an int alongside the message and cause.
     */
    public static final class RequestException extends Error {
        public int code;

        public RequestException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }
    }

    public interface ResponseCallback {
        void onResult(JSONObject result, RequestException exception);
    }

    void cancel();

    default Map<String, String> getHeaders(String playUrl) {
        return null;
    }

    void request(String url, ResponseCallback callback);

    void requestWithBody(String url, Map<String, String> headers, JSONObject body, int method, ResponseCallback callback);

    void requestWithHeaders(String url, Map<String, String> headers, ResponseCallback callback);
}
