/*
 * Tracks the boot type that SceneReporter uses to gate its reports. markStartup stamps uptime and
 * has BootTypeTracker compute a numeric type, which isColdBoot and isWarmBoot compare with 1 and
 * 2. A ready event seen after registerBootListener is held as pending until onBootReady turns it
 * into type 3, and a later markStartup drops it.
 */
package com.ss.android.ugc.aweme.tv.perf.stat

import android.os.SystemClock
import com.bytedance.ies.ugc.appcontext.AppLifecycle

/**
 * 启动状态追踪
 * 管理冷热启动判断、启动计时
 */
object StartupTracker {

    private var initialized: Boolean = false
    private var startUptimeMillis: Long = 0L

    /** 获取当前启动类型 */
    val currentBootType: Int
        get() = BootTypeTracker.bootType

    /**
     * 标记启动开始
     */
    fun markStartup(coldStart: Boolean) {
        startUptimeMillis = SystemClock.uptimeMillis()
        BootTypeTracker.recordBootType(coldStart)
    }

    /** 注册启动监听 */
    fun registerBootListener() {
        BootTypeTracker.registerCallback()
    }

    /** 处理待定的就绪事件 */
    fun onBootReady() {
        BootTypeTracker.onBootReadyCheck()
    }

    /** 满足条件时标记已初始化并重置启动计时 */
    fun initialize() {
        // Only acts while AppLifecycle reports active; otherwise nothing changes.
        if (AppLifecycle.isActive()) {
            initialized = true
            resetStartUptime()
        }
    }

    private fun resetStartUptime() {
        startUptimeMillis = 0
    }

    /** 是否冷启动 */
    @get:JvmName("coldBoot")
    val isColdBoot: Boolean
        get() = currentBootType == 1

    /** 是否热启动 */
    @get:JvmName("warmBoot")
    val isWarmBoot: Boolean
        get() = currentBootType == 2

    // Callers use both forms: StartupTracker.isColdBoot and StartupTracker.isColdBoot().
    @JvmStatic
    fun isColdBoot(): Boolean = isColdBoot

    @JvmStatic
    fun isWarmBoot(): Boolean = isWarmBoot

    /**
     * 启动类型追踪
     * 区分冷启动和热启动
     */
    object BootTypeTracker {
        private var callbackRegistered = false
        private var pendingBootReady = false

        private var isFirstStart = true
        var bootType: Int = -1
            private set

        /**
         * 记录启动类型
         */
        fun recordBootType(isCold: Boolean) {
            pendingBootReady = false
            // markStartup(false) gives 1 on the first call and 2 after it, while markStartup(true)
            // gives 5, then 4. Until the first call the type is -1, so both boot checks are false.
            bootType = when {
                isCold && isFirstStart -> 5
                isCold -> 4
                isFirstStart -> 1 // 冷启动
                else -> 2 // 热启动
            }
            isFirstStart = false
        }

        /** 存在待处理的就绪事件时将启动类型置为3 */
        fun onBootReadyCheck() {
            // Only converts when a ready event arrived after the last recordBootType, and consumes
            // it so a second call does nothing.
            if (pendingBootReady) {
                pendingBootReady = false
                bootType = 3
            }
        }

        /** 注册启动回调 */
        fun registerCallback() {
            // Guards against subscribing again when registerBootListener is called more than once.
            if (!callbackRegistered) {
                callbackRegistered = true

                // 监听应用就绪状态
                AppLifecycle.readyEvents().subscribe { ready ->
                    if (ready) {
                        // 收到就绪事件后标记为待处理
                        pendingBootReady = true
                    }
                }
            }
        }
    }
}
