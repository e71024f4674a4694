/*
 * Gates the startup process realignment. isEnabled logs false during a back test or when
 * SplashVariants.isStaticOrDesign is false, and otherwise returns a setting that is cached after
 * its first read. currentBootIsRealignmentMode instead checks the perfLevel recorded in the cold
 * boot info.
 */
package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.exp.coldstartup.ColdStartupBackTestExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

/**
 * 重新梳理启动流程，保证异步任务在合适的流程执行
 */
object StartupProcessReAlignExp : StartupExpLogger() {

  /**
   * 通过冷启动信息判断当前 app 启动时 realignment mode 是否开启
   */
  fun currentBootIsRealignmentMode():Boolean{
    // A null coldBootInfo makes the comparison false, so that boot does not count as realignment
    // mode.
    return MainTvActivity.coldBootInfo?.perfLevel == StartupLayoutMode.REALIGN
  }
  /**
   * 要不要开启启动流程的梳理优化
   */
  fun isEnabled(): Boolean {
    return printBoolean("StartupProcessReAlignExp") {
      /**
       * in case [ColdStartupBackTestExp] is enabled
       */
      if(ColdStartupBackTestExp.isBackTestEnabled()){
        false
      }
      else if (!SplashVariants.isStaticOrDesign) {
        //对于没有开启splash实验或者新视频splash实验的情况，不开启重新梳理优化实验
        false
      } else {
        lazyValue
      }
    }
  }

  const val DEFAULT = false

  internal val lazyValue by lazy {
    c_2.a().a(true, "tv_android_startup_process_realign", 31744, false)
  }
}
