// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named image callback type "c_2" given to the pipeline config.
package com.bytedance.lighten.core.d;

public interface c_2 {
}
