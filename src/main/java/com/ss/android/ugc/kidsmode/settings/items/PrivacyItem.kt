/*
 * Fills a ThreeTextPanel with the community guidelines title and text from string resources, plus
 * a fixed guidelines address as the third text.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class PrivacyItem : ThreeTextPanel() {

    override val title: String get() {
        return getString(R.string.tv_settings_communityguidelines_title)
    }

    override val subtitle: String get() {
        return getString(R.string.tv_settings_communityguidelines)
    }

    override val description: String get() {
        return "videoapp.example/community-guidelines"
    }
}
