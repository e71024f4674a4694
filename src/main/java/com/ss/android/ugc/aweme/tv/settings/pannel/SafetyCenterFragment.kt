/*
 * Gives a ThreeTextPanel the safety center title and subtitle from string resources, read on each
 * access, and a fixed safety page address as the description.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class SafetyCenterFragment : ThreeTextPanel() {
    override val title: String
        get() = getString(R.string.tv_safetycenter_header)

    override val subtitle: String
        get() = getString(R.string.tv_safetycenter_desc)

    override val description: String
        get() = "shortvideo.example/safety"
}
