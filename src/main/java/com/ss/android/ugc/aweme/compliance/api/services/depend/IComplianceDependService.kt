/*
 * Contract through which compliance code reaches app features it does not own. These include the
 * login device manager URL, restart and pending-restart status, teen mode status and settings, the
 * under-16 alert, parental data sync, the clean-cache dialog, digital wellbeing, account deletion
 * and report URL parameters.
 */
package com.ss.android.ugc.aweme.compliance.api.services.depend

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.ss.android.ugc.aweme.compliance.api.model.ComplianceSetting
import com.ss.android.ugc.aweme.feed.model.Aweme

interface IComplianceDependService {
    fun getLoginDeviceManagerUrl(): String?

    fun switchAccountRestartPending(): Boolean

    fun restartApp()

    fun isTeenModeON(): Boolean

    fun getTeenageModeStatus(): Int

    fun isShowUnder16Alert(): Boolean

    fun postUnder16AlertEvent()

    fun sendComplianceSettingEventForTeenMode()

    /**
     * The parameter is typed Any, so the interface puts no limit on what is passed.
     */
    fun syncParentalData(result: Any)

    fun shouldShowCleanCacheDialog(): Boolean

    fun sendShowCleanCacheDialogEvent()

    fun getTimeLockHelperEnterFrom(): String

    fun inClearRedPointCostExperiment(): Boolean

    fun processComplianceSettingsInTeenModeManager(setting: ComplianceSetting)

    fun enterDigitalWellbeing(activity: Activity)

    fun toDeleteAccount(context: Context?)

    /**
     * Returns a nullable Uri.Builder, so callers must handle null.
     */
    fun getReportUrlParameter(
        aweme: Aweme,
        enterFrom: String,
        reportType: String
    ): Uri.Builder?
}
