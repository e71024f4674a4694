/*
 * Runs a model from a memory-mapped buffer with its config and reports the outcome as a boolean.
 */
package com.ss.android.ml;

import com.ss.android.ml.process.bl.MLConfigModel;

import java.nio.MappedByteBuffer;

public interface ModelRunner {
	boolean run(MappedByteBuffer buffer, MLConfigModel model);
}
