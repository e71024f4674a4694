/*
 * Runs hooked network API events through two paths. The synchronous "fuse" path filters the event,
 * applies shutdown and the fuse stages, reports, and returns a HookResult to the hook. The "guard"
 * path may copy the response body, then defers filtering, the guard stages and reporting to the
 * main thread. Both paths share evaluateFilters, which can end an event early and marks matching
 * events as intercepted. Each step is timed on a CostTimeline and recorded with
 * NetworkStageTracker, with fuse using stages 0 to 2 and guard using stages 3 to 6.
 */
package com.bytedance.helios.network.manager

import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.common.utils.ThreadUtils
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.event.NetworkApiEvent
import com.bytedance.helios.network.api.event.NetworkContentEvent
import com.bytedance.helios.network.api.event.NetworkRequestEvent
import com.bytedance.helios.network.api.event.NetworkStackEvent
import com.bytedance.helios.network.connection.HttpUrlConnectionWrapper
import com.bytedance.helios.network.connection.HttpsUrlConnectionWrapper
import com.bytedance.helios.network.stats.CostRecorder
import com.bytedance.helios.statichook.api.HookOptions
import com.bytedance.helios.statichook.api.HookResult
import com.bytedance.pumbaa.common.business.parser.ValueParser
import java.io.IOException
import java.net.URL

object NetworkPipeline {

    /**
     * Matched as substrings against the type and subType arguments of content event 400500; a hit
     * makes the event filtered whatever the allow and block configs say.
     */
    private val systemKeywords = setOf("helios", "bpea", "rule")

    /**
     * When evaluateFilters stops the event, its result is returned as is; otherwise the result is
     * built from the handleResult that filtering and the fuse stages leave on the event.
     */
    @Throws(IOException::class)
    fun runFusePipeline(event: NetworkApiEvent, timeline: CostTimeline): HookResult? {
        val id = event.apiEventInfo.apiCallInfo.id
        val filterResult = evaluateFilters(event, event.apiEventInfo.apiCallInfo.stage)
        // Stage 0 is recorded before the early return, so filtered events are traced too.
        NetworkStageTracker.recordStage(0, event)
        timeline.logCostTime("filterAllowNetworkEvent")
        if (filterResult != null) {
            return filterResult
        }

        NetworkStageTracker.recordStage(1, event)
        timeline.logCostTime("stageBeforeFuse")
        // Shutdown, the fuse stages and the report all act on the same event object in this order,
        // so the report sees what the first two changed.
        ShutdownManager.applyShutdown(event, timeline)
        PipelineStageRunner.run(event, "fuse", timeline)
        NetworkStageTracker.recordStage(2, event)
        timeline.logCostTime("stageAfterFuse")
        NetworkReportManager.handleReport(event, "fuse")
        timeline.logCostTime("handleReport")

        timeline.logTotal("fuseCost", "id: $id memberName:${event.apiEventInfo.apiCallInfo.memberName} uuid:${event.apiEventInfo.uuid}")
        timeline.printLog("Helios:Network-Cost")
        CostRecorder.record(id,"fuse",timeline)

        // resolveResult reads handleResult.intercepted and mockResult, which the steps above may
        // have set.
        return resolveResult(event)
    }

    /**
     * Only the response copy runs on the caller's thread. Filtering, the guard stages and
     * reporting run later in GuardRunnable, so guardCost and the CostRecorder entry cover just the
     * copy and the post.
     */
    @Throws(IOException::class)
    fun runGuardPipeline(event: NetworkApiEvent, timeline: CostTimeline) {
        val id = event.apiEventInfo.apiCallInfo.id
        copyResponseIfOffline(event)
        timeline.logCostTime("handleCopyResponse")
        ThreadUtils.mainHandler.post(GuardRunnable(event, id))
        timeline.logTotal("guardCost", "id: $id memberName:${event.apiEventInfo.apiCallInfo.memberName} uuid:${event.apiEventInfo.uuid}")
        timeline.printLog("Helios:Network-Cost")
        CostRecorder.record(id,"guard",timeline)
    }

