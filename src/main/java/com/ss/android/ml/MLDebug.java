package com.ss.android.ml;

/** Debug switch of the model module; off in normal runs. */
public final class MLDebug {
	public static volatile boolean enabled = false;

	private MLDebug() {
	}
}
