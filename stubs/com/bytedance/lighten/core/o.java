// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named image view type "o" (SmartImageView is one).
package com.bytedance.lighten.core;

public interface o extends ImageTarget {
}
