/*
 * Holds the current boot phase and moves it from BEGIN to END. advance() activates the sparse and
 * idle request triggers on that step. For a cold boot it also reports the end stage and asks
 * BootMonitor for the 1 s and 5 s follow-up stages.
 */
package com.ss.android.ugc.aweme.lego.boot

import com.ss.android.ugc.aweme.lego.LegoKey
import com.ss.android.ugc.aweme.lego.LegoManager

/**
 * 启动状态管理：
 * - 维护当前启动阶段（冷/热启动开始、结束）
 * - 启动结束时触发 REQUEST_SPARSE/REQUEST_IDLE 请求
 * - 冷启动结束时通知阶段监听，并延时发出后续阶段消息
 */
object BootState {

    @JvmStatic
    var phase = BootPhase.COLD_BOOT_BEGIN
        private set

    /**
     * A call made while already at an END phase falls through and does nothing, so repeated calls
     * have no effect. The !! lookups throw if either request key is absent from requestMap.
     */
    fun advance() {
        when (phase) {
            BootPhase.COLD_BOOT_BEGIN -> {
                phase = BootPhase.COLD_BOOT_END
                LegoManager.stageListener?.onStage(ColdBootStage.COLD_BOOT_END)
                BootMonitor.scheduleDelayed(1207, 1000)
                BootMonitor.scheduleDelayed(1208, 5000)
                LegoManager.requestMap[LegoKey.REQUEST_SPARSE]!!.activate()
                LegoManager.requestMap[LegoKey.REQUEST_IDLE]!!.activate()
            }
            BootPhase.HOT_BOOT_BEGIN -> {
                phase = BootPhase.HOT_BOOT_END
                LegoManager.requestMap[LegoKey.REQUEST_SPARSE]!!.activate()
                LegoManager.requestMap[LegoKey.REQUEST_IDLE]!!.activate()
            }
            else -> {}
        }
    }

    @JvmStatic
    fun isColdBoot(): Boolean = phase == BootPhase.COLD_BOOT_BEGIN || phase == BootPhase.COLD_BOOT_END
    @JvmStatic
    fun isBootFinished(): Boolean = phase == BootPhase.COLD_BOOT_END || phase == BootPhase.HOT_BOOT_END
}
