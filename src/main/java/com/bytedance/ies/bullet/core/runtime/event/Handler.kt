package com.bytedance.ies.bullet.core.runtime.event

/**
 * A handler of runtime events; reset() brings it back to its first state.
 */
interface Handler {
    fun reset()
}
