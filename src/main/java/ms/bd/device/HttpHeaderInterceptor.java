/*
 * Installs a request header provider that adds signed headers to matching HTTP requests. doExecute
 * stores the long argument as taskId and registers an anonymous provider. For URLs containing any
 * of three marker strings, the provider flushes TaskQueue and flattens the request headers into
 * key/value pairs. It then passes them to NativeBridge2.dispatch, with taskId as a handle.
 * finalize sends two release codes for the same taskId.
 */
package ms.bd.device;

import com.bytedance.frameworks.baselib.network.http.RequestHeaderHooks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpHeaderInterceptor extends LongArgTask {

    /**
     * Read by the provider on every request, so the value set by the latest doExecute is the one
     * used.
     */
    private long taskId;

    @Override
    protected final Object doExecute(long id) {
        taskId = id;
        RequestHeaderHooks.HeaderProvider headerProvider = new RequestHeaderHooks.HeaderProvider() {
            @Override
            public final Map<String, String> provideHeaders(String url, Map<String, List<String>> headers) {
                String[] signed;
                Map<String, String> emptyResult = new HashMap();
                // A null URL or null header map yields an empty map, adding no headers.
                if (url == null || headers == null) {
                    return emptyResult;
                }
                // Matching ignores case because both the substring and prefix tests use this
                // lowered copy.
                String lowerUrl = url.toLowerCase();
                if (lowerUrl.contains((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))
                        || lowerUrl.contains((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))
                        || lowerUrl.contains((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))) {
                    TaskQueue.getInstance().flush();
                    List pairs = new ArrayList();
                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String key = (String) entry.getKey();
                        // Only the first value of each header is used; for example Accept: [a, b]
                        // and X: [] yield the pairs Accept, a.
                        String value = (entry.getValue() == null || ((List) entry.getValue()).size() <= 0) ? null : (String) ((List) entry.getValue()).get(0);
                        if (!(key == null || value == null)) {
                            pairs.add(key);
                            pairs.add(value);
                        }
                    }
                    if (lowerUrl.startsWith((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))) {
                        // The first prefix form passes the original URL as the string argument
                        // along with the header pairs.
                        signed = (String[]) NativeBridge2.dispatch(50331649, 0, taskId, url, pairs.toArray(new String[0]));
                    } else if (lowerUrl.startsWith((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}))) {
                        // The second prefix form passes no string argument and appends an extra
                        // key followed by the URL to the pairs.
                        pairs.add((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
                        pairs.add(url);
                        signed = (String[]) NativeBridge2.dispatch(100663297, 0, taskId, null, pairs.toArray(new String[0]));
                    } else {
                        // A URL that contains a marker but matches neither prefix gets no signing
                        // and an empty map.
                        signed = null;
                    }

                    if (signed != null) {
                        Map<String, String> result = new HashMap();
                        // The returned array must alternate keys and values; a later duplicate key
                        // overwrites an earlier one.
                        for (int i = 0; i < signed.length; i += 2) {
                            result.put(signed[i], signed[i + 1]);
                        }
                        return result;
                    }
                    return emptyResult;
                }
                return emptyResult;
            }

        };
        synchronized (this) {
            // Replaces any provider set earlier, so only the most recent task's provider is
            // active.
            RequestHeaderHooks.setHeaderProvider(headerProvider);
        }
        return true;
    }

    @Override
    protected final void finalize() throws Throwable {
        // Releases the native state for this taskId under two dispatch codes, then marks the id as
        // -1.
        Dispatcher2.dispatch(50331650, taskId);
        Dispatcher2.dispatch(100663298, taskId);
        taskId = -1;
        super.finalize();
    }
}
