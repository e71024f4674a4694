/*
 * Empty marker interface with no members; it adds no behavior to the types that implement it.
 */
package com.ss.android.ugc.aweme.simkit.api;

public interface SimKitMarker {
}
