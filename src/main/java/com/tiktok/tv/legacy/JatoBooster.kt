/*
 * Starts the JatoXL performance library and then applies its remote settings. init builds the
 * library config from the application, the shared default executor and an enabled flag, adding
 * debug mode and an empty listener only in local tests. applySettings reads JatoSettings and, when
 * they are enabled, starts the scheduler, requests a GC block, may disable class verification,
 * requests a CPU boost and, if the experiment allows, binds a fetched thread to a big core at top
 * priority.
 */
package com.tiktok.tv.legacy

import android.app.Application

import com.bytedance.common.jato.JatoXL
import com.bytedance.common.jato.JatoXLConfig
import com.bytedance.common.jato.boost.ProcTidFetcher
import com.ss.android.ugc.aweme.tv.exp.perf.BoosterAndRenderOptExp
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import com.ss.android.ugc.aweme.thread.ThreadPools

object JatoBooster {
    /**
     * -1 means no thread id has been stored; the binding step acts only on other values.
     */
    private var bigCoreTid = -1

    @JvmStatic
    fun setBigCoreTid(tid: Int) {
        bigCoreTid = tid
    }

    @JvmStatic
    fun getBigCoreTid(): Int {
        return bigCoreTid
    }

    @JvmStatic
    fun init(application: Application) {
        val initConfigBuilder = JatoXLConfig.Builder()
            .setContext(application)
            .setExecutor(ThreadPools.getDefaultExecutor())
            .setEnabled(true)
        if (ForceLoginCheck.isLocalTest()) {
            initConfigBuilder.setDebug(true)
            initConfigBuilder.setListener(object : com.bytedance.common.jato.JatoListener() {})
        }
        JatoXL.init(initConfigBuilder.build())
    }

    fun applySettings() {
        val settings = JatoSettings.getSettings()
        // When the settings are disabled nothing below runs, including the big-core binding.
        if (!settings.isEnabled()) {
            return
        }
        JatoXL.initScheduler(settings.getScheduleBlockFlags())
        JatoXL.requestBlockGc(settings.getBlockGcTime())
        if (settings.isDisableClassVerify()) {
            JatoXL.disableClassVerify()
        }
        JatoXL.tryCpuBoost(settings.getCpuBoostTime())
        bindBigCore()
    }

    @JvmStatic
    private fun bindBigCore() {
        if (!BoosterAndRenderOptExp.isEnabled()) {
            return
        }
        // The tid comes back through onTidFetched; storing it before binding lets getBigCoreTid
        // report it to other callers.
        ProcTidFetcher.fetch(object : ProcTidFetcher.Callback() {
            override fun onTidFetched(tid: Int) {
                // runCatching swallows any exception from binding or priority changes, so a
                // failure stays inside this callback.
                runCatching {
                    setBigCoreTid(tid)
                    // A delivered tid of -1 counts as no thread, so nothing is bound or
                    // reprioritised.
                    if (getBigCoreTid() != -1) {
                        JatoXL.bindBigCore(getBigCoreTid())
                        // -20 is the highest thread priority, as JatoPriority.raisePriority sets
                        JatoXL.setPriority(getBigCoreTid(), -20)
                    }
                }
            }
        })
    }
}
