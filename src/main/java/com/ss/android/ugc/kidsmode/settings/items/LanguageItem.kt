/*
 * Fills a ThreeTextPanel with a privacy policy title, a subtitle chosen by country, and a fixed
 * policy link as the third text.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils

class LanguageItem : ThreeTextPanel() {
    override val title: String get() {
        return getString(R.string.tv_settings_privacy_title)
    }

    override val subtitle: String get() {
        // A current country or region equal to "de" in any case, such as "DE", picks the
        // Germany-specific text; otherwise the general privacy policy text is used.
        if ("de".equals(LocaleUtils.currentCountry, true)
            || "de".equals(LocaleUtils.getRegion(), true)
        ) {
            return getString(R.string.tv_policy_for_de)
        }
        return getString(R.string.tv_settings_privacypolicy)

    }

    override val description: String get() {
        return "https://www.videoapp.example/legal/privacy-policy-for-younger-users"
    }
}
