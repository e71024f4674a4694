// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named native library loader "p".
package com.bytedance.lighten.core;

public interface p {
    void a(String libraryName);
}
