// Stub: stands in for the maker's UI runtime (com.zenlafen.resource, not served by any registry).
// Replaces its ResourceHandle: a loaded resource (e.g. a bitmap) that is released when done.
package com.zenlafen.resource;

public interface ResourceHandle<T> {
    T get();

    void release();
}
