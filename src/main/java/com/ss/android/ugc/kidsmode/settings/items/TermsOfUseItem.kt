/*
 * Supplies ThreeTextPanel with the terms-of-use title and subtitle from string resources and a
 * fixed description string, each computed on every access.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel

class TermsOfUseItem : ThreeTextPanel() {

    override val title: String get() {
        return getString(R.string.tv_settings_termsofuse_title)
    }

    override val subtitle: String get() {
        return getString(R.string.tv_settings_termsofuse)
    }

    override val description: String get() {
        return "app.example/legal/terms-of-use"
    }
}
