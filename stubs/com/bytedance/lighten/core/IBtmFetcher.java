// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its page-position (btm) source type.
package com.bytedance.lighten.core;

/** Tells which page an image request comes from, for the load reports. */
public interface IBtmFetcher {
}
