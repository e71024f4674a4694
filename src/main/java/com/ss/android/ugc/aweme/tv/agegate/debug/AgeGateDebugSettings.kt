/*
 * Debug controls that write force-login, unlogin-start and recheck-period values into the
 * age_gate_time_repo Keva store. Each public method does nothing unless the age gate experiment is
 * on and the build is a local test. The age-gate timer code reads the same keys, so these writes
 * change its later decisions.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck

class AgeGateDebugSettings private constructor() {

    companion object {

        /**
         * Created once on first access, and synchronized so concurrent callers get the same
         * instance.
         */
        val instance: AgeGateDebugSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AgeGateDebugSettings()
        }

        private val isDebugEnabled: Boolean
            get() = AgeGateExp.isAgeGateEnabled() && DebugSettings.isLocalTest()

    }


    private val keva: Keva by lazy { Keva.getRepo("age_gate_time_repo") }

    fun setForceLoginAfter(durationMillis: Long) {
        if (!isDebugEnabled) return
        // The recheck period goes back to one day before the new force-login time is stored.
        resetRecheckPeriod()
        // With durationMillis 60000, force login becomes due one minute from now.
        val targetTime = System.currentTimeMillis() + durationMillis
        keva.storeLong("force_login_timestamp", targetTime)
    }

    fun resetWithRecheckPeriod(periodMillis: Long) {
        if (!isDebugEnabled) return
        resetAll()
        // This runs after resetAll, so the given period replaces the one-day default that resetAll
        // just wrote.
        setRecheckPeriod(periodMillis)
    }

    fun simulateUnloginElapsed(durationMillis: Long) {
        if (!isDebugEnabled) return
        // With durationMillis of three days, the unlogin start is set three days back, so force
        // login is due in eleven days.
        val simulatedUnloginStart = System.currentTimeMillis() - durationMillis
        keva.storeLong("age_gate_unlogin_start_timestamp", simulatedUnloginStart)
        // Force login is due 14 days after the unlogin start
        keva.storeLong(
            "force_login_timestamp",
            simulatedUnloginStart + 1209600000L
        )
    }

    private fun setRecheckPeriod(periodMillis: Long) {
        keva.storeLong("debug_age_gate_recheck_period", periodMillis)
    }

    private fun clearForceLoginTimestamp() {
        keva.storeLong("force_login_timestamp", 0L)
    }

    private fun resetRecheckPeriod() {
        // One day
        keva.storeLong("debug_age_gate_recheck_period", 86400000L)
    }

    fun resetAll() {
        if (!isDebugEnabled) return
        clearForceLoginTimestamp()
        resetRecheckPeriod()
        keva.storeLong("age_gate_unlogin_start_timestamp", 0L)
        // Turns the force-login check back on after the stored times are cleared.
        ForceLoginCheck.enableForceLoginCheck()
    }
}