    /**
     * Runs the guard half on the main thread with its own CostTimeline, which is printed but never
     * passed to CostRecorder.
     */
    private class GuardRunnable(
        private val event: NetworkApiEvent,
        private val id: Int
    ) : Runnable {
        override fun run() {
            val timeline = CostTimeline()
            val filterResult = evaluateFilters(event, event.apiEventInfo.apiCallInfo.stage)
            NetworkStageTracker.recordStage(3, event)
            timeline.logCostTime("filterAllowNetworkEvent")
            // The content of the filter result is ignored; any non-null result ends the run with
            // no report.
            if (filterResult != null) {
                return
            }

            NetworkStageTracker.recordStage(4, event)
            timeline.logCostTime("stageBeforeGuard")
            // Events without shouldCopyResponse are still reported under "guard" but skip the
            // guard stages; the log marks this case as isGuardSampleRate false.
            if (!event.apiEventInfo.shouldCopyResponse) {
                NetworkReportManager.handleReport(event, "guard")
                HeliosLogger.log("Helios:Network-Invoke", {
                    "NetworkPipeline id: $id uuid:${event.apiEventInfo.uuid} isGuardSampleRate: false"
                })
                return
            }
            NetworkStageTracker.recordStage(5, event)
            timeline.logCostTime("stageBeforeGuardAfterSample")
            PipelineStageRunner.run(event, "guard", timeline)
            NetworkStageTracker.recordStage(6, event)
            timeline.logCostTime("stageAfterGuard")
            NetworkReportManager.handleReport(event, "guard")
            timeline.logCostTime("handleReport")
            timeline.logTotal("guardPipelineCost", "id: $id memberName:${event.apiEventInfo.apiCallInfo.memberName} uuid:${event.apiEventInfo.uuid}")
            timeline.printLog("Helios:Network-Cost")
        }
    }

    // A non-null result ends the pipeline early.
    private fun evaluateFilters(event: NetworkApiEvent, stage: String): HookResult? {
        // Checks run in order: skipped API id, then the startup delay, then per-type configs.
        // Request events are at most flagged intercepted and fall through to null, while filtered
        // content events return a result.
        val apiEventInfo = event.apiEventInfo
        val id = apiEventInfo.apiCallInfo.id
        if (ApiSkipChecker.isSkipApi(id)) {
            HeliosLogger.log("Helios:Network-Invoke", {
                " \n========================================================\n" +
                        "isSkipApi id: $id uuid: ${apiEventInfo.uuid}" +
                        "\n========================================================"
            }, 3)
            // For a request event the event itself becomes the result value; for any other event
            // it is null.
            return HookResult(false, event as? NetworkRequestEvent)
        }

        // Milliseconds since NetworkComponent.initTime. For example, with beforeDelayInterval
        // 5000, an event at stage "before" arriving 3000 ms after init gives 3000 < 5000 and is
        // dropped. A missing config gives 0, so there is no delay, and stages other than "before"
        // and "after" are never delayed.
        val interval = System.currentTimeMillis() - NetworkComponent.initTime
        val beforeDelayInterval = NetworkComponent.settings?.networkConfig?.beforeDelayInterval ?: 0L
        val afterDelayInterval = NetworkComponent.settings?.networkConfig?.afterDelayInterval ?: 0L
        if ((stage == "before" && interval < beforeDelayInterval)
            || (stage == "after" && interval < afterDelayInterval)
        ) {
            HeliosLogger.log("Helios:Network-Invoke", {
                " \n========================================================\n" +
                        "delayInterval id: $id interval: $interval " +
                        "beforeDelayInterval: $beforeDelayInterval " +
                        "afterDelayInterval: $afterDelayInterval " +
                        "uuid: ${apiEventInfo.uuid}" +
                        "\n========================================================"
            }, 3)
            return HookResult(false, event as? NetworkRequestEvent)
        }

        when (event) {
            is NetworkRequestEvent -> {
                // Null host or path become empty strings, so a missing host fails every non-empty
                // host entry.
                val host = event.host ?: ""
                val path = event.path ?: ""
                val config = NetworkComponent.settings?.networkConfig
                // A config matches when its stage is "around" or equals the current stage, some
                // host entry is a substring of the host (or hosts is empty), and some path entry
                // is a prefix of the path (or paths is empty). A null config or list gives false.
                val allow = (config?.allowNetworkApiConfigs
                    ?.any { cfg -> (cfg.stage == "around" || cfg.stage == stage) && (cfg.hosts.isEmpty() || cfg.hosts.any { host.contains(it) }) && (cfg.paths.isEmpty() || cfg.paths.any { path.startsWith(it) }) } == true)
                // An absent or empty block list counts as matching.
                val block = (config?.blockNetworkApiConfigs.isNullOrEmpty() || config?.blockNetworkApiConfigs?.any { cfg -> (cfg.stage == "around" || cfg.stage == stage) && (cfg.hosts.isEmpty() || cfg.hosts.any { host.contains(it) }) && (cfg.paths.isEmpty() || cfg.paths.any { path.startsWith(it) }) } == true)
                // With no block list, block is true and isFilter equals allow. With a non-empty
                // block list that nothing matches, block is false, so the request is filtered even
                // when no allow config matches.
                val isFilter = allow || !block
                HeliosLogger.log("Helios:Network-Invoke", {
                    " \n========================================================(NetworkPipeline)\n" +
                            "${if (isFilter) "filterAllowNetworkEvent: true" else ""} id: $id uuid: ${apiEventInfo.uuid}\n" +
                            "url: ${event.url}" +
                            "\n========================================================"
                }, if (isFilter) 2 else 3)
                // Filtered requests are only flagged intercepted and return null, so the fuse or
                // guard path continues. Unfiltered requests also reach null below.
                if (isFilter) {
                    apiEventInfo.handleResult.intercepted = true
                    return null
                }
            }

            is NetworkContentEvent -> {
                val apiCallInfo = apiEventInfo.apiCallInfo
                // Only content event 400500 with exactly six args is checked; any other content
                // event passes with null.
                if (id == 400500) {
                    val args = apiCallInfo.args
                    if (!args.isNullOrEmpty() && args.size == 6) {
                        val type = args[0]?.toString()
                        val subType = args[1]?.toString()
                        val isSystemEvent = systemKeywords.any { k -> (type?.contains(k)) == true } || systemKeywords.any { k -> (subType?.contains(k)) == true }

                        val config = NetworkComponent.settings?.networkConfig
                        // Same stage rule as for requests, but type and subType must equal an
                        // entry in types and subTypes rather than match a substring. A null type
                        // only passes configs whose types list is empty.
                        val allow = (config?.allowNetworkApmConfigs
                            ?.any { cfg -> (cfg.stage == "around" || cfg.stage == stage) && (cfg.types.isEmpty() || (type != null && type in cfg.types)) && (cfg.subTypes.isEmpty() || (subType != null && subType in cfg.subTypes)) } == true)
                        // An absent or empty block list counts as matching.
                        val block = (config?.blockNetworkApmConfigs.isNullOrEmpty() || config?.blockNetworkApmConfigs?.any { cfg -> (cfg.stage == "around" || cfg.stage == stage) && (cfg.types.isEmpty() || (type != null && type in cfg.types)) && (cfg.subTypes.isEmpty() || (subType != null && subType in cfg.subTypes)) } == true)
                        val isFilter = isSystemEvent || allow || !block

                        HeliosLogger.log("Helios:Network-Invoke", {
                            " \n========================================================(NetworkPipeline)\n" +
                                    "${if (isFilter) "filterAllowNetworkEvent: true" else ""} id: $id uuid: ${apiEventInfo.uuid}\n" +
                                    "type: $type subType: $subType" +
                                    "\n========================================================"
                        }, if (isFilter) 2 else 3)
                        if (isFilter) {
                            apiEventInfo.handleResult.intercepted = true
                            // Unlike requests, this ends the pipeline: runFusePipeline returns
                            // HookResult(false, null) directly, and GuardRunnable stops before
                            // stage 4.
                            return HookResult(false, null)
                        }
                    }
                }
            }
        }

        return null
    }

