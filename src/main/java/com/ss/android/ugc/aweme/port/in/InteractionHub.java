/*
 * Declares an empty interface whose nested Callback interface is also empty.
 */
package com.ss.android.ugc.aweme.port.in;

public interface InteractionHub {
    interface Callback {
    }
}
