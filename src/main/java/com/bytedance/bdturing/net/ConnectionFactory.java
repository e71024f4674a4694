/*
 * Opens a URLConnection by first letting the network monitor intercept the request, then falling
 * back to a hookable URL.openConnection unless the monitor supplies a connection or an exception.
 * Any HTTPS or HTTP result from either path is wrapped in SecureConnection or PlainConnection, and
 * other connection types are returned as they are.
 */
package com.bytedance.bdturing.net;

import com.ss.android.ugc.aweme.kidsmode.network.PlainConnection;
import com.ss.android.ugc.aweme.kidsmode.network.SecureConnection;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptAction;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptContext;
import com.ss.android.ugc.aweme.lancet.network.monitor.NetworkMonitor;
import com.bytedance.helios.statichook.api.HookBuilder;
import com.bytedance.helios.statichook.api.HookOptions;
import com.bytedance.helios.statichook.api.HookResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class ConnectionFactory {

    /**
     * 建立有监控的 URLConnection
     *
     * @param url 资源定位
     * @return URLConnection
     * @throws IOException IO异常
     */
    static URLConnection open(URL url) throws IOException {
        // Starts with only the URL and action CONTINUE, so a context the monitor leaves untouched
        // leads to the default open.
        InterceptContext<URL, URLConnection> context
            = new InterceptContext<>(url, null, null, null, null, InterceptAction.CONTINUE);
        context = NetworkMonitor.instance.intercept(context);
        // INTERCEPT with a null response falls through to the default open, as does EXCEPTION with
        // no exception set.
        if (context.getAction() == InterceptAction.INTERCEPT && context.getResponse() != null) {
            URLConnection connection = context.getResponse();
            // HttpsURLConnection is a subclass of HttpURLConnection, so it must be tested first or
            // secure connections would get the plain wrapper.
            if (connection instanceof HttpsURLConnection) {
                connection = new SecureConnection((HttpsURLConnection) connection);
            } else if (connection instanceof HttpURLConnection) {
                connection = new PlainConnection((HttpURLConnection) connection);
            }
            return connection;
        } else if (context.getAction() == InterceptAction.EXCEPTION && context.getException() != null) {
            throw context.getException();
        } else {
            URLConnection connection = openDefault(url);
            if (connection instanceof HttpsURLConnection) {
                connection = new SecureConnection((HttpsURLConnection) connection);
            } else if (connection instanceof HttpURLConnection) {
                connection = new PlainConnection((HttpURLConnection) connection);
            }
            return connection;
        }
    }

    /**
     * 建立默认的 URLConnection
     *
     * @param url 资源定位
     * @return URLConnection
     * @throws IOException IO异常
     */
    private static URLConnection openDefault(URL url) throws IOException {
        HookResult hookResult = new HookBuilder()
            .hook(400000, "java/net/URL", "openConnection", url, new Object[]{},
                "java.net.URLConnection", new HookOptions(false,
                    "()Ljava/net/URLConnection;",
                    "953099544153915063")
            );
        // When the hook reports interception, its result is cast to URLConnection and returned,
        // and url.openConnection is not called.
        if (hookResult.isIntercepted()) {
            return (URLConnection) hookResult.getResult();
        } else {
            return url.openConnection();
        }
    }
}
