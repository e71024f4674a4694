package com.ss.android.ugc.playerkit.callback;

/**
 * A one-argument callback. The player layer uses it for speed changes (Float) and, through
 * CallbackList, as the action applied to each registered listener.
 */
public interface FloatCallback<T> {
    void accept(T value);
}
