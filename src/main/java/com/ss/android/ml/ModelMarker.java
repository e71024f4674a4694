package com.ss.android.ml;

/**
 * <p>
 * marker interface.
 */
public interface ModelMarker {
	// empty
}
