/*
 * Chooses, applies and reports the app's display language, and works out the user's region. The
 * supported list depends on the language-alignment experiment, and resolveSupportedLocale maps any
 * locale onto that list. applySavedLocale loads the stored choice or the system locale and
 * resolves it. It then sets the result as the JVM default and on the context resources, and sends
 * it in a log header on a background task. The region comes from a cached IP lookup, with the
 * system country as the fallback, and feeds the EU checks.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.i18n.language.model.LanguageOption
import com.ss.android.ugc.aweme.language.LanguageItem
import com.ss.android.ugc.aweme.tv.exp.LanguageAlignmentExp
import java.util.Locale
import java.util.concurrent.TimeUnit

object LocaleUtils {

    /**
     * Chosen once when the object initializes, so a change in the experiment applies only in a new
     * process. The aligned list is sorted by raw label text, so lowercase "norsk (bokmål)" lands
     * after "Türkçe" and non-Latin labels follow. The other list keeps its written order. The two
     * lists use different tags for Indonesian, "id-ID" and "in-ID".
     */
    val languages: List<LanguageItem> = if (LanguageAlignmentExp.isLanguageAlignmentEnabled()) listOf(
        LanguageOption("id-ID", "Bahasa Indonesia"),
        LanguageOption("ms-MY", "Bahasa Melayu"),
        LanguageOption("cs-CZ", "Čeština"),
        LanguageOption("da", "Dansk"),
        LanguageOption("de-DE", "Deutsch"),
        LanguageOption("en", "English (US)"),
        LanguageOption("es", "Español"),
        LanguageOption("es-419", "Español (Latinoamérica)"),
        LanguageOption("fil-PH", "Filipino"),
        LanguageOption("fr", "Français"),
        LanguageOption("it-IT", "Italiano"),
        LanguageOption("hu-HU", "Magyar"),
        LanguageOption("nl-NL", "Nederlands"),
        LanguageOption("nb", "norsk (bokmål)"),
        LanguageOption("pl-PL", "Polski"),
        LanguageOption("pt-PT", "Português"),
        LanguageOption("pt-BR", "Português (Brasil)"),
        LanguageOption("ro-RO", "Română"),
        LanguageOption("fi-FI", "Suomi"),
        LanguageOption("sv-SE", "Svenska"),
        LanguageOption("vi-VN", "Tiếng Việt"),
        LanguageOption("tr-TR", "Türkçe"),
        LanguageOption("el-GR", "Ελληνικά"),
        LanguageOption("ru", "Русский"),
        LanguageOption("bn-IN", "বাংলা"),
        LanguageOption("th-TH", "ภาษาไทย"),
        LanguageOption("ja-JP", "日本語"),
        LanguageOption("zh-TW", "中文（繁體）"),
        LanguageOption("zh-CN", "中文（简体）"),
        LanguageOption("ko-KR", "한국어")
    ).sortedBy { it.label } else listOf(
        LanguageOption("en", "English"),
        LanguageOption("es", "Español"),
        LanguageOption("fr", "Français"),
        LanguageOption("de-DE", "Deutsch"),
        LanguageOption("pt-BR", "Português"),
        LanguageOption("it-IT", "Italiano"),
        LanguageOption("tr-TR", "Türkçe"),
        LanguageOption("pl-PL", "Polski"),
        LanguageOption("ro-RO", "Română"),
        LanguageOption("cs-CZ", "Čeština"),
        LanguageOption("sv-SE", "Svenska"),
        LanguageOption("fi-FI", "Finsk"),
        LanguageOption("nb", "Norsk"),
        LanguageOption("da", "Dansk"),
        LanguageOption("hu-HU", "Magyar"),
        LanguageOption("el-GR", "Ελληνικά"),
        LanguageOption("nl-NL", "Nederlands"),
        LanguageOption("zh-TW", "繁體中文"),
        LanguageOption("ja-JP", "日本語"),
        LanguageOption("ko-KR", "한국어"),
        LanguageOption("vi-VN", "Tiếng Việt"),
        LanguageOption("in-ID", "Bahasa Indonesia"),
        LanguageOption("ms-MY", "Bahasa Melayu"),
        LanguageOption("fil-PH", "Filipino"),
        LanguageOption("bn-IN", "বাঙ্গালি"),
        LanguageOption("th-TH", "ไทย")
    )

    /**
     * A getter, so the map is rebuilt on each access; if a key repeats, the last item wins.
     */
    val languageMap get() = languages.associateBy { it.key }
    /**
     * Written with toLanguageTag and read with forLanguageTag, so script and region subtags
     * survive the round trip.
     */
    val localeSelection = object : SharedPrefsPref<Locale>("in_app_locale_selection") {

        override fun readValue(preferences: SharedPreferences): Locale =
            Locale.forLanguageTag(preferences.getString(key, "") ?: "")

        override fun writeValue(preferences: SharedPreferences, value: Locale) {
            preferences
                .edit().putString(key, value.toLanguageTag()).apply()
        }
    }

    /**
     * On API 24 and up it takes the first entry of the configuration's locale list; older versions
     * have only the single deprecated locale field.
     */
    @Suppress("DEPRECATION")
    private fun getLocale(resources: Resources): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales.get(0)
        } else {
            resources.configuration.locale
        }

    val currentLocale: Locale
        get() {
            val context = AppContextHolder.getApplication()
            return getLocale(context.resources)
        }

    val systemLocale: Locale
        get() {
            return getLocale(Resources.getSystem())
        }

    /**
     * Used only when the locale's script does not already decide between the Simplified and
     * Traditional suffixes.
     */
    private val chineseRegions = listOf("CN", "SG")
    private val traditionalRegions = listOf("TW", "HK")

    val currentLanguageTag: String
        get() = normalizeLanguage(currentLocale)

    val systemLanguageTag: String
        get() = normalizeLanguage(systemLocale)

    val currentCountry: String
        get() = currentLocale.country ?: ""

    private const val CURRENT_TIMEOUT_SECOND = 5L

    fun getRegion(): String = regionByIp.value ?: systemLocale.country ?: ""

    /**
     * Needs a Locale equal to an item's locale; any difference in country or script gives null.
     */
    fun getCurrentLanguage() = currentLocale.let {
        languages.find { languageItem -> languageItem.locale == it }
    }

    fun getLocaleByTag(tag: String) = languageMap[tag]?.locale

    /**
     * Case-sensitive, and it also accepts "US", which is not in euRegions.
     */
    fun isEuRegion(region: String): Boolean {
        return euRegions.contains(region) || "US" == region
    }

    /**
     * The 27 EU member codes plus GB, IS, LI and CH.
     */
    private val euRegions = hashSetOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "EE", "FI", "FR", "DE",
        "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL",
        "PT", "RO", "SK", "SI", "ES", "SE", "GB", "DK",
        "IS", "LI", "CH"
    )

    fun normalizeLanguage(locale: Locale): String {
        var language = locale.language
        val country = locale.country
        // A locale with no language, such as Locale.ROOT, counts as English.
        if (language.isNullOrEmpty()) {
            return "en"
        }
        // Chinese gets a script suffix; legacy ISO codes map to their current ones
        when (language) {
            "zh" -> if (locale.script.lowercase() == "hans" || chineseRegions.contains(country)) {
                // The script is tested before the region, so zh with script Hans in region HK
                // still gives "zh-Hans".
                language += "-Hans"
            }
            else if (locale.script.lowercase() == "hant" || traditionalRegions.contains(country)) {
                // Reached only when the first test fails, so zh-TW gives "zh-Hant", while zh with
                // an unlisted region and no script stays "zh".
                language += "-Hant"
            }
            "in" -> language = "id"
            "iw" -> language = "he"
            "ji" -> language = "yi"
        }
        // The country is dropped, so en-US gives "en".
        return language
    }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, locale: Locale) {
        val resources = context.resources
        val dm = resources.displayMetrics
        val configuration = resources.configuration
        // On API 24 and up, both the primary locale and a one-entry locale list are set before the
        // resources are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            configuration.setLocales(LocaleList(locale))
            context.createConfigurationContext(configuration)
            // updateConfiguration changes this context's resources in place, so strings loaded
            // afterwards use the new locale.
            resources.updateConfiguration(configuration, dm)
        } else {
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, dm)
        }
    }

    /**
     * Resolves before changing anything, so the JVM default, the resources and the reported header
     * all get the same locale.
     */
    private fun setAppLocale(context: Context, locale: Locale) {
        val appLocale = resolveSupportedLocale(locale).also {
            Locale.setDefault(it)
            applyLocale(context, it)
        }
        appLocale.reportLocale()
    }

    // Drops the country until a supported locale matches, then falls back to any locale of the same language
    private fun matchLocale(locale: Locale, supportList: List<Locale>): Locale? {
        var match: Locale? = null
        var locale_ = locale
        while (true) {
            // Locale equality, so language, country, script and variant must all match.
            if (supportList.contains(locale_)) {
                match = locale_
                break
            }
            // Example with only "pt-BR" supported: pt-PT is not found, becomes pt, is still not
            // found, and the language scan then returns pt-BR.
            if (locale_.country != "") {
                locale_ = Locale(locale_.language)
                continue
            }
            match = supportList.find { it.language == locale_.language }
            break
        }
        return match
    }

    /**
     * Falls back to Locale.ENGLISH when no supported locale shares the language, for example
     * ar-EG.
     */
    fun resolveSupportedLocale(locale: Locale) = matchLocale(
        locale,
        languages.map { it.locale }
    ) ?: Locale.ENGLISH

    /**
     * When load() gives null, the system locale goes through the same resolution.
     */
    fun applySavedLocale(context: Context) = localeSelection.load().let {
        setAppLocale(context, it ?: systemLocale)
    }

    /**
     * Built lazily on first use from a KevaStringPref under "IP_REGION", with fetchRegion as the
     * source and an empty callback.
     */
    val regionByIp: CachedValue<String> by lazy {
        CachedValue(
            KevaStringPref(key = "IP_REGION"),
            { fetchRegion() },
            {}
        )
    }

    /**
     * Waits CURRENT_TIMEOUT_SECOND, 5 seconds, before making the request; the timer's tick value
     * is passed on but not used.
     */
    private fun fetchRegion() = io.reactivex.Observable
        .timer(CURRENT_TIMEOUT_SECOND, TimeUnit.SECONDS)
        .flatMap { fetchRegionIp(it) }

    /**
     * A null region in the response becomes the empty string.
     */
    private fun fetchRegionIp(unused: Long) =
        RegionByIpApi.createApi()
            .getRegionByIp()
            .compose(RetrofitServiceFactory.schedulers())
            .map { it.region ?: "" }

    /**
     * Upper-cases the region first; unlike isEuRegion, it does not count "US".
     */
    fun isEuUser() = euRegions.contains(getRegion().uppercase(Locale.ROOT))

    /**
     * Does nothing for a null receiver; otherwise it sets the header off the calling thread
     * through a bolts background task.
     */
    private fun Locale?.reportLocale() {
        this ?: return
        bolts.Task.callInBackground { this.sendLocaleHeader() }
    }

    /**
     * The value uses Locale.toString, so Brazilian Portuguese is sent as "pt_BR" rather than the
     * hyphenated tag.
     */
    private fun Locale.sendLocaleHeader() {
        val header = Bundle().apply {
            putString(
                "tv_language",
                this@sendLocaleHeader.toString()
            )
        }
        AppLog.setCustomerHeader(header)
    }
}
