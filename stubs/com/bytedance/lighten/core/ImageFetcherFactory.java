// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its network fetcher factory type: makes one fetcher per image request.
package com.bytedance.lighten.core;

public interface ImageFetcherFactory {
}
