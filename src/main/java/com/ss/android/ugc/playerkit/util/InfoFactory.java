package com.ss.android.ugc.playerkit.util;

/**
 * Makes a value from another one (for example the buffer range for a position).
 */
public interface InfoFactory<T, R> {
    R apply(T input);
}
