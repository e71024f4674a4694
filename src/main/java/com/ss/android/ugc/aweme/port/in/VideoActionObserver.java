/*
 * Declares an empty interface that only extends VideoActionListener, adding no methods.
 */
package com.ss.android.ugc.aweme.port.in;

public interface VideoActionObserver extends VideoActionListener {
}
