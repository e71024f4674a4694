/*
 * Contract for ban appeals and gradient punish warnings. It covers showing a warning dialog or
 * bubble and checking whether to show them, fetching a user's appeal status, and building a
 * ComplianceAction from an AppealStatusResponse for an Activity.
 */
package com.ss.android.ugc.aweme.compliance.api.services.banappeal

import tasks.AppealStatusCallback
import android.app.Activity
import android.content.Context
import com.ss.android.ugc.aweme.compliance.api.callback.ComplianceAction
import com.ss.android.ugc.aweme.compliance.api.model.AppealStatusResponse

interface IBanAppealService {
    fun showGradientPunishWarningDialog(activity: Activity, warningText: String)

    /**
     * The status comes back through the callback, not as a return value. The callback's second
     * type argument is Void.
     */
    fun getUserAppealStatus(
        appealContext: String,
        callback: AppealStatusCallback<AppealStatusResponse, Void>
    )

    fun getGradientPunishWarningSettingsBubbleText(): String

    fun clickGradientPunishWarningBubble(context: Context)

    fun shouldShowGradientPunishWarningBubble(): Boolean

    fun mobGradientPunishWarningBubbleShow()

    fun checkShowGradientPunishWarningDialog(): Boolean

    fun provideAppealDialogHelper(activity: Activity, response: AppealStatusResponse): ComplianceAction
}
