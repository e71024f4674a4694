package com.ss.android.ugc.aweme.i18n.language.model

import com.ss.android.ugc.aweme.language.LanguageItem
import java.util.Locale

/**
 * One entry of the language list: a BCP 47 tag and the language's own name for itself.
 */
data class LanguageOption(override val key: String, override val label: String) : LanguageItem {
    override val locale: Locale = Locale.forLanguageTag(key)
}
