package com.ss.android.ugc.aweme.language

/** The app's language service: the language the app shows (a language tag such as "en"). */
interface I18nManagerService {
    val appLanguage: String
}
