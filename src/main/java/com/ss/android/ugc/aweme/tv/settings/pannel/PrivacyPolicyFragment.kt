/*
 * Fills a ThreeTextPanel with the privacy policy texts. When LocaleUtils.currentCountry or
 * LocaleUtils.getRegion() equals "de", ignoring case, the subtitle and description switch to a
 * German variant: a different string resource and three newline-separated addresses instead of
 * one.
 */
package com.ss.android.ugc.aweme.tv.settings.pannel

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.ThreeTextPanel
import com.ss.android.ugc.aweme.tv.utils.LocaleUtils

class PrivacyPolicyFragment : ThreeTextPanel() {
    override val title: String
        get() = getString(R.string.tv_settings_privacy_title)

    override val subtitle: String
        get() = if ("de".equals(LocaleUtils.currentCountry, true) || "de".equals(
                LocaleUtils.getRegion(),
                true
            )
        ) {
            getString(R.string.tv_policy_for_de)
        } else {
            getString(R.string.tv_settings_privacypolicy)
        }
    override val description: String
        get() = if ("de".equals(LocaleUtils.currentCountry, true) || "de".equals(
                LocaleUtils.getRegion(),
                true
            )
        ) {
            "shortvideo.example/legal/privacy-policy\nwww.shortvideo.example/safety/resources/netzdg?lang=de\nwww.shortvideo.example/legal/impressum?lang=de"
        } else {
            "shortvideo.example/legal/privacy-policy"
        }
}
