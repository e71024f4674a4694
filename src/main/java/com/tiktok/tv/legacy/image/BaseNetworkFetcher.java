package com.tiktok.tv.legacy.image;

import android.util.Pair;

import com.bytedance.lighten.core.d.l;
import com.bytedance.ttnet.d.b_2;
import com.facebook.net.d_2;
import com.facebook.net.g_2;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * What the image fetchers share: the request context and settings, the monitors told of every
 * fetch, the body handler and the executor that cancels calls off the main thread.
 */
public abstract class BaseNetworkFetcher implements l {

    /** Told of each request by URL. */
    public interface RequestMonitor {
        void monitorSuccess(long duration, long startTime, String url, b_2 info, Object reserved, JSONObject extra);

        void monitorFailure(long duration, long startTime, String url, b_2 info, Throwable error, JSONObject extra);
    }

    /** Told of each response. */
    public interface ResponseMonitor {
        void monitorSuccess(long duration, long startTime, g_2 response, b_2 info, Object reserved, JSONObject extra);

        void monitorFailure(long duration, long startTime, g_2 response, b_2 info, Throwable error, JSONObject extra);
    }

    /** Hands on a response body with its length. */
    public interface StreamHandler {
        Pair<InputStream, Long> process(InputStream body, String url, long contentLength);
    }

    protected static final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "image-fetch-cancel");
        t.setDaemon(true);
        return t;
    });

    protected RequestMonitor requestMonitor;
    protected ResponseMonitor responseMonitor;
    /** By default the body and its length pass unchanged. */
    protected StreamHandler streamHandler = (body, url, length) -> Pair.create(body, length);
    protected d_2 requestContext;
    protected FetchRequestConfig fetchConfig = new FetchRequestConfig();

    public void setRequestContext(d_2 context) {
        this.requestContext = context;
    }

    public void setFetchConfig(FetchRequestConfig config) {
        if (config != null) {
            this.fetchConfig = config;
        }
    }

    public void setRequestMonitor(RequestMonitor monitor) {
        this.requestMonitor = monitor;
    }

    public void setResponseMonitor(ResponseMonitor monitor) {
        this.responseMonitor = monitor;
    }

    /** The URL actually requested; subclasses may add parameters. */
    protected String processUrl(String url) {
        return url;
    }

    /** The remote address named by a connection failure, or null when the error names none. */
    static String getRemoteAddress(Exception e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return e.getMessage();
        }
        return null;
    }
}
