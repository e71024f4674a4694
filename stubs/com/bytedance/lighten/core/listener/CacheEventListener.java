// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its cache event listener type (a hook of the config service).
package com.bytedance.lighten.core.listener;

public interface CacheEventListener {
}
