/*
 * Receives increase and decrease notifications carrying an int code; both default to doing
 * nothing.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface IntEventListener {
    default void onIncrease(int code) {
    }

    default void onDecrease(int code) {
    }
}
