/*
 * Gives a ThreeTextPanel the terms-of-use title and subtitle from string resources, read on each
 * access, and a fixed terms page address as the description.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class TermsOfUseFragment : ThreeTextPanel() {
    override val title: String
        get() = getString(R.string.tv_settings_termsofuse_title)

    override val subtitle: String
        get() = getString(R.string.tv_settings_termsofuse)

    override val description: String
        get() = "shortvideo.example/legal/terms-of-use"
}