    @Throws(IOException::class)
    private fun copyResponseIfOffline(event: NetworkApiEvent) {
        // Copies only for request events marked shouldCopyResponse in the offline environment; a
        // null apiService does nothing.
        if (event is NetworkRequestEvent && event.apiEventInfo.shouldCopyResponse && NetworkComponent.isOffLineEnv) {
            event.apiService?.copyResponseBody(event)
        }
    }

    @Throws(IOException::class)
    private fun resolveResult(event: NetworkApiEvent): HookResult {
        return when (event) {
            is NetworkRequestEvent -> {
                // Only API id 400000 has its URL turned into an intercepting connection. Other
                // requests return the event itself with the intercepted flag.
                if (event.apiEventInfo.apiCallInfo.id == 400000) {
                    interceptUrlConnection(event)
                } else {
                    HookResult(event.apiEventInfo.handleResult.intercepted, event)
                }
            }

            else -> {
                val handleResult = event.apiEventInfo.handleResult
                val valueExpression = event.apiEventInfo.apiCallInfo.valueExpression
                // Non-request events get their value by parsing apiCallInfo.valueExpression with
                // ValueParser.
                HookResult(handleResult.intercepted, ValueParser.parseValue("", valueExpression))
            }
        }
    }

    @Throws(IOException::class)
    private fun interceptUrlConnection(event: NetworkApiEvent): HookResult {
        val apiEventInfo = event.apiEventInfo
        // A mockResult set by the stages takes precedence over the original call target.
        val target = apiEventInfo.handleResult.mockResult ?: apiEventInfo.apiCallInfo.target
        if (target is URL) {
            // If the target is not a URL, or the service is absent or returns null, the method
            // falls through to HookResult(false, null).
            val connection = NetworkComponent.urlConnectionService?.addInterceptor(target)
            if (connection != null) {
                val hookOptions = apiEventInfo.apiCallInfo.hookOptions as HookOptions?
                val networkStack = hookOptions?.getOption("pns_network_stack", null) as? NetworkStackEvent
                // The network stack is attached only when the connection is one of the two wrapper
                // types; any other connection is returned without it.
                if (networkStack != null) {
                    when (connection) {
                        is HttpUrlConnectionWrapper -> connection.networkInfo = networkStack
                        is HttpsUrlConnectionWrapper -> connection.networkInfo = networkStack
                    }
                }
                // Returned with the flag true regardless of handleResult.intercepted.
                return HookResult(true, connection)
            }
        }
        return HookResult(false, null)
    }
}
