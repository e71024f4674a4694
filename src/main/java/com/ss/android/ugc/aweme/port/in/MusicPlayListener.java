/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.ss.android.ugc.aweme.port.in;

public interface MusicPlayListener {
}
