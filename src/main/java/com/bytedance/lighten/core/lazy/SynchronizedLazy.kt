package com.bytedance.lighten.core.lazy

/**
 * Thread-safe lazy initialization implementation using double-checked locking.
 *
 * ## How it works
 * 1. First check: Lock-free volatile read to check if already initialized
 * 2. If not initialized, acquire lock and check again (double-check)
 * 3. If still not initialized, run initializer and cache result
 *
 * This pattern minimizes synchronization overhead while ensuring thread safety.
 *
 * ## Thread Safety
 * - **DO**: Safe to access from multiple threads concurrently
 * - **LIMITATION**: Cannot prevent recursive initializer calls (re-entry)
 * - If initializer accesses the same lazy value, result may be undefined
 *
 * ## Memory Visibility
 * - Uses @Volatile for value field to ensure visibility across threads
 * - Writes inside synchronized block are flushed before exit
 *
 * @param T The type of the lazy value
 * @param initializer The function that computes the value (set to null after use)
 * @param lock The lock object for synchronization (defaults to this instance)
 */
internal class SynchronizedLazy<T>(
    private var initializer: (() -> T)?,
    lock: Any? = null
) : MutableLazy<T> {

    @Volatile
    private var _value: Any? = UninitializedMarker

    private val lock = lock ?: this

    override var value: T
        get() {
            val v = _value
            if (v !== UninitializedMarker) {
                // The cast is unchecked because null is a valid initialized value, told apart from
                // the marker only by identity.
                return v as T
            }

            return synchronized(lock) {
                val v2 = _value
                if (v2 !== UninitializedMarker) {
                    v2 as T
                } else {
                    // Runs at most once under the lock; if it throws, _value stays the marker and
                    // the next read retries.
                    val result = initializer!!()
                    _value = result
                    // Dropped after use so the lambda and whatever it captures can be collected.
                    initializer = null
                    result
                }
            }
        }
        set(newValue) {
            // Before initialization the write takes the lock so it cannot interleave with a
            // running initializer; afterwards a volatile write suffices.
            if (_value == UninitializedMarker) {
                synchronized(lock) {
                    _value = newValue
                    initializer = null
                }
            } else {
                _value = newValue
            }
        }

    private fun isInitialized(): Boolean = _value !== UninitializedMarker

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
