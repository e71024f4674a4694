// Stub: stands in for the maker's native library loader (com.bytedance.librarian, not served by any
// registry). Replaces its short-named "a_2": a(name) loads a native library through the system.
package com.bytedance.librarian;

public final class a_2 {
    private a_2() {
    }

    public static void a(String name) {
        System.loadLibrary(name);
    }
}
