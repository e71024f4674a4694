/*
 * A Compose fragment whose whole content is whatever FeatureOverrideScreen.show() renders.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import androidx.compose.runtime.Composable
import com.ss.android.ugc.aweme.tv.compose.ComposeFragment

class FeatureOverridePanel : ComposeFragment("FeatureOverrideFragment") {
    @Composable
    override fun Content() {
        FeatureOverrideScreen.show()
    }
}
