// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its scale types, handed on to Fresco's ScalingUtils.ScaleType.
package com.bytedance.lighten.core;

public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER,
    CENTER_INSIDE,
    CENTER_CROP
}
