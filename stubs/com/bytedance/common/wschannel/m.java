// Stub: replaces the header hook of the maker's WebSocket channel library (not served), keeping
// the shortened names its caller uses: m.a(provider) sets the provider of the extra headers for a
// connection (by URL and headers) and for a message's headers.
package com.bytedance.common.wschannel;

import java.util.List;
import java.util.Map;

public final class m {
    public interface a_2 {
        Map<String, String> a(String url, Map<String, List<String>> headers);

        Map<String, String> a(Map<String, String> headers);
    }

    private static volatile a_2 provider;

    private m() {
    }

    public static void a(a_2 headerProvider) {
        provider = headerProvider;
    }

    public static a_2 b() {
        return provider;
    }
}
