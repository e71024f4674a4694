package com.ss.android.ugc.mediabox.playerui.model2

/**
 * 触摸事件
 */
enum class TouchPhase {
    /**
     * 开始触摸
     */
    START_TOUCH,

    /**
     * 结束触摸
     */
    END_TOUCH
}
