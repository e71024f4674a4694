// Stub: replaces the maker's native library loader's lazy form (com.bytedance.librarian.LazyLoad,
// not served): loads the library through System.loadLibrary; a library that isn't there (as on this
// machine) is reported as false instead of thrown.
package com.bytedance.librarian;

public final class LazyLoad {
    private LazyLoad() {
    }

    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
