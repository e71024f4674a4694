package com.ss.android.ugc.aweme.launcher.task

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextConfig
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.tiktok.tv.legacy.keva.KevaInit
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * On the local test channel the log set-up task starts the logger, whose lines land in the
 * "alog" folder; the debug switches are kept in the "settings" store only on that channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ALogInitTaskTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        KevaInit.init(app)
        AppContextHolder.a(AppContextConfig.a(app) { it.e("local_test") })
    }

    @Test
    fun localTestChannelStartsLoggingToFiles() {
        ALogInitTask().run(app)

        assertTrue(ALog.a())
        ALog.c("Settings", "debug log line")
        ALog.flush()
        val dir = File(app.filesDir, "alog")
        assertEquals(dir.absolutePath, ALog.sConfig.logDirPath)
        val text = dir.listFiles()!!.filter { it.name.endsWith(".log") }.joinToString { it.readText() }
        assertTrue(text, text.contains("W/Settings: debug log line"))
    }

    @Test
    fun debugSwitchesPersistOnlyOnTheLocalTestChannel() {
        val store = com.bytedance.keva.Keva.getRepoSync("settings", 1)
        DebugSettings.setSwitchEnabled("focused_view_outline", true)
        assertTrue(store.getBoolean("focused_view_outline", false))

        AppContextHolder.channel = "googleplay"
        var called = false
        DebugSettings.setSwitchEnabled("video_information", true) { called = true }
        assertTrue(called)
        assertTrue(DebugSettings.isDebugEnabled())
        assertFalse(store.getBoolean("video_information", false))

        // A name the panel doesn't know reads as off and can't be switched on.
        DebugSettings.setSwitchEnabled("no_such_switch", true)
        assertFalse(DebugSettings.isSwitchEnabled("no_such_switch"))
    }
}
