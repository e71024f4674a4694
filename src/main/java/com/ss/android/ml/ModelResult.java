package com.ss.android.ml;

/** The outcome of one model run: whether it succeeded, and the model's output when there is one. */
public final class ModelResult {
	public final boolean success;
	public final Object output;

	public ModelResult(boolean success, Object output) {
		this.success = success;
		this.output = output;
	}
}
