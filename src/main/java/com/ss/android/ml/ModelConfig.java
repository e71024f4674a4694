/*
 * Bundles what a model load needs: a model name, a context, a file validator, a content parser,
 * marker and tag objects, and an executor. The executor is resolved lazily, so the first
 * getExecutor call asks the provider and caches what it returns.
 */
package com.ss.android.ml;

import android.content.Context;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;

public final class ModelConfig {
	private FileValidator runner;
	private ConfigParser parser;
	private String modelName;
	private ModelMarker markerInfo;
	private ModelTag tag;

	public interface FileValidator {
		boolean validate(String name, String path, String contentInfo);
	}

	public final String getModelName() {
		return modelName;
	}

	public final FileValidator getRunner() {
		return runner;
	}

	public final ConfigParser getParser() {
		return parser;
	}

	public final ModelMarker getMarkerInfo() {
		return markerInfo;
	}

	public final ModelTag getTag() {
		return tag;
	}

	public interface ConfigParser {
		<T> T parse(String content, Type clazz) throws FileNotFoundException;
	}

	/**
	 * Config for executor.
	 */
	public interface ExecutorProvider {
		ExecutorService provide();
	}

	private ExecutorProvider executorProvider;
	private ExecutorService executor;

	public final ExecutorService getExecutor() {
		// A cached executor is returned without asking the provider again. If no provider is set,
		// or it returns null, the result is null and the provider is asked again on the next call.
		if (executor != null) {
			return executor;
		}
		if (executorProvider != null) {
			executor = executorProvider.provide();
		}
		return executor;
	}

	private Context context;

	public final Context getContext() {
		return context;
	}
}
