// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named disk cache choice "d_2": the main image cache, or the small one
// for little images.
package com.bytedance.lighten.core;

public enum d_2 {
    DEFAULT,
    SMALL
}
