/*
 * Double-checked lazy holder: the lock is taken only while value is null, and the volatile field
 * makes the created value visible to other threads.
 */
package com.ss.android.launchlog;

public abstract class LazySingleton<T> {
	private volatile T value;

	public final T get() {
		if (value == null) {
			synchronized (this) {
				if (value == null) {
					value = create();
				}
			}
		}
		return value;
	}

	protected abstract T create();
}
