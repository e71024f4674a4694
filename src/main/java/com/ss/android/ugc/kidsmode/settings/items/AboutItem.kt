package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

/**
 * Three-text panel whose description is a fixed address rather than a string resource.
 */
class AboutItem : ThreeTextPanel() {

    override fun getTitle(): String {
        return getString(R.string.tv_safetycenter_header)
    }

    override fun getSubtitle(): String {
        return getString(R.string.tv_safetycenter_desc)
    }

    override fun getDescription(): String {
        return "videoapp.example/safety"
    }
}
