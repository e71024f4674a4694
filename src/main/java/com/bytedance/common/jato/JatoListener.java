package com.bytedance.common.jato;

/**
 * Told what the speed-up library did (debug builds set one). Every method has an empty default, so
 * a listener overrides only what it wants.
 */
public abstract class JatoListener {
    public void onDebugInfo(String info) {
    }

    public void onErrorInfo(String info, Throwable t) {
    }
}
