/*
 * Reports the app's language from the first locale of the current app configuration, falling back
 * to the default locale when the context or its configuration is missing; one lazily created
 * instance is handed out.
 */
package com.tiktok.tv.legacy

import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.language.I18nManagerService
import java.util.Locale

/** The language service: the language of the app's current configuration (else the default). */
class I18nManagerServiceImpl : I18nManagerService {
    override val appLanguage: String
        get() {
            val context = AppContextHolder.getAppContext()
            val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
            // Only the language code is returned, e.g. "en" for en-US.
            return locale.language
        }

    companion object {
        private val instance by lazy { I18nManagerServiceImpl() }

        @JvmStatic
        fun createI18nManagerServicebyMonsterPlugin(): Any = instance
    }
}
