package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

/**
 * Three-text panel whose description is a fixed address that does not change with the locale.
 */
class ProfileItem : ThreeTextPanel() {
    override fun getTitle(): String {
        return getString(R.string.tv_helpcenter_header)
    }

    override fun getSubtitle(): String {
        return getString(R.string.tv_helpcenter_desc)
    }

    override fun getDescription(): String {
        return "support.videoapp.example"
    }

    companion object
}
