// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its image target: a view a request is displayed in (SmartImageView is one).
package com.bytedance.lighten.core;

public interface ImageTarget {
    /** Shows the request in this target. */
    void display(LightenImageRequest request);
}
