/*
 * Lazily created shared holder that exposes a ModelConfig; on first access the instance is built
 * under a lock on the class.
 */
package com.ss.android.ml;

public class ModelManager {
	private ModelConfig config;

	private static ModelManager instance;

	public static ModelManager getInstance() {
		if (instance == null) {
			synchronized (ModelManager.class) {
				if (instance == null) {
					instance = new ModelManager();
				}
			}
		}
		return instance;
	}

	public final ModelConfig getConfig() {
		return config;
	}
}
