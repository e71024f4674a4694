/*
 * Keeps three stage start stamps in one shared instance, where 0 means unmarked; the markStage
 * calls set them and resetAll zeroes all three. The state checks combine the stamps with age-gate
 * conditions. Whenever hasPendingWork is true, all three checks return true whatever the stamps
 * hold.
 */
package com.ss.android.ugc.aweme.tv.perf.timer

import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

/**
 * 启动阶段计时管理
 */
class StartupTimer private constructor() {

    // 阶段1起始时间
    private var stageOneStart: Long = 0

    // 阶段2起始时间
    private var stageTwoStart: Long = 0

    // 阶段3起始时间
    private var stageThreeStart: Long = 0

    /** 标记阶段1开始 */
    fun markStageOne() {
        // Uses wall-clock time, unlike the uptime clock in StartupTracker, so the two kinds of
        // stamp cannot be subtracted from each other.
        stageOneStart = System.currentTimeMillis()
    }

    /** 标记阶段2开始 */
    fun markStageTwo() {
        stageTwoStart = System.currentTimeMillis()
    }

    /** 标记阶段3开始 */
    fun markStageThree() {
        stageThreeStart = System.currentTimeMillis()
    }

    val stageOneTime: Long get() = stageOneStart
    val stageTwoTime: Long get() = stageTwoStart

    private fun resetStageOne() {
        stageOneStart = 0
    }

    private fun resetStageTwo() {
        stageTwoStart = 0
    }

    private fun resetStageThree() {
        stageThreeStart = 0
    }

    /**
     * True once stage one or stage two is marked; both at 0 with no pending work gives false.
     */
    val isLaunchStarted: Boolean
        get() = hasPendingWork() || stageOneStart != 0L || stageTwoStart != 0L

    /**
     * False only when there is no pending work, stage one is unset and stage two is set; for
     * example, both stamps at 0 give true.
     */
    val isLaunchPending: Boolean
        get() = hasPendingWork() || stageOneStart != 0L || stageTwoStart == 0L

    /** 阶段1是否未标记 */
    val isStageOneUnset: Boolean
        get() = hasPendingWork() || stageOneStart == 0L

    /**
     * Stage three counts only here: once marked, it keeps every state check true until resetAll.
     */
    private fun hasPendingWork(): Boolean {
        return AgeGateTimer.getInstance().isForceLoginRequired() ||
            shouldDeferStartup() ||
            stageThreeStart != 0L
    }

    /** 重置所有计时器 */
    fun resetAll() {
        resetStageOne()
        resetStageTwo()
        resetStageThree()
    }

    companion object {
        /**
         * Created once on first access; the lock makes concurrent first callers share one
         * instance.
         */
        // Callers reach it as getInstance(); the lazy's own getter gets another JVM name.
        @get:JvmName("lazyInstance")
        private val instance: StartupTimer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StartupTimer()
        }

        @JvmStatic
        fun getInstance(): StartupTimer = instance

        /**
         * Needs the age gate enabled and forced login required while the age-gate timer reports
         * forced login as not active.
         */
        private fun shouldDeferStartup(): Boolean {
            return AgeGateExp.isAgeGateEnabled() &&
                MainTvActivity.isForceLoginRequired() &&
                !AgeGateTimer.getInstance().isForceLoginActive()
        }
    }
}
