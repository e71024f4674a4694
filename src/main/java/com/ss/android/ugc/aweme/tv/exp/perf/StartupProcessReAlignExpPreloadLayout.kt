/*
 * Decides whether the realigned startup preloads the child video fragment. It requires
 * StartupLayoutPreloadExp, and its own setting decides only when StartupProcessReAlignExp is also
 * on.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger

/**
 * 重新梳理启动流程实验中，是否需要单独针对子 fragment 进行预加载流程的开关
 *
 * 前置实验 [StartupLayoutPreloadExp]
 */
object StartupProcessReAlignExpPreloadLayout : StartupExpLogger() {

  fun shouldPreloadVideoFragment(): Boolean {
    return printBoolean("StartupProcessReAlignExpPreloadLayout") {
      if (!StartupLayoutPreloadExp.isEnable()) {
        return@printBoolean false
      }
      if (!StartupProcessReAlignExp.isEnabled()) {
        // Layout preload already passed the check above, so this yields true.
        return@printBoolean StartupLayoutPreloadExp.isEnable()
      } else {
        c_2.a().a(true, "tv_android_startup_process_realign_enable_preload", 31744, false)
      }
    }
  }


  const val DEFAULT = false
}
