/*
 * Fills a ThreeTextPanel with the help center header and description from string resources, plus a
 * fixed support address as the third text.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class ProfileItem : ThreeTextPanel() {
    override val title: String get() {
        return getString(R.string.tv_helpcenter_header)
    }

    override val subtitle: String get() {
        return getString(R.string.tv_helpcenter_desc)
    }

    override val description: String get() {
        return "support.videoapp.example"
    }

    companion object
}
