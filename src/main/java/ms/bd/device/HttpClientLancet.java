/*
 * Opens URL connections for HttpClient through two interception layers. NetworkMonitor sees the
 * URL first and may supply a connection or an exception. Otherwise a HookBuilder intercept may
 * supply the connection before URL.openConnection is called. Any HttpsURLConnection or
 * HttpURLConnection from either path is wrapped in SecureConnection or PlainConnection, and other
 * connection types are returned unchanged.
 */
package ms.bd.device;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import com.ss.android.ugc.aweme.kidsmode.wrapper.PlainConnection;
import com.ss.android.ugc.aweme.kidsmode.wrapper.SecureConnection;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptAction;
import com.ss.android.ugc.aweme.lancet.network.monitor.InterceptContext;
import com.ss.android.ugc.aweme.lancet.network.monitor.NetworkMonitor;
import com.bytedance.helios.statichook.api.HookBuilder;
import com.bytedance.helios.statichook.api.HookOptions;
import com.bytedance.helios.statichook.api.HookResult;

/**
 * Http 请求织入类
 */
public class HttpClientLancet {

    private HttpClientLancet() {
    }

    static URLConnection openConnection(URL url) throws IOException {
        // The context starts as CONTINUE, so interception happens only if the monitor changes the
        // action.
        InterceptContext interceptContext = new InterceptContext<>(url, null, null, null, null, InterceptAction.CONTINUE);
        interceptContext = NetworkMonitor.instance.onOpenConnection(interceptContext);
        // INTERCEPT with a null response, or EXCEPTION with no exception, falls through to the
        // direct open below.
        if (interceptContext.getAction() == InterceptAction.INTERCEPT && interceptContext.getResponse() != null) {
            URLConnection urlConnection = (URLConnection) interceptContext.getResponse();
            // HttpsURLConnection is tested before HttpURLConnection because it is a subclass, and
            // reversing the order would wrap secure connections as plain ones.
            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                return new SecureConnection(httpsURLConnection);
            } else if (urlConnection instanceof HttpURLConnection) {
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                return new PlainConnection(httpURLConnection);
            } else {
                return urlConnection;
            }
        } else if (interceptContext.getAction() == InterceptAction.EXCEPTION && interceptContext.getException() != null) {
            throw interceptContext.getException();
        }
        URLConnection conn = openConnectionDirect(url);
        if (conn instanceof HttpsURLConnection) {
            return new SecureConnection((HttpsURLConnection) conn);
        } else if (conn instanceof HttpURLConnection) {
            return new PlainConnection((HttpURLConnection) conn);
        } else {
            return conn;
        }
    }

    private static URLConnection openConnectionDirect(URL url) throws IOException {
        // The intercept gets the URL as receiver, no arguments and the openConnection descriptor.
        // When it reports interception, its value replaces a real open.
        HookResult result = (new HookBuilder())
                .intercept(0x61A80, "java/net/URL", "openConnection",
                        url, new Object[]{},
                        "java.net.URLConnection",
                        new HookOptions(false, "()Ljava/net/URLConnection;", "")
                );
        return result.isIntercepted() ? (URLConnection) result.getValue() : url.openConnection();
    }
}
