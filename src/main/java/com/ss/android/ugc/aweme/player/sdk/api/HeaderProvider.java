/*
 * Hook for reading or rewriting request headers; getDefault returns
 * HeaderProviderImpl.getInstance(), while the interface's own defaults do nothing and
 * processHeaders returns null.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import java.util.List;
import java.util.Map;

import com.ss.android.ugc.aweme.player.sdk.impl.HeaderProviderImpl;

public interface HeaderProvider {
    static HeaderProvider getDefault() {
        return HeaderProviderImpl.getInstance();
    }

    default Map<String, String> processHeaders(Map<String, String> headers) {
        return null;
    }

    default void collectHeaders(Map<String, String> headers, List<String> urls) {
    }
}
