// Stub of the maker's network base context (com.bytedance.ies.net.base, not served): where the network
// layer gets the application context from.
package com.bytedance.ies.net.base;

import android.content.Context;

public final class IesNetContext {
    public interface ContextProvider {
        Context getContext();
    }

    private static volatile ContextProvider provider;

    private IesNetContext() {
    }

    public static void setContextProvider(ContextProvider contextProvider) {
        provider = contextProvider;
    }

    /** The application context, or null before a provider is set. */
    public static Context getContext() {
        ContextProvider p = provider;
        return p == null ? null : p.getContext();
    }
}
