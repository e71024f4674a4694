/*
 * Runs one image request per instance: a(i, h_2) stamps the start in request.a and resolves the
 * URL, b(i, h_2) connects, reports to the request monitor and hands over the body, and a() marks
 * the fetch cancelled and disconnects. The fields are volatile so a() on another thread and b(i,
 * h_2) see each other's writes.
 */
package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.d.h_2;
import com.bytedance.lighten.core.i;
import com.bytedance.ttnet.HostMapping;
import com.bytedance.ttnet.d.b_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

/**
 * Runs one image request on HttpURLConnection: a(i, h_2) prepares the URL, b(i, h_2) fetches and
 * hands the body to the callback, a() cancels. Hosts of the placeholder domain go to the backend
 * replacement (HostMapping). file:, content: and other non-http URLs are not fetched here.
 */
final class UrlConnectionFetcher extends BaseNetworkFetcher {
    private volatile String url;
    private volatile String originalHost;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    @Override
    public void a(i request, h_2 callback) {
        request.a = System.currentTimeMillis();
        String converted = UrlConverter.convert(request.h.toString());
        HttpUrl parsed = HttpUrl.parse(processUrl(converted));
        url = parsed == null ? converted : HostMapping.map(parsed).toString();
        originalHost = parsed == null ? null : parsed.host();
    }

    @Override
    public void b(i request, h_2 callback) {
        // Until a(i, h_2) has set url, this returns without calling the callback.
        if (url == null) {
            return;
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            connection = c;
            c.setConnectTimeout(fetchConfig.connectTimeoutMs);
            c.setReadTimeout(fetchConfig.readTimeoutMs);
            // A positive request.e asks only for the bytes from that offset on.
            if (request.e > 0) {
                c.setRequestProperty("Range", "bytes=" + request.e + "-");
            }
            // The header is sent only when HostMapping changed the host.
            if (originalHost != null && !originalHost.equals(c.getURL().getHost())) {
                c.setRequestProperty(HostMapping.ORIGINAL_HOST_HEADER, originalHost);
            }
            int code = c.getResponseCode();
            request.b = System.currentTimeMillis();
            if (code < 200 || code >= 300) {
                throw new IOException("Unexpected HTTP code " + code);
            }
            long length = c.getContentLength();
            try (InputStream body = c.getInputStream()) {
                request.d = System.currentTimeMillis();
                report(request, true, null, code);
                // The body is closed once the callback returns, so it must be read inside the
                // call; unknown (-1) or zero length is passed as 0.
                callback.a(body, length > 0 && length <= Integer.MAX_VALUE ? (int) length : 0);
            }
        } catch (IOException | RuntimeException e) {
            // Failures report status -1, also for non-2xx replies; once a() has set cancelled, the
            // no-argument callback.a() is called instead of passing the error.
            report(request, false, e, -1);
            if (cancelled) {
                callback.a();
            } else {
                callback.a(e);
            }
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @Override
    public void a() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            // Disconnect runs on the shared executor; if b has not opened a connection yet, only
            // the flag is set.
            executor.execute(c::disconnect);
        }
    }

    private void report(i request, boolean success, Exception error, int code) {
        if (requestMonitor == null) {
            return;
        }
        // Duration is end minus request.a, e.g. 1000 and request.d 1250 give 250 ms; without a
        // positive request.d, now is the end.
        long end = request.d > 0 ? request.d : System.currentTimeMillis();
        b_2 info = new b_2();
        JSONObject extra = new JSONObject();
        try {
            extra.put("http_status", code);
            extra.put("requestId", request.f);
        } catch (JSONException ignored) {
            // only plain values are put
        }
        if (success) {
            requestMonitor.monitorSuccess(end - request.a, request.a, url, info, null, extra);
        } else {
            requestMonitor.monitorFailure(end - request.a, request.a, url, info, error, extra);
        }
    }
}
