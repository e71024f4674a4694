// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its blur setting: the radius of a box blur applied after decoding.
package com.bytedance.lighten.core;

public final class BlurConfig {
    private final int radius;

    public BlurConfig(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }
}
