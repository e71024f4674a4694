package com.ss.android.ml;

import com.ss.android.ml.process.bl.MLConfigModel;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Loads a model file: maps the file named by the config's path read-only into memory and hands
 * it to runModel. A missing or unreadable file, or a failed run, is reported to the listener.
 */
public abstract class AbstractModelLoader {

	protected abstract boolean runModel(MappedByteBuffer buffer, MLConfigModel config);

	public final boolean load(MLConfigModel config, ModelLoadListener listener) {
		if (config == null || config.path == null || !new File(config.path).isFile()) {
			if (listener != null) listener.onFailure("model file missing");
			return false;
		}
		try (FileInputStream in = new FileInputStream(config.path)) {
			FileChannel channel = in.getChannel();
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			boolean ok = runModel(buffer, config);
			if (listener != null) {
				if (ok) listener.onResult(new ModelResult(true, null));
				else listener.onFailure("model run failed");
			}
			return ok;
		} catch (Throwable t) {
			if (listener != null) listener.onFailure(String.valueOf(t.getMessage()));
			return false;
		}
	}
}
