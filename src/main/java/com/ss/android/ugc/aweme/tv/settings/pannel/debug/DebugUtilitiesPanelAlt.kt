package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import androidx.compose.runtime.Composable
import com.ss.android.ugc.aweme.tv.compose.ComposeFragment

/**
 * Debug utilities panel for the Settings page that shows the device info.
 */
class DebugUtilitiesPanelAlt : ComposeFragment("DebugUtilitiesPanel") {

    @Composable
    override fun Content() {
        // This panel passes the same tag string as DebugUtilitiesPanel; only the composable
        // content differs.
        DeviceInfo(
            activity = requireActivity(),
            focusRequester = focusRequester,
        )
    }
}
