/*
 * Gathers the application and shared singleton objects behind static provide methods, so
 * AgeGateInjector can pass this one object to the component builder as its dependencies.
 */
package com.ss.android.ugc.aweme.tv.agegate.di

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.agegate.policy.RegionPolicy
import com.ss.android.ugc.aweme.tv.perf.timer.StartupTimer
import com.ss.android.ugc.aweme.tv.sec.SecInitializer
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

object AgeGateDependencies {
    /**
     * The cast throws ClassCastException if the held context is not an Application.
     */
    @JvmStatic
    fun provideApplication(): Application = AppContextHolder.getContext() as Application
    @JvmStatic
    fun provideAgeGateRepo() = RegionPolicy.getInstance()
    @JvmStatic
    fun provideAgeGateSettings() = AgeGateTimer.getInstance()
    /**
     * Returns the ForceLoginCheck object itself rather than an instance; SecInitializer below is
     * handed over the same way.
     */
    @JvmStatic
    fun provideUtils() = ForceLoginCheck
    @JvmStatic
    fun provideSecurity() = SecInitializer
    @JvmStatic
    fun provideAgeGateConfig() = PersonalizationStore.getInstance()
    @JvmStatic
    fun providePerfTracker() = StartupTimer.getInstance()
}
