package com.ss.android.ugc.aweme.tv.exp.perf

import com.bytedance.ies.abmock.c_2
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.exp.StartupExpLogger
import com.ss.android.ugc.aweme.tv.splash.SplashVariants

/**
 * 重新梳理启动流程，同时针对**新视频 splash** 实验，同时需要碰触 [StartupProcessReAlignExp]
 * 才能生效
 */
object StartupProcessReAlignNewSplashFrameDropExp : StartupExpLogger() {


  data class Options(
      @SerializedName("suspend_other_thread")
      val suspendOtherThread: Boolean = false,
      @SerializedName("suspend_jit")
      val suspendJit: Boolean = false,
      @SerializedName("suspend_gc")
      val suspendGc: Boolean = false
  ) {
    // The splash animation reads the three switches as boosts: the named player threads, its own
    // thread, and the rest of the process.
    fun isNamedThreadBoostEnabled(): Boolean = suspendOtherThread
    fun isThreadBoostEnabled(): Boolean = suspendJit
    fun isExtraBoostEnabled(): Boolean = suspendGc
  }

  fun getOptions(): Options {

    /**
     * Needs realign and a new-design splash; otherwise every option stays false.
     */
    if (!StartupProcessReAlignExp.isEnabled()) {//没启动新流程优化
      return DEFAULT
    }
    if (!SplashVariants.isNewDesign) {//不是新视频 splash 实验
      return DEFAULT
    }
    return lazyOptions
  }

  val DEFAULT = Options()

  private val lazyOptions by lazy {
    // Any failure or null result falls back to all-false defaults; the outcome is cached for the
    // process.
    try {
      c_2.a().a(true, "tv_android_startup_process_realign_new_design_frame_drop_fix", 31744,
          Options::class.java, DEFAULT) as Options? ?: DEFAULT
    } catch (e: Throwable) {
      DEFAULT
    }
  }
}
