/*
 * Supplies the three strings a ThreeTextPanel shows for the community guidelines entry: a title
 * and subtitle from resources, and a fixed web address.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class CommunityGuidelinesPanel : ThreeTextPanel() {
    override val title: String
        get() = getString(R.string.tv_settings_communityguidelines_title)
    override val subtitle: String
        get() = getString(R.string.tv_settings_communityguidelines)
    override val description: String
        get() = "tiktok.com/community-guidelines"
}
