/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.ss.android.ugc.aweme.marker;

public interface Marker {
}
