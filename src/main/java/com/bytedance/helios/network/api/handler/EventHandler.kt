package com.bytedance.helios.network.api.handler

/**
 * A handler of hooked network events that the network module can switch on and off.
 */
interface EventHandler {
    fun handle(event: Any)
}
