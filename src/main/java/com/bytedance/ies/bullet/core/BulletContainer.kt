/*
 * A container exposes its event registry; listeners receive the container by attaching to a
 * provider that supplies it.
 */
package com.bytedance.ies.bullet.core

import com.bytedance.ies.bullet.core.base.handler.EventHandler

/**
 * @Description : 任意一个容器的控制接口
 */
interface BulletContainer {

    // 事件处理器
    val registry: EventHandler

    // 容器的提供者
    interface ContextProvider {
        val container: BulletContainer
    }

    interface ContextListener {
        fun attach(provider: ContextProvider)
    }
}
