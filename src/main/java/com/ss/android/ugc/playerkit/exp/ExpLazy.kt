/*
 * Builds experiment values lazily. Each getExpLazy call wraps a SettingValue lookup for the key
 * and default in a Lazy, so the setting is read only when value is first accessed.
 */
package com.ss.android.ugc.playerkit.exp

import com.ss.android.ugc.playerkit.model.PlayerEnvironment

fun getExpLazy(key: String, default: Any): Lazy<Any> {
  return newExpLazy(key, default)
}

fun getExpLazy(key: String, default: Any, mandatory: Boolean): Lazy<Any> {
  return newExpLazy(key, default, mandatory)
}

// Uses an unsynchronized lazy when the environment allows it.
private fun <T> createLazy(initialization: () -> T): Lazy<T> {
  // The mode is fixed when the Lazy is created, not on each access. NONE adds no locking and suits
  // values read from one thread, while SYNCHRONIZED runs the lookup at most once under a lock.
  return if (PlayerEnvironment.getInstance().isLazyEnabled) {
    lazy(mode = LazyThreadSafetyMode.NONE, initializer = initialization)
  } else {
    lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = initialization)
  }
}

private fun <T> newExpLazy(key: String, default: T): Lazy<T> {
  return createLazy {
    SettingValue(key, default).value
  }
}

private fun <T> newExpLazy(key: String, default: T, mandatory: Boolean): Lazy<T> {
  return createLazy {
    SettingValue(key, default, mandatory).value
  }
}
