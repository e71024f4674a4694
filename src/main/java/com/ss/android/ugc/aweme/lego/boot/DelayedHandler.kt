/*
 * A Handler that coalesces messages by what code. Both scheduling methods post only through
 * enqueueMessage.
 */
package com.ss.android.ugc.aweme.lego.boot

import android.os.Handler

/**
 * 延迟消息处理器：提供根据 message.what 去重并延时发送的能力
 */
open class DelayedHandler : Handler {
    constructor() : super()
    constructor(callback: Handler.Callback) : super(callback)

    fun schedule(what: Int) = scheduleDelayed(what, 0)

    fun scheduleDelayed(what: Int, delayedTime: Long) {
        enqueueMessage(what, delayedTime, null)
    }

    /**
     * 将消息加入消息队列，并根据消息的what来去重、延时发送
     */
    private fun enqueueMessage(what: Int, delayedTime: Long, obj: Any?) {
        val message = this.obtainMessage()
        message.what = what
        message.obj = obj
        // Clearing earlier messages with this code first means repeated scheduling leaves one
        // pending message, whose delay counts from the latest call.
        removeMessages(what)
        sendMessageDelayed(message, delayedTime)
    }
}
