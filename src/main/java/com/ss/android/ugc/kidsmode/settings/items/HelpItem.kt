package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

/**
 * Three-text panel with resource title and subtitle. The description is a fixed address that does
 * not follow the locale.
 */
class HelpItem : ThreeTextPanel() {
    override val title: String get() {
        return getString(R.string.tv_settings_copyrightpolicy_title)
    }

    override val subtitle: String get() {
        return getString(R.string.tv_settings_copyrightpolicy)
    }

    override val description: String get() {
        return "videoapp.example/legal/copyright-policy"
    }
}
