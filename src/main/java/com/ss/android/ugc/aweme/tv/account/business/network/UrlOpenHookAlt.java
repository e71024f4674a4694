/*
 * Routes URL.openConnection calls through the NetworkMonitor interceptor first. The interceptor
 * may return a ready connection, request that an IOException be thrown, or let the call continue.
 * A continuing call opens the connection through the static hook API, falling back to
 * URL.openConnection when the hook does not intercept. On both paths, an HttpsURLConnection
 * becomes a SecureConnection, an HttpURLConnection becomes a PlainConnection, and any other type
 * passes through unchanged.
 */
package com.ss.android.ugc.aweme.tv.account.business.network;

import com.bytedance.helios.statichook.api.HookBuilder;
import com.bytedance.helios.statichook.api.HookOptions;
import com.bytedance.helios.statichook.api.HookResult;
import com.ss.android.ugc.aweme.kidsmode.network.PlainConnection;
import com.ss.android.ugc.aweme.kidsmode.network.SecureConnection;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptAction;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptContext;
import com.ss.android.ugc.aweme.lancet.network.monitor.NetworkMonitor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * URL.openConnection() Hook，使用 NetworkMonitor 拦截器实现
 */
public final class UrlOpenHookAlt {

    static URLConnection openConnection(URL url) throws IOException {
        // 通过 NetworkMonitor 拦截器
        InterceptContext<URL, URLConnection> context = new InterceptContext<>(
                url, null, null, null, null, InterceptAction.CONTINUE
        );
        // The context starts with only the URL set and the action CONTINUE; the monitor's returned
        // context decides which branch runs.
        InterceptContext<URL, URLConnection> result = NetworkMonitor.INSTANCE.interceptOpenConnection(context);
        // The action and its payload must both be present; for example, INTERCEPT with a null
        // response is ignored, and the real connection is opened.
        if (result.getAction() == InterceptAction.INTERCEPT && result.getResponse() != null) {
            URLConnection connection = result.getResponse();
            // The HTTPS check comes before the HTTP check because every HttpsURLConnection is also
            // an HttpURLConnection.
            if (connection instanceof HttpsURLConnection) {
                return new SecureConnection((HttpsURLConnection) connection);
            } else if (connection instanceof HttpURLConnection) {
                return new PlainConnection((HttpURLConnection) connection);
            }
            return connection;
        } else if (result.getAction() == InterceptAction.EXCEPTION && result.getException() != null) {
            throw result.getException();
        }
        // 调用原始方法
        URLConnection connection = openConnectionDirect(url);
        if (connection instanceof HttpsURLConnection) {
            return new SecureConnection((HttpsURLConnection) connection);
        } else if (connection instanceof HttpURLConnection) {
            return new PlainConnection((HttpURLConnection) connection);
        }
        return connection;
    }

    /**
     * The hook result replaces the real open only when isIntercepted() is true. Otherwise the
     * normal URL.openConnection result, or its IOException, is returned.
     */
    private static URLConnection openConnectionDirect(URL url) throws IOException {
        HookResult hookResult = (new HookBuilder()).intercept(400000, "java/net/URL", "openConnection", url, new Object[0], "java.net.URLConnection", new HookOptions(false, "()Ljava/net/URLConnection;", "3144780673164015777"));
        return hookResult.isIntercepted() ? (URLConnection) hookResult.getResult() : url.openConnection();
    }
}
