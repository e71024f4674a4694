/*
 * Fills a ThreeTextPanel with the safety center header and description from string resources, plus
 * a fixed web address as the third text.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class AboutItem : ThreeTextPanel() {

    override val title: String get() {
        return getString(R.string.tv_safetycenter_header)
    }

    override val subtitle: String get() {
        return getString(R.string.tv_safetycenter_desc)
    }

    override val description: String get() {
        return "videoapp.example/safety"
    }
}
