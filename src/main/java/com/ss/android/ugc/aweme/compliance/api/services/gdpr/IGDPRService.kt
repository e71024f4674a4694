/*
 * Contract for GDPR ad settings. It covers integer mode codes for personalized and partner ads,
 * following the system setting, showing a dialog, and reading Google Play ad settings into a
 * ComplianceStatus.
 */
package com.ss.android.ugc.aweme.compliance.api.services.gdpr

import android.app.Activity
import android.content.Context
import com.ss.android.ugc.aweme.compliance.api.callback.ComplianceStatus

interface IGDPRService {
    fun adPersonalityMode(): Int
    fun getPartnerAdMode(): Int
    fun checkAndChangeIfFollowSystemSetting()
    fun showDialog(activity: Activity)
    fun isShowPersonalizationSettings(): Boolean
    fun getGooglePlayAdSettings(context: Context, complianceStatus: ComplianceStatus)
    fun needFollowSystemSetting(): Boolean
    fun getShowPartnerAd(): Boolean
}
