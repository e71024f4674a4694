package com.ss.android.ugc.aweme.tv.settings.pannel.abmock

import android.app.Application
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.launcher.task.ABMockSDKTask
import com.ss.android.ugc.aweme.tv.exp.AutoDismissTutorialExperiment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Debug tools: the debug panel's A/B mock override (FeatureSwitches over abmock's ConfigMock)
 * changes what the app's experiment lookups answer, and clearing it gives the served value back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureSwitchesTest {
    private val key = "enable_auto_dismiss_tutorial"

    @Before
    fun startAbMock() {
        AppContextHolder::class.java.getDeclaredField("sApplication").apply { isAccessible = true }
            .set(null, RuntimeEnvironment.getApplication())
        // The start's A/B mock task puts ConfigMock in front of the data center.
        ABMockSDKTask().run(RuntimeEnvironment.getApplication())
    }

    @Test
    fun mockOverrideChangesTheFlagAndNoneRestoresIt() {
        // The panel lists the boolean experiments of the tv code, by key.
        assertTrue(FeatureSwitches.getFeatureList()!!.contains(key))
        assertFalse(AutoDismissTutorialExperiment.isAutoDismissTutorialEnabled())
        assertEquals(FeatureSwitches.SwitchState.NONE, FeatureSwitches.getSwitchState(key))

        FeatureSwitches.setFeatureSwitch(key, FeatureSwitches.SwitchState.ON)
        assertTrue(AutoDismissTutorialExperiment.isAutoDismissTutorialEnabled())
        assertEquals(FeatureSwitches.SwitchState.ON, FeatureSwitches.getSwitchState(key))

        FeatureSwitches.setFeatureSwitch(key, FeatureSwitches.SwitchState.OFF)
        assertFalse(AutoDismissTutorialExperiment.isAutoDismissTutorialEnabled())
        assertEquals(false, FeatureSwitches.getFeatureSwitch(key))

        FeatureSwitches.setFeatureSwitch(key, FeatureSwitches.SwitchState.NONE)
        assertNull(FeatureSwitches.getFeatureSwitch(key))
        assertFalse(AutoDismissTutorialExperiment.isAutoDismissTutorialEnabled())
    }

    @Test
    fun eachClickCyclesNoneOnOff() {
        // The panel's click: no mock -> ON, ON -> OFF, OFF -> back to no mock.
        assertEquals(FeatureSwitches.SwitchState.ON, FeatureSwitches.toSwitchState(null))
        assertEquals(FeatureSwitches.SwitchState.OFF, FeatureSwitches.toSwitchState(true))
        assertEquals(FeatureSwitches.SwitchState.NONE, FeatureSwitches.toSwitchState(false))
    }
}
