// Stub: the maker's network parameter hub (frameworks.baselib), written from its callers. Holds
// the common-parameter provider whose values the HTTP stub (com.bytedance.retrofit2.SsRetrofit)
// appends to the query of every call, and the URL processor hook.
package com.bytedance.frameworks.baselib.network.http;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;

public final class NetworkParams {
    /** Fills the common query parameters of a call. */
    public interface CommonParamsProvider {
        void putCommonParams(Map<String, String> params, boolean full);
    }

    /** Rewrites the URL of a call before it is sent. */
    public interface UrlProcessor<T> {
        String processUrl(String url, boolean canAddCommonParam);

        String processUrlWithExtras(String url, boolean canAddCommonParam, Object... extras);
    }

    private static volatile CommonParamsProvider commonParamsProvider;
    private static volatile UrlProcessor<?> urlProcessor;
    private static final AtomicLong requestCount = new AtomicLong();
    /** Set while the URL processor runs, so a processor that adds common parameters does not recurse. */
    private static final ThreadLocal<Boolean> inProcessor = new ThreadLocal<>();

    private NetworkParams() {
    }

    public static void setCommonParamsProvider(CommonParamsProvider provider) {
        commonParamsProvider = provider;
    }

    public static void setUrlProcessor(UrlProcessor<?> processor) {
        urlProcessor = processor;
    }

    /** Counts one outgoing request. */
    public static void onRequest() {
        requestCount.incrementAndGet();
    }

    public static long getRequestCount() {
        return requestCount.get();
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        if (commonParamsProvider == null) {
            // The analytics SDK's NetUtil registers itself as the provider when loaded.
            com.ss.android.common.applog.NetUtil.ensureRegistered();
        }
        CommonParamsProvider provider = commonParamsProvider;
        if (provider != null) {
            provider.putCommonParams(params, true);
        }
        return params;
    }

    /**
     * Adds every common parameter the URL does not carry yet (a value the caller set wins), then
     * runs the URL processor. A URL that is not http(s) is returned unchanged.
     */
    public static String addCommonParams(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : getCommonParams().entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            if (parsed.queryParameter(entry.getKey()) == null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String result = builder.build().toString();
        UrlProcessor<?> processor = urlProcessor;
        if (processor == null || Boolean.TRUE.equals(inProcessor.get())) {
            return result;
        }
        inProcessor.set(true);
        try {
            return processor.processUrl(result, true);
        } finally {
            inProcessor.remove();
        }
    }
}
