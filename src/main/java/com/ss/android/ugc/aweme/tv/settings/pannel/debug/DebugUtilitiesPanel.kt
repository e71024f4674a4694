/*
 * Hosts DebugPanel in a fragment, passing it the hosting activity and the inherited
 * focusRequester.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel.debug

import androidx.compose.runtime.Composable
import com.ss.android.ugc.aweme.tv.compose.ComposeFragment

/**
 * Debug utilities panel for the Settings page.
 */
class DebugUtilitiesPanel : ComposeFragment("DebugUtilitiesPanel") {

    @Composable
    override fun Content() {
        // requireActivity throws unless the fragment is attached to an activity.
        DebugPanel(
            activity = requireActivity(),
            focusRequester = focusRequester,
        )
    }
}
