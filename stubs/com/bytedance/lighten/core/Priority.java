// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its request priority, handed on to Fresco's Priority.
package com.bytedance.lighten.core;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH
}
