// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named priority enum "u" (the same levels as Priority).
package com.bytedance.lighten.core;

public enum u {
    LOW,
    MEDIUM,
    HIGH;

    Priority toPriority() {
        return Priority.valueOf(name());
    }
}
