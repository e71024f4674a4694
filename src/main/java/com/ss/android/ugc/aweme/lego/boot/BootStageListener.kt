/*
 * Callback contract for being told when a boot task starts and when it finishes.
 */
package com.ss.android.ugc.aweme.lego.boot

import com.ss.android.ugc.aweme.lego.LegoBaseTask

/**
 * 启动任务监听接口
 */
interface BootStageListener {
    fun onStageFinished(task: LegoBaseTask)
    fun onStageStarted(task: LegoBaseTask)
}
