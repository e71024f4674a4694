package com.ss.android.ml;

import com.ss.android.ml.process.bl.MLConfigModel;

import java.nio.MappedByteBuffer;

/**
 * <ul>
 * <li>取到 MappedByteBuffer，直接加载运行.</li>
 * </ul>
 */
public final class ModelLoader extends AbstractModelLoader {

	private ModelRunner runner;

	public ModelLoader() {
		// Debug-only: the throwable is created but never thrown.
		if (MLDebug.enabled) {
			new Throwable("not crash, only for debug!!");
		}
	}

	@Override
	protected final boolean runModel(MappedByteBuffer buffer, MLConfigModel config) {
		// The runner is fetched again on every run. Without a provider, this returns false.
		runner = ModelRegistry.getRunner();
		if (runner != null) {
			return runner.run(buffer, config);
		}
		return false;
	}
}
