package com.bytedance.pumbaa

import android.os.Looper
import backend.BackendServer
import com.bytedance.android.service.ServiceRegistry
import com.bytedance.helios.common.utils.ThreadUtils
import com.bytedance.helios.network.okhttp.FuseInterceptor
import com.bytedance.retrofit2.SsRetrofit
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.pdp.impl.PolicyDecisionServiceImpl
import com.google.gson.JsonParser
import com.ss.android.ugc.aweme.launcher.task.settings.FetchAllSettingsBootTask
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the manifest's Application starts the privacy SDK (InitPumbaaTask); a rule
 * that the backend's settings endpoint sends reaches it through the app's settings fetch and
 * blocks the matching call, and new settings without it let the call through again.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsStartTest {
    private var backend: BackendServer? = null

    @After
    fun tearDown() {
        backend?.close()
    }

    /** The privacy SDK reads new settings on its worker thread (InitPumbaaTask.SettingsUpdateAction). */
    private fun settle() {
        shadowOf(ThreadUtils.getHandler().looper).idle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ruleFromTheSettingsEndpointBlocksTheMatchingCall() {
        val app = RuntimeEnvironment.getApplication()
        val server = BackendServer.startForApp().also { backend = it }
        val settings = server.data().getAsJsonObject("settings")
        settings.add("rule_engine_config", JsonParser.parseString("""{"enable_rule_engine": true}"""))
        settings.add("rule_engine_strategy", JsonParser.parseString(
            """{"rules": [{"name": "adult_no_contacts", "group": "contacts",
                 "conditions": [{"param": "is_kids_mode", "op": "==", "value": false}],
                 "values": {"action": "block", "return_value": "[]"}}],
                "api_strategies": {"getContacts": ["adult_no_contacts"]}}"""))

        val pdp = ServiceRegistry.getInstance().lookup(IPolicyDecision::class.java).get()
        // the start may run InitPumbaaTask in the background: fetch until the SDK takes the settings
        val end = System.currentTimeMillis() + 20_000
        do {
            FetchAllSettingsBootTask().run(app)
            settle()
        } while (pdp.request(emptyMap(), "adult_no_contacts", 1, emptyList()) { "real" }.code !=
            PolicyDecisionServiceImpl.CODE_BLOCKED && System.currentTimeMillis() < end)
        var calls = 0
        val blocked = pdp.request(emptyMap(), "adult_no_contacts", 1, emptyList()) { calls++; "real" }
        assertEquals(PolicyDecisionServiceImpl.CODE_BLOCKED, blocked.code)
        assertEquals("[]", blocked.actionData)
        assertEquals(0, calls)

        // the server turns the engine off: the same call goes through
        settings.add("rule_engine_config", JsonParser.parseString("""{"enable_rule_engine": false}"""))
        FetchAllSettingsBootTask().run(app)
        settle()
        val allowed = pdp.request(emptyMap(), "adult_no_contacts", 1, emptyList()) { calls++; "real" }
        assertEquals(PolicyDecisionServiceImpl.CODE_ALLOWED, allowed.code)
        assertEquals(1, calls)
    }

    @Test
    fun theAppsRequestsGoThroughThePrivacyNetworkHook() {
        settle()
        // the HTTP stack sends with the app's client, which the SDK's client hook built
        assertTrue(SsRetrofit.sharedClient().interceptors().any { it is FuseInterceptor })
    }
}
