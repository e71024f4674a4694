// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its native library loader type.
package com.bytedance.lighten.core;

/** Loads a native library by name. */
public interface ISoLoader {
    void loadLibrary(String name);
}
