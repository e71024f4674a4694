// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its server clock type.
package com.bytedance.lighten.core.utils;

/** The server time, for checking whether signed image URLs have expired. */
public interface IServerClock {
    long currentTimeMillis();
}
