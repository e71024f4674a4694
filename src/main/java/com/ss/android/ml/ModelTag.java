package com.ss.android.ml;

/**
 * <p>
 * Tag interface.
 */
public interface ModelTag {
	// empty
}
