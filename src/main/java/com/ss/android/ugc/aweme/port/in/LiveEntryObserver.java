/*
 * Declares an empty interface that only extends LiveEntryListener, adding no methods.
 */
package com.ss.android.ugc.aweme.port.in;

public interface LiveEntryObserver extends LiveEntryListener {
}
