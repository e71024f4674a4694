package com.bytedance.jedi.model.cache2

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference that knows the key it is stored under, so a cleared one can be removed.
 */
class KeyedWeakReference<T>(val key: String, referent: T, queue: ReferenceQueue<in T>) :
    WeakReference<T>(referent, queue)
