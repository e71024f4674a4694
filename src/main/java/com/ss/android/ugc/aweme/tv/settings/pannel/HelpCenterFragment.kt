/*
 * Gives a ThreeTextPanel the help center texts: a title and subtitle from string resources, read
 * again on each access, and a fixed support address as the description.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class HelpCenterFragment : ThreeTextPanel() {
    companion object {}

    override val title: String
        get() = getString(R.string.tv_helpcenter_header)

    override val subtitle: String
        get() = getString(R.string.tv_helpcenter_desc)

    override val description: String
        get() = "support.shortvideo.example"
}
