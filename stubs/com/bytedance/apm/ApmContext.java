// Stub: part of the maker's performance monitoring (APM) SDK, not served by any registry; written
// from the callers in com.bytedance.apm6 / com.bytedance.apm. There is no monitoring server here:
// the shared state the SDK reads: the app's identity provider, device id, HTTP service, query
// parameters and switches, set by the app at start.
package com.bytedance.apm;

import com.bytedance.services.apm.api.IHttpService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ApmContext {
    private static volatile FeedbackSubmitListener feedbackSubmitListener;
    private static volatile String deviceId = "";
    private static volatile IHttpService httpService;
    private static volatile Map<String, String> queryParams = Collections.emptyMap();
    private static volatile boolean started;
    private static volatile boolean debug;
    private static volatile boolean localTest;
    private static volatile long userId;
    private static volatile String sessionId;

    private ApmContext() {
    }

    /** The application context (the app's own holder keeps it). */
    public static android.content.Context getContext() {
        return com.bytedance.ies.ugc.appcontext.AppContextHolder.getContext();
    }

    public static FeedbackSubmitListener getFeedbackSubmitListener() {
        return feedbackSubmitListener;
    }

    public static void setFeedbackSubmitListener(FeedbackSubmitListener l) {
        feedbackSubmitListener = l;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static IHttpService getHttpService() {
        return httpService;
    }

    public static void setHttpService(IHttpService service) {
        httpService = service;
    }

    public static Map<String, String> getQueryParams() {
        return queryParams;
    }

    public static void setQueryParams(Map<String, String> params) {
        queryParams = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isLocalTest() {
        return localTest;
    }

    public static void setLocalTest(boolean value) {
        localTest = value;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String id) {
        sessionId = id;
    }
}
