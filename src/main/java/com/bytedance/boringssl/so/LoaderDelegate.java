package com.bytedance.boringssl.so;

/** Loads the TLS and crypto libraries in the app's own way; true when both are loaded. */
public interface LoaderDelegate {
    boolean loadLibraries();
}
