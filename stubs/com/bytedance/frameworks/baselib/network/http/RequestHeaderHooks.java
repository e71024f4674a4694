// Stub: replaces the header hook of the maker's network library (not served): one provider of
// extra request headers (the security module's signature), which the network stack asks with the
// URL and the request's headers before sending.
package com.bytedance.frameworks.baselib.network.http;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class RequestHeaderHooks {
    public interface HeaderProvider {
        Map<String, String> provideHeaders(String url, Map<String, List<String>> headers);
    }

    private static volatile HeaderProvider headerProvider;

    private RequestHeaderHooks() {
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static HeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    /** The extra headers for a request; none without a provider or when the provider fails. */
    public static Map<String, String> headersFor(String url, Map<String, List<String>> headers) {
        HeaderProvider p = headerProvider;
        if (p == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, String> result = p.provideHeaders(url, headers);
            return result == null ? Collections.<String, String>emptyMap() : result;
        } catch (RuntimeException e) {
            return Collections.emptyMap();
        }
    }
}
