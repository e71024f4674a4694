/*
 * Registers a data cache in CacheRegistry under a key built from its snapshot's class name and
 * hash code.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.trace.ChangeSnapshot

private fun keyFor(snapshot: ChangeSnapshot<*>): String {
    return snapshot.javaClass.toString() + "_" + snapshot.hashCode()
}

fun register(snapshot: ChangeSnapshot<*>, cache: DataCache<*, *>) {
    CacheRegistry.register(keyFor(snapshot), cache)
}
