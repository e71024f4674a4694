package com.ss.android.ugc.aweme.tv.utils

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.tiktok.tv.legacy.task.InitI18nConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Language: the chosen language is kept (localeSelection) and the start's InitI18nConfig task
 * applies it to the application's configuration; the rules that pick the supported locale.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleUtilsTest {

    @Before
    fun useThisTestsApplication() {
        // AppContextHolder keeps the first Application it saw; each Robolectric test has its own.
        AppContextHolder::class.java.getDeclaredField("sApplication").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun chosenLanguageIsKeptAndAppliedAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        assertNull(LocaleUtils.localeSelection.load())
        LocaleUtils.localeSelection.save(Locale.forLanguageTag("de-DE"))
        // The next start: the launch task reads the kept choice back.
        InitI18nConfig().run(app)
        assertEquals(Locale.GERMANY, app.resources.configuration.locales[0])
        assertEquals(Locale.GERMANY, LocaleUtils.currentLocale)
        assertEquals(Locale.GERMANY, Locale.getDefault())
        assertEquals("de", LocaleUtils.currentLanguageTag)
    }

    @Test
    fun withoutAChoiceTheSystemLanguageIsUsed() {
        val app = RuntimeEnvironment.getApplication()
        InitI18nConfig().run(app)
        assertEquals(LocaleUtils.resolveSupportedLocale(LocaleUtils.systemLocale), LocaleUtils.currentLocale)
    }

    @Test
    fun unsupportedLocalesFallBackToTheirLanguageThenEnglish() {
        // The country is dropped first: fr-CA is served as fr.
        assertEquals(Locale("fr"), LocaleUtils.resolveSupportedLocale(Locale("fr", "CA")))
        // A language listed only with a country matches by language: de-AT gives de-DE.
        assertEquals(Locale.GERMANY, LocaleUtils.resolveSupportedLocale(Locale("de", "AT")))
        // Nothing of that language: English.
        assertEquals(Locale.ENGLISH, LocaleUtils.resolveSupportedLocale(Locale("xx", "YY")))
        assertEquals("zh-Hant", LocaleUtils.normalizeLanguage(Locale("zh", "TW")))
        assertEquals("id", LocaleUtils.normalizeLanguage(Locale("in", "ID")))
    }
}
