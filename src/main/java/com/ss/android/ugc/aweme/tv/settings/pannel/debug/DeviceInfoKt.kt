/*
 * Renders a read-only panel of device and app facts as labeled rows in a centered, padded column
 * under a "Device" heading. DeviceInfo only forwards to the private content function. Each value
 * is read directly from Build, the install ID, the account service, the package manager, the app
 * channel and LocaleUtils whenever the content composes.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import android.app.Activity
import android.os.Build

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLogUtils
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.compose.TvText
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils

@Composable
fun DeviceInfo(activity: Activity, focusRequester: FocusRequester) {
    DeviceInfoContent(activity, focusRequester)
}

@Composable
private fun DeviceInfoContent(activity: Activity, focusRequester: FocusRequester) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The focusable wrapper lets focus stop on the heading, not only on the rows below it.
        Column(modifier = Modifier.focusable(true)) {
            TvText(text = "Device", fontSize = 32.sp)
        }
        Spacer(Modifier.height(30.dp))
        DebugLabeledRow(label = "Device Brand", value = Build.BRAND)
        DebugLabeledRow(label = "Device Model", value = Build.MODEL)
        // Only this row is handed the caller's focus requester with isCopyable set, so focus
        // handling for the panel rests on it.
        DebugLabeledRow(
            label = "Device ID",
            value = AppLogUtils.getInstallId(),
            focusRequester = focusRequester,
            isCopyable = true
        )
        // A missing user ID shows as an empty value rather than passing null to the row.
        DebugLabeledRow(label = "User ID", value = AccountService2.getUserService().curUserId ?: "")
        // The version name comes from this app's own package info and is prefixed, so "1.2.3"
        // shows as "V1.2.3".
        DebugLabeledRow(
            label = "Version Number",
            value = "V${activity.packageManager.getPackageInfo(activity.packageName, 0).versionName}"
        )
        DebugLabeledRow(label = "Channel", value = AppContextHolder.getChannel())
        // Both locales are shown as language tags, for example "en-US", so the app and system
        // settings can be compared side by side.
        DebugLabeledRow(label = "App Locale", value = LocaleUtils.currentLocale.toLanguageTag())
        DebugLabeledRow(label = "System Locale", value = LocaleUtils.systemLocale.toLanguageTag())
    }
}
