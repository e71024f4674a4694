/*
 * Keeps age-gate deadlines in one Keva repo as wall-clock millisecond timestamps, where a stored 0
 * means unset: the end of a 14-day force-login window, a recheck time and the start of logged-out
 * use. The same repo also holds the chosen age group code. startForceLogin sets the window once
 * and clears any recheck, and the other methods compare the stored times against the current time.
 * isForceLoginRequired and needsAgeGateCheck answer false whenever AgeGateExp turns the gate off.
 */
package com.ss.android.ugc.aweme.tv.agegate.policy

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.agegate.api.AgeGateUtils
import com.ss.android.ugc.aweme.tv.agegate.ui.AgeRange
import com.ss.android.ugc.aweme.tv.exp.AgeGateExp
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings

class AgeGateTimer private constructor() {

    companion object {
        // Use lazy singleton initialization
        // Callers reach it as getInstance(); the lazy's own getter gets another JVM name.
        @get:JvmName("lazyInstance")
        val instance: AgeGateTimer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AgeGateTimer()
        }

        fun getInstance(): AgeGateTimer {
            return instance
        }
    }

    // Keva repository for age gate timer
    private val timeRepo: Keva by lazy {
        Keva.getRepo("age_gate_time_repo")
    }

    /**
     * Returns while any end time is stored, expired or not, so the window is never restarted or
     * extended. 14 days is 1,209,600,000 ms, which is within Int range.
     */
    fun startForceLogin() {
        if (isForceLoginActive()) return

        val forceLoginEndTime = System.currentTimeMillis() + (14 * 24 * 60 * 60 * 1000) // 14 days
        timeRepo.storeLong("force_login_timestamp", forceLoginEndTime)

        clearRecheckTimestamp()
    }

    fun isForceLoginRequired(): Boolean {
        if (!AgeGateExp.isAgeGateEnabled()) return false
        if (AccountService2.userService().isLogin) return false

        return isForceLoginExpired()
    }

    /**
     * A recheck that is still ahead is kept, so repeated calls cannot push it later; a missing or
     * already passed one is replaced.
     */
    fun scheduleAgeGateRecheck() {
        if (isRecheckPending()) return

        if (DebugSettings.isLocalTest()) {
            // Local test builds read the period from this same repo, and use 24 hours when it is
            // unset.
            val period = timeRepo.getLong(
                "debug_age_gate_recheck_period",
                24 * 60 * 60 * 1000L // 24h
            )
            val recheckTime = System.currentTimeMillis() + period
            timeRepo.storeLong("age_gate_recheck_timestamp", recheckTime)
        } else {
            val recheckTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000) // 24 hours
            timeRepo.storeLong("age_gate_recheck_timestamp", recheckTime)
        }
    }


    fun needsAgeGateCheck(): Boolean {
        if (!AgeGateExp.isAgeGateEnabled()) return false

        return isRecheckPending() || isForceLoginExpired()
    }

    fun isForceLoginActive(): Boolean {
        return timeRepo.getLong("force_login_timestamp", 0L) != 0L
    }

    /**
     * Whole days left, rounded up by adding one: 36 hours left gives 1 + 1 = 2, and just after
     * startForceLogin it gives 13 + 1 = 14. Before the window starts it also reports 14, and after
     * it ends it reports 0.
     */
    fun getForceLoginDaysLeft(): Int {
        val endTime = timeRepo.getLong("force_login_timestamp", 0L)
        if (endTime == 0L) return 14

        val now = System.currentTimeMillis()
        val diffMillis = endTime - now
        if (diffMillis < 0) return 0

        return (diffMillis / (1000 * 60 * 60 * 24)).toInt() + 1 // counts the current day
    }

    fun getForceLoginMillisLeft(): Long {
        val endTime = timeRepo.getLong("force_login_timestamp", 0L)
        if (endTime == 0L) return 14 * 24 * 60 * 60 * 1000L // default 14 days

        val now = System.currentTimeMillis()
        return if (endTime - now < 0L) 0L else endTime - now
    }

    /** Days of guest browsing left in the force-login window (14 before it starts). */
    fun getGuestBrowsingDuration(): Int = getForceLoginDaysLeft()

    /** Guest browsing ends when the force-login window has run out. */
    fun isGuestBrowsingDisabled(): Boolean = isForceLoginExpired()

    /** The same as [isGuestBrowsingDisabled] (the splash's key handling names it so). */
    fun isGuestTimeUsedUp(): Boolean = isForceLoginExpired()

    /** True once the viewer's age group has been stored by the age gate. */
    fun isAgeVerified(): Boolean = timeRepo.contains("age_gate_group")

    /**
     * The active check stops the unset default 0 from counting as a time already past.
     */
    fun isForceLoginExpired(): Boolean {
        return isForceLoginActive() && System.currentTimeMillis() >= timeRepo.getLong("force_login_timestamp", 0L)
    }

    private fun hasRecheckTimestamp(): Boolean {
        return timeRepo.getLong("age_gate_recheck_timestamp", 0L) != 0L
    }

    fun getRecheckTimestamp(): Long {
        return timeRepo.getLong("age_gate_recheck_timestamp", 0L)
    }

    /**
     * Once the stored time passes this turns false, which lets scheduleAgeGateRecheck set a new
     * one.
     */
    fun isRecheckPending(): Boolean {
        return hasRecheckTimestamp() &&
                System.currentTimeMillis() < timeRepo.getLong("age_gate_recheck_timestamp", 0L)
    }

    private fun clearRecheckTimestamp() {
        if (!hasRecheckTimestamp()) return

        // Writing 0 stands for removal, since every reader treats 0 as unset.
        timeRepo.storeLong("age_gate_recheck_timestamp", 0L)
    }

    fun resetRecheckIfEnabled() {
        if (!AgeGateExp.isAgeGateEnabled()) return

        clearRecheckTimestamp()
    }

    fun markUnloginStart() {
        timeRepo.storeLong("age_gate_unlogin_start_timestamp", System.currentTimeMillis())
    }

    fun hasUnloginStart(): Boolean {
        return getUnloginStartTimestamp() != 0L
    }

    fun getUnloginStartTimestamp(): Long {
        return timeRepo.getLong("age_gate_unlogin_start_timestamp", 0L)
    }

    /**
     * Counts elapsed whole days, truncated: 50 hours after markUnloginStart gives 2, which is
     * inside 1..3. Returns false when no start was marked.
     */
    fun isUnloginDurationInRange(min: Int, max: Int = Int.MAX_VALUE): Boolean {
        val start = timeRepo.getLong("age_gate_unlogin_start_timestamp", 0L)
        if (start == 0L) return false

        val diff = System.currentTimeMillis() - start
        val daysInRange = diff / (1000 * 60 * 60 * 24)
        return daysInRange in min..max
    }

    fun setAgeGroup(group: Int) {
        timeRepo.storeInt("age_gate_group", group)
    }

    fun getAgeGroup(): AgeRange {
        // When unset, the code falls back to the ADULT ordinal plus one, as getAgeGroupIndex does.
        // isAgeVerified tests for the key itself, so this default never counts as verified.
        val gotGroup = timeRepo.getInt("age_gate_group", AgeRange.ADULT.ordinal + 1)

        return AgeGateUtils.ageGroupFromCode(gotGroup)
    }

    // Return code of age index
    fun getAgeGroupIndex(): Int {
        return timeRepo.getInt("age_gate_group", AgeRange.ADULT.ordinal + 1)
    }
}
