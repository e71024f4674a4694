/*
 * Static lookup for model runners. getRunner and getFallbackRunner call their providers on every
 * request and return null when no provider is set, while two flags report whether the primary and
 * fallback paths are ready.
 */
package com.ss.android.ml;

public final class ModelRegistry {
	private static ModelProvider provider;
	private static boolean ready;

	public interface ModelProvider {
		ModelRunner provide();
	}

	public static boolean isReady() {
		return ready;
	}

	public static ModelRunner getRunner() {
		return provider != null ? provider.provide() : null;
	}

	/**
	 * fallback provider.
	 */
	private static ModelProvider fallbackProvider;
	private static boolean fallbackReady;

	public static boolean isFallbackReady() {
		return fallbackReady;
	}

	public static ModelRunner getFallbackRunner() {
		return fallbackProvider != null ? fallbackProvider.provide() : null;
	}
}
