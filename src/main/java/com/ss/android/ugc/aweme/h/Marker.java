/*
 * Declares an interface with no members, so implementing it adds a type and no behavior.
 */
package com.ss.android.ugc.aweme.h;

public interface Marker {
}
