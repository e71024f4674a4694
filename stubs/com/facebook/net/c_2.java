// Stub: stands in for the maker's image network glue (com.facebook.net, a package of the maker's
// Fresco fork that no registry serves). Replaces its short-named fetcher registry "c_2": the app registers the provider
// of its network fetcher adapter here.
package com.facebook.net;

public final class c_2 {
    /** The adapter type the provider makes. */
    public interface a_2 {
    }

    /** Makes the adapter. */
    public interface b_2 {
        a_2 a();
    }

    private static volatile b_2 provider;

    private c_2() {
    }

    public static void a(b_2 p) {
        provider = p;
    }

    /** The adapter of the registered provider, or null when none is registered. */
    public static a_2 b() {
        b_2 p = provider;
        return p == null ? null : p.a();
    }
}
