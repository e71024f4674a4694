package com.ss.android.ugc.aweme.language

import java.util.Locale

/**
 * A language the app can be shown in: its tag ("pt-BR"), the label shown in the language list
 * (also given as name) and the locale the tag stands for.
 */
interface LanguageItem {
    val key: String
    val label: String
    val locale: Locale
    val name: String get() = label
}
