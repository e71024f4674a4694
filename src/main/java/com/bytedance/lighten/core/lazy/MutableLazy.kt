package com.bytedance.lighten.core.lazy

/**
 * Interface for mutable lazy initialization.
 *
 * Unlike standard Kotlin [Lazy], this interface supports both reading and writing
 * the lazy value, allowing for more flexible state management.
 *
 * ## Features
 * - Lazy initialization: Value is initialized on first access
 * - Mutable: Value can be updated after initialization
 * - Thread-safe: Implementation provides synchronized access
 *
 * ## Example
 * ```kotlin
 * val cache = lazy { loadFromDisk() }
 * val data = cache.value  // Initializes on first access
 * cache.value = updatedData  // Updates the cached value
 * ```
 *
 * ## Thread Safety
 * Implementations should ensure thread-safe access to the value.
 * The [SynchronizedLazy] implementation uses double-checked locking.
 *
 * @param T The type of the lazy value
 * @see SynchronizedLazy
 * @see lazy
 */
interface MutableLazy<T> {
    /**
     * The lazily initialized value.
     *
     * On first access, the initializer is called to compute the value.
     * Subsequent accesses return the cached value.
     *
     * @return The computed or cached value
     */
    var value: T
}
