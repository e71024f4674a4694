package com.ss.android.ugc.aweme.lego.boot

/**
 * 冷启动阶段枚举：
 * - COLD_BOOT_BEGIN：开始冷启动
 * - COLD_BOOT_END：冷启动结束
 * - COLD_BOOT_END_SHORT：冷启动结束后 1s
 * - COLD_BOOT_END_LONG：冷启动结束后 5s
 */
enum class ColdBootStage {
    /**
     * COLD_BOOT_END is sent directly by BootState.advance(). The next two come from BootMonitor
     * messages 1207 and 1208.
     */
    COLD_BOOT_BEGIN,
    COLD_BOOT_END,
    //冷启动结束 1s 后发出
    COLD_BOOT_END_SHORT,
    //冷启动结束 5s 后发出
    COLD_BOOT_END_LONG,
}
