package com.bytedance.lighten.core.lazy

/**
 * Creates a new instance of the thread-safe lazy implementation.
 *
 * Usage:
 * ```
 * val lazyValue: MutableLazy<String> = lazy { computeValue() }
 * ```
 *
 * The [MutableLazy] interface allows both reading and writing the value.
 * This is useful when the lazy value needs to be updated after initialization.
 *
 * @param T The type of the lazy value
 * @param initializer The function that computes the initial value
 * @return A [MutableLazy] instance that initializes on first access
 */
fun <T> lazy(initializer: () -> T): MutableLazy<T> = SynchronizedLazy(initializer)
