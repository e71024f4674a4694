/*
 * Replacement for the maker's native library loader (com.bytedance.librarian, not served by any
 * registry), which unpacks and loads .so files from the APK. Here it hands on to System.loadLibrary;
 * a library that is not present throws UnsatisfiedLinkError as usual.
 */
package com.bytedance.librarian;

public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
