/*
 * Base runtime handler whose event handler can be set only internally and whose reset does
 * nothing.
 */
package com.bytedance.ies.bullet.core.runtime.event

import com.bytedance.ies.bullet.core.base.handler.EventHandler

/**
 * @Description : Runtime的事件处理handler的抽象类
 */
abstract class AbstractHandler : Handler {


    var handler: EventHandler? = null
        private set


    override fun reset() {
    }
}
