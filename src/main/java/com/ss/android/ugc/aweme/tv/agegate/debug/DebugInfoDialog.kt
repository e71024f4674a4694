/*
 * Dialog that shows one text block of age-gate state for debugging. It shows the age gate
 * experiment flag, EU or US region, stage-two version, login splash redesign and login bar
 * options, the tooltip flag, and the days since the unlogin start. The text is built once in
 * onCreate, so values that change while the dialog is open are not shown.
 */
package com.ss.android.ugc.aweme.tv.agegate.debug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.LoginTooltipExp
import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.exp.loginsplash.LoginSplashRedesignConfig
import com.ss.android.ugc.aweme.tv.utils.RegionConfig

class DebugInfoDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain an age_gate_info text view, which receives the whole text.
        setContentView(R.layout.age_gate_info_debug_dialog)

        findViewById<DmtTextView>(R.id.age_gate_info).apply {
            text = buildDebugInfo()
        }
    }

    private fun buildDebugInfo(): String {
        return buildString {
            val isAgeGateEnabled = com.bytedance.ies.abmock.c_2.a().a(
                true,
                "enable_age_gate",
                31744,
                false
            )

            // Age gate exp
            append("Age Gate Exp:")
            // The result of the call above is printed as the Age Gate Exp line.
            append(isAgeGateEnabled)
            append("\n")

            // This is true when either region check passes.
            val inWantedRegion = RegionConfig.isIpInEU() || RegionConfig.isIpInUS()
            append("Region in EU or US:")
            append(inWantedRegion)
            // A blank line separates each group of settings.
            append("\n\n")

            // Stage2 Exp
            val ageGateStageTwoVersion = AgeGateStageTwoExp.getAgeGateStageTwoVersion()
            append("Stage 2 Exp:")
            append(ageGateStageTwoVersion)
            append("\n")

            // Login splash redesign options
            val loginSplashOptions = LoginSplashRedesignConfig.getOptions()
            // Each option is printed on its own line, indented with a tab under its heading.
            append("Login Splash Redesign:\n")
            append("\t enable:")
            append(loginSplashOptions.enableLoginSplashRedesign)
            append("\n")
            append("\t key1:")
            append(loginSplashOptions.keyLinkTiktok)
            append("\n")
            append("\t key2:")
            append(loginSplashOptions.keyWatchNow)
            append("\n\n")
            val isLoginTooltipEnabled = LoginTooltipExp.isLoginTooltipEnabled()
            append("Enable Login Tooltip:")
            append(isLoginTooltipEnabled)
            append("\n\n")

            // Login combine bar options
            val combineBarOptions = LoginCombineBarConfig.getOptions()
            append("Login Combine Bar:\n")
            append("\t enable:")
            append(combineBarOptions.enableLoginBar)
            append("\n")
            append("\t stage1_end_days:")
            append(combineBarOptions.stage1EndDay)
            append("\n")
            append("\t stage2_end_days:")
            append(combineBarOptions.stage2EndDay)
            append("\n")
            append("\t stage2_active_time_mill:")
            append(combineBarOptions.stage2ActiveTime)
            append("\n")
            append("\t stage3_active_time_mill:")
            append(combineBarOptions.stage3ActiveTime)
            append("\n")

            // unlogin days
            val unloginStartTimestamp = AgeGateTimer.getInstance().getUnloginStartTimestamp()
            // A stored value of zero means no unlogin start is recorded, and then the line is left
            // out.
            if (unloginStartTimestamp != 0L) {
                // The division is whole-number division, so 36 hours since the start shows as 1
                // day.
                val unloginDays =
                    ((System.currentTimeMillis() - unloginStartTimestamp) / (1000 * 60 * 60 * 24)).toInt()
                append("UnLogin Days:")
                append(unloginDays)
                append("\n")
            }
        }
    }
}
