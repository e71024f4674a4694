/*
 * Callbacks for a model load: a finished check, handling of the opened file stream with its
 * config, and failure or result reporting.
 */
package com.ss.android.ml;

import com.ss.android.ml.process.bl.MLConfigModel;

import java.io.FileInputStream;

public interface ModelLoadListener {
	boolean isFinished();

	void onStreamLoaded(FileInputStream inputStream, MLConfigModel model) throws Throwable;

	void onFailure(String error);

	void onResult(ModelResult value);
}
