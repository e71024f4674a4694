// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its URL converter types (a hook of the config service).
package com.bytedance.lighten.core.converter;

/** Rewrites an image URL before it is fetched. */
public interface Converter {
    String convert(String url);

    interface Factory {
        Converter create();
    }

    interface ConverterFactory extends Factory {
    }
}
