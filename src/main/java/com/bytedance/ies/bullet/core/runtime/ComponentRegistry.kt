/*
 * Holds runtime listeners keyed by class; destroy calls onDestroy on each with a null error, then
 * empties the map.
 */
package com.bytedance.ies.bullet.core.runtime

/**
 * 组件注册表
 */
class ComponentRegistry : ComponentHost {

    private val handlers: MutableMap<Class<*>, RuntimeListener> = mutableMapOf()

    override fun destroy() {
        for ((_, runtime) in handlers) {
            // 通知所有监听器销毁
            runtime.onDestroy()
        }
        handlers.clear()
    }
}
