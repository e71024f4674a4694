/*
 * Robolectric checks of the privacy layer started through PumbaaServiceImpl: rule-engine decisions
 * driven by strategy JSON and a settings supplier, the call-rate limiter, network range matching,
 * and the network fuse and modify rules. The decision and network tests register the default
 * services and init the singleton with AppInfo, AdapterConfig, HeliosConfig and CallbackConfig,
 * each with its own configuration. Network rules are tested at three levels: HookResult objects
 * given straight to ShutdownManager, real HttpURLConnection and OkHttp calls made through
 * HookBuilder against a local HttpServer, and HttpUrlConnectionWrapper.preConnect on a connection
 * not yet connected.
 */
package com.bytedance.pumbaa

import android.app.Application
import com.bytedance.android.service.ServiceRegistry
import com.bytedance.helios.api.config.DropParams
import com.bytedance.helios.api.config.FuseConfig
import com.bytedance.helios.api.config.HeliosSettings
import com.bytedance.helios.api.config.ModifyConf
import com.bytedance.helios.api.config.ModifyConfig
import com.bytedance.helios.api.config.NetworkConfig
import com.bytedance.helios.api.config.PathRange
import com.bytedance.helios.api.config.ShutdownConfig
import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.api.consumer.ApiInfo
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.connection.HttpUrlConnectionWrapper
import com.bytedance.helios.network.manager.ShutdownManager
import com.bytedance.helios.statichook.api.HookBuilder
import com.bytedance.helios.statichook.api.HookOptions
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import com.bytedance.helios.api.config.RangeConf
import com.bytedance.pumbaa.api.AdapterConfig
import com.bytedance.pumbaa.api.CallbackConfig
import com.bytedance.pumbaa.api.HeliosConfig
import com.bytedance.pumbaa.base.AppInfo
import com.bytedance.pumbaa.base.CommonProxy
import com.bytedance.pumbaa.base.config.FrequencyConfig
import com.bytedance.pumbaa.common.business.frequency.CallRateLimiter
import com.bytedance.pumbaa.common.impl.PumbaaDefaultServices
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.pdp.impl.PolicyDecisionServiceImpl
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineConfig
import com.bytedance.pumbaa.ruler.adapter.api.RuleEngineSettings2
import com.bytedance.pumbaa.settings.impl.RuleEngineSettings
import com.bytedance.pumbaa.settings.impl.SettingsUpdateDispatcher
import com.bytedance.pumbaa.settings.impl.StrategySettings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The privacy SDK started through PumbaaServiceImpl decides guarded calls by its rules and
 * settings; the frequency and network range rules block or let calls through per their config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyRulesTest {

    /**
     * One rule, kids_no_location, blocks with return value 0,0 when is_kids_mode equals true, and
     * api_strategies links it to getLastKnownLocation; the decision test asks for it by rule name.
     */
    private val strategy: JsonObject = JsonParser.parseString(
        """{"rules": [
             {"name": "kids_no_location", "group": "location",
              "conditions": [{"param": "is_kids_mode", "op": "==", "value": true}],
              "values": {"action": "block", "return_value": "0,0"}}],
            "api_strategies": {"getLastKnownLocation": ["kids_no_location"]}}"""
    ).asJsonObject

    @Test
    fun policyDecisionBlocksOrAllowsPerRulesAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The settingSupplier lambda captures this var, so changing it changes what the engine
        // reads on the next request without a new init.
        var kidsMode = true
        // Set before init so the supplier passed in HeliosConfig has settings and a strategy to
        // return as soon as it is called.
        RuleEngineSettings.set(RuleEngineConfig(enableRuleEngine = true))
        StrategySettings.set(strategy)
        PumbaaDefaultServices.register(app)
        val service = PumbaaServiceImpl.getInstance()
        // The ruleEngineConfigSupplier lambda reads RuleEngineSettings and the dynamic strategy
        // anew on each call, so later settings updates can reach the engine through it.
        service.init(
            AppInfo(app, 4082, 1L, "test", false, true),
            AdapterConfig(CommonProxy(settingSupplier = mapOf("is_kids_mode" to { kidsMode }))),
            HeliosConfig(ruleEngineConfigSupplier = {
                RuleEngineSettings2(RuleEngineSettings.get(), StrategySettings.getDynamicStrategy())
            }),
            CallbackConfig()
        )
        // Connects the dispatcher to service.updateSettings; the onSettingsUpdated call at the end
        // of this test reaches the running service by this route.
        SettingsUpdateDispatcher.setUpdateAction { service.updateSettings() }
        // The decision point is taken from ServiceRegistry, where register and init above are
        // expected to have put an IPolicyDecision.
        val pdp = ServiceRegistry.getInstance().lookup(IPolicyDecision::class.java).get()
        var calls = 0

        // kids mode on: the location call is denied and never made
        val blocked = pdp.request(emptyMap(), "kids_no_location", 1, emptyList()) { calls++; "real" }
        assertEquals(PolicyDecisionServiceImpl.CODE_BLOCKED, blocked.code)
        assertEquals("0,0", blocked.actionData)
        assertEquals(0, calls)

        // kids mode off: the rule no longer holds, the call goes through
        kidsMode = false
        val allowed = pdp.request(emptyMap(), "kids_no_location", 1, emptyList()) { calls++; "real" }
        assertEquals(PolicyDecisionServiceImpl.CODE_ALLOWED, allowed.code)
        assertEquals("real", allowed.actionData)
        assertEquals(1, calls)

        // new server settings switch the engine off: even kids mode is let through
        kidsMode = true
        // The new JSON sets enable_rule_engine to false and reaches the service only through the
        // update action set above.
        SettingsUpdateDispatcher.onSettingsUpdated(
            JsonParser.parseString("""{"rule_engine_config": {"enable_rule_engine": false}}""").asJsonObject
        )
        assertEquals(PolicyDecisionServiceImpl.CODE_ALLOWED,
            pdp.request(emptyMap(), "kids_no_location", 1, emptyList()) { "real" }.code)
    }

    @Test
    fun frequencyRuleBlocksOnlyAboveTheLimitWithinTheInterval() {
        // A limit of 2 calls within 60 s: two records stay within it and a third makes isOverLimit
        // true, so only a count strictly above maxCalledTimes is over the limit.
        val config = FrequencyConfig(maxCalledTimes = 2, timeInterval = 60_000L, name = "clipboard")
        val now = System.currentTimeMillis()
        repeat(2) { CallRateLimiter.recordCall(1, now, config) }
        assertFalse(CallRateLimiter.isOverLimit(config))
        CallRateLimiter.recordCall(1, now, config)
        assertTrue(CallRateLimiter.isOverLimit(config))

        // records older than the interval no longer count
        val old = FrequencyConfig(maxCalledTimes = 0, timeInterval = 1_000L, name = "old_calls")
        // With maxCalledTimes 0 even one counted call would be over the limit, but this record is
        // 5 s old and the window is 1 s, so isOverLimit stays false.
        CallRateLimiter.recordCall(1, now - 5_000L, old)
        assertFalse(CallRateLimiter.isOverLimit(old))
    }

    @Test
    fun networkRangeMatchesBlockedDomainsButNotAllowedOnes() {
        // Only https is listed, so tracker.example matches on https but not on http; api.example
        // is on the allow list and other.example is on neither list, so neither matches.
        val range = RangeConf(
            schemes = setOf("https"),
            domains = PathRange(blockList = setOf("tracker.example"), allowList = setOf("api.example")),
        )
        assertTrue(range.matches(400001, "https", "tracker.example", "/collect"))
        assertFalse(range.matches(400001, "https", "api.example", "/feed"))
        assertFalse(range.matches(400001, "https", "other.example", "/feed"))
        assertFalse(range.matches(400001, "http", "tracker.example", "/collect"))

        // path prefixes: an allowed prefix lets the call out, a blocked prefix catches it
        val paths = RangeConf(paths = PathRange(startWithAllowList = setOf("/api/public"),
            startWithBlockList = setOf("/api")))
        // /api/user/location starts with the blocked /api and no allowed prefix, so it matches;
        // /api/public/feed starts with both and the allowed prefix wins; /static/img starts with
        // neither.
        assertTrue(paths.matches(1, "https", "any.example", "/api/user/location"))
        assertFalse(paths.matches(1, "https", "any.example", "/api/public/feed"))
        assertFalse(paths.matches(1, "https", "any.example", "/static/img"))
    }

    @Test
    fun networkFuseDropsMatchingRequestsAndModifyRewritesOthers() {
        val app = RuntimeEnvironment.getApplication()
        // One fuse rule for tracker.example and one modify rule for api.example, both for https
        // only; the drop code 451 and the replacement value 0 are what the asserts below look for.
        val settings = HeliosSettings(networkConfig = NetworkConfig(shutdownConfig = ShutdownConfig(
            fuseConfigs = listOf(FuseConfig("no_tracker",
                RangeConf(schemes = setOf("https"), domains = PathRange(blockList = setOf("tracker.example"))),
                DropParams(451, "blocked"))),
            modifyConfigs = listOf(ModifyConfig("strip_id",
                RangeConf(schemes = setOf("https"), domains = PathRange(blockList = setOf("api.example"))),
                ModifyConf(headers = mapOf("X-Device-Id" to "0"), queries = mapOf("device_id" to "0")))),
        )))
        PumbaaDefaultServices.register(app)
        PumbaaServiceImpl.getInstance().init(
            AppInfo(app, 4082, 1L, "test", false, true),
            AdapterConfig(CommonProxy()),
            HeliosConfig(configSupplier = { settings }),
            CallbackConfig()
        )
        val dropped = mutableListOf<Int>()
        // Records the code of each drop instead of answering a request, so the test can count
        // drops and check their codes.
        val service = object : IOkHttpService {
            override fun dropRequest(result: HookResult, code: Int, message: String) {
                dropped.add(code)
            }
        }
        // Builds a HookResult for a GET with X-Device-Id 1234 and runs it through applyShutdown;
        // skipped = true marks the call as already handled by another rule.
        fun call(url: String, skipped: Boolean = false) = HookResult(
            ApiEventInfo(api = ApiInfo(400101, "OkHttp")).also { it.handleResult.skipped = skipped },
            url, "GET", null, linkedMapOf("X-Device-Id" to listOf("1234")), service
        ).also { ShutdownManager.applyShutdown(it, CostTimeline()) }

        val fused = call("https://tracker.example/collect?x=1")
        // The fuse rule dropped this call with its code 451, marked it fused and recorded the rule
        // name among its monitor scenes.
        assertEquals(listOf(451), dropped)
        assertTrue(fused.apiInfo.handleResult.fused)
        assertTrue(fused.apiInfo.monitorScenes.contains("no_tracker"))

        // The modify rule sets the header and the device_id query to 0, keeps other query
        // parameters such as count, and drops nothing.
        val modified = call("https://api.example/feed?device_id=1234&count=10")
        assertEquals(1, dropped.size)
        assertTrue(modified.apiInfo.handleResult.modified)
        assertEquals(listOf("0"), modified.headers["X-Device-Id"])
        assertTrue(modified.url!!.contains("device_id=0") && modified.url!!.contains("count=10"))

        // a call another rule already skipped, and an unlisted domain, pass untouched
        val skipped = call("https://tracker.example/collect", skipped = true)
        val other = call("https://cdn.example/video")
        // The skipped call is left alone even though its domain is on the fuse list, and the cdn
        // URL matches no rule, so its header still holds 1234.
        assertEquals(1, dropped.size)
        assertFalse(skipped.apiInfo.handleResult.fused)
        assertFalse(other.apiInfo.handleResult.modified)
        assertEquals(listOf("1234"), other.headers["X-Device-Id"])
    }

    @Test
    fun hookedConnectionsAreAnsweredByTheFuseInsteadOfTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val hits = mutableListOf<String>()
        // Port 0 lets the system pick a free port; the handler records each path that reaches the
        // server and answers 200 with no body, which is what -1 means.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            hits.add(exchange.requestURI.path)
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The fuse covers http requests to the loopback host with the path /track; /feed on the
        // same host falls outside it.
        val settings = HeliosSettings(networkConfig = NetworkConfig(shutdownConfig = ShutdownConfig(
            fuseConfigs = listOf(FuseConfig("no_track", RangeConf(schemes = setOf("http"),
                domains = PathRange(blockList = setOf("127.0.0.1")), paths = PathRange(blockList = setOf("/track"))),
                DropParams(451, "blocked by policy"))),
        )))
        PumbaaDefaultServices.register(app)
        PumbaaServiceImpl.getInstance().init(
            AppInfo(app, 4082, 1L, "test", false, true), AdapterConfig(CommonProxy()),
            HeliosConfig(configSupplier = { settings }), CallbackConfig()
        )
        // The finally stops the server even when an assert fails, so the port is released.
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // as a hook site does: the hook hands back the connection, wrapped
            fun get(path: String): HttpURLConnection {
                // Mirrors a rewritten openConnection call site: the URL as receiver, no arguments,
                // the method descriptor in HookOptions; the test needs the wrapped connection
                // back.
                val hooked = HookBuilder().intercept(400000, "java/net/URL", "openConnection", URL(base + path),
                    arrayOf(), "java.net.URLConnection", HookOptions(false, "()Ljava/net/URLConnection;", ""))
                assertTrue(hooked.isIntercepted && hooked.result is HttpUrlConnectionWrapper)
                return hooked.result as HttpURLConnection
            }
            val blocked = get("/track")
            // The /track request gets the fuse's code and message and never reaches the server,
            // which is why hits lists only /feed.
            assertEquals(451, blocked.responseCode)
            assertEquals("blocked by policy", blocked.responseMessage)
            assertEquals(200, get("/feed").responseCode)
            assertEquals(listOf("/feed"), hits)

            // the OkHttp hook site: the client is built with the fuse in front of it
            val built = HookBuilder().preInvoke(400100, "okhttp3/OkHttpClient\$Builder", "build",
                okhttp3.OkHttpClient.Builder(), arrayOf(), "okhttp3.OkHttpClient",
                HookOptions(false, "()Lokhttp3/OkHttpClient;", ""))
            // preInvoke on the OkHttpClient.Builder build call returns a client whose /track
            // request gets 451 while /feed reaches the server and adds a second /feed to hits.
            val client = built.result as okhttp3.OkHttpClient
            fun okGet(path: String) =
                client.newCall(okhttp3.Request.Builder().url(base + path).build()).execute().use { it.code() }
            assertEquals(451, okGet("/track"))
            assertEquals(200, okGet("/feed"))
            assertEquals(listOf("/feed", "/feed"), hits)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun modifyRuleRewritesTheHeaderOfAHookedConnection() {
        val app = RuntimeEnvironment.getApplication()
        val settings = HeliosSettings(networkConfig = NetworkConfig(shutdownConfig = ShutdownConfig(
            modifyConfigs = listOf(ModifyConfig("strip_id",
                RangeConf(schemes = setOf("https"), domains = PathRange(blockList = setOf("api.example"))),
                ModifyConf(headers = mapOf("X-Device-Id" to "0")))),
        )))
        PumbaaDefaultServices.register(app)
        PumbaaServiceImpl.getInstance().init(
            AppInfo(app, 4082, 1L, "test", false, true), AdapterConfig(CommonProxy()),
            HeliosConfig(configSupplier = { settings }), CallbackConfig()
        )
        // openConnection on an https URL does not connect, so the request property can be set and
        // then rewritten by preConnect before any network use.
        val connection = URL("https://api.example/feed").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Device-Id", "1234")
        HttpUrlConnectionWrapper.preConnect(connection)
        // The header is changed on the same connection object given to preConnect, not on a copy.
        assertEquals("0", connection.getRequestProperty("X-Device-Id"))
    }
}
