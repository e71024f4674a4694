package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav

import android.content.Context
import java.util.Locale

/**
 * The locale the side nav asks the category list in: the first locale of the context's
 * configuration, or null without a context (the request then carries no app language).
 */
object LocaleHelper {
    @JvmStatic
    fun getLocale(context: Context?): Locale? {
        val locales = context?.resources?.configuration?.locales ?: return null
        return if (locales.isEmpty) null else locales[0]
    }
}
