package com.ss.android.ugc.aweme.lego.boot

/**
 * 启动阶段枚举：
 * - COLD_BOOT_BEGIN：冷启动开始
 * - COLD_BOOT_END：冷启动结束
 * - HOT_BOOT_BEGIN：热启动开始
 * - HOT_BOOT_END：热启动结束
 */
enum class BootPhase {
    /**
     * Initial phase. BootState.advance() only moves BEGIN to END, never between cold and hot.
     */
    COLD_BOOT_BEGIN,
    COLD_BOOT_END,
    HOT_BOOT_BEGIN,
    HOT_BOOT_END,
}
