// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces the btm source the config service hands out.
package com.bytedance.lighten.core;

public interface BtmFetcher extends IBtmFetcher {
}
