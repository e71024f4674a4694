/*
 * Decides whether a network API event should be reported and sends it as the APM custom event
 * "pns_network". handleReport adds report tags to the event's baseEvent according to the pipeline
 * type and sampling results; only an event with at least one tag is posted to the main thread.
 * There it is either cached or passed to report. report builds a ReportPayload with three maps
 * (category, metric, logExtra) in a fixed order: base fields, network fields, then extra report
 * params. It hands the maps as JSONObjects to the event monitor. Every write goes through
 * putValue, which drops empty values and blocked keys.
 */
package com.bytedance.helios.network.manager

import android.util.Log
import android.widget.Toast
import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.api.consumer.ReportPayload
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.common.utils.ThreadUtils
import com.bytedance.helios.common.utils.ThrowableUtils
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.config.NetworkConfigProvider
import com.bytedance.helios.network.convert.JsonConvertUtils
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkApiEvent
import com.bytedance.helios.network.api.event.NetworkContentEvent
import com.bytedance.helios.network.utils.OperateHistoryUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 网络请求上报管理类
 */
internal object NetworkReportManager {
    /**
     * Writes value into map only if it carries information. It drops null, blank strings, empty
     * collections and maps, and the literals "[]" and "{}". It also drops values equal to the Int
     * 0 or -1. Equality is by equals, so a Double 0.0 or a Long 0L is still written. Keys in the
     * configured report block list are never written. When the key already exists, the new value
     * overwrites the old one.
     */
    private fun putValue(key: String, value: Any?, map: MutableMap<String, Any?>, checkConflict: Boolean = true) {
        if (value == null) return
        if ((value is String && value.isBlank()) ||
            (value is Collection<*> && value.isEmpty()) ||
            (value is Map<*, *> && value.isEmpty()) ||
            (value == 0 || value == -1 || value == "[]" || value == "{}")) {
            return
        }
        // The block list is read on every call, so a change in settings takes effect on the next
        // write.
        if (NetworkComponent.settings?.networkConfig?.getReportBlockList()?.contains(key) == true) {
            return
        }
        // 非线上环境才弹提示框
        if (!NetworkComponent.isOffLineEnv.not() && checkConflict && map.containsKey(key)) {
            // The double negation reduces to isOffLineEnv. A conflict toast therefore appears only
            // offline, and only when checkConflict is set and the key is already present. The
            // value is still written afterwards, replacing the earlier one.
            NetworkComponent.appInfo?.application?.let { application ->
                Toast.makeText(application,
                    "\"pns_network\" APM custom event has conflict key: $key", Toast.LENGTH_SHORT).show()
            }
        }
        map[key] = value
    }

    /**
     * Fills baseEvent.reportTags, which decides whether the event is reported. "fuse" and "guard"
     * are the only pipeline types that add tags. Tags already in the set are kept, so one event
     * passed through both pipelines collects the union.
     */
    fun handleReport(event: NetworkApiEvent, pipelineType: String) {
        // 记录事件处理阶段
        NetworkStageTracker.recordStage(9, event)
        // Read before posting, so the runnable uses the setting as it was when the event was
        // handled. A missing config counts as enabled, because null != false.
        val executeInMainThread = NetworkComponent.settings?.networkConfig?.isEnableTncEventConsume != false
        event.baseEvent.let {
            // 根据pipeline_type标记事件的上报标记集合
            when (pipelineType) {
                "fuse" -> {
                    // A fuse only counts when the event was controlled, at least one fuse rule
                    // matched, and the fuse sample hit.
                    val handled = it.handleResult.isControl && it.fuseRules.isNotEmpty() && it.sampleRateModel.fuseSampled
                    if (handled) {
                        it.reportTags.add("control")
                    }
                }

                "guard" -> {
                    // 判断特征上报是否命中采样
                    val interceptRuleHandled = it.sampleRateModel.analyzeSampled || it.handleResult.isControl && it.fuseRules.isNotEmpty() && it.sampleRateModel.controlSampled
                    var handledByIntercept = interceptRuleHandled
                    // A guarded HookResult must also pass the configured API sample rate, which is
                    // 0.0 when no config exists. The rule result alone is then not enough.
                    if (event is HookResult && it.handleResult.isGuard) {
                        // 判断 API 特征是否满足上报条件
                        val sampleRate = NetworkComponent.settings?.networkConfig?.getAllowApiSampleRate() ?: 0.0
                        val sampled = NetworkConfigProvider.isSampled(sampleRate)
                        handledByIntercept = interceptRuleHandled && sampled
                    }
                    // Each tag is added from its own condition. With analyzeSampled=true and no
                    // control match, only "analyze" is added.
                    if (handledByIntercept) {
                        if (it.handleResult.isControl && it.fuseRules.isNotEmpty() && it.sampleRateModel.controlSampled) {
                            it.reportTags.add("control")
                        }
                        if (it.sampleRateModel.analyzeSampled) {
                            it.reportTags.add("analyze")
                        }
                    }
                    if (event is HookResult) {
                        // 判断堆栈信息是否满足上报条件
                        val stackEvent = event.stackEvent
                        // Stack and info tags depend on the attached stackEvent being controlled,
                        // not on the main event. They are added even if the intercept check above
                        // failed.
                        val stackEventHandled = stackEvent?.baseEvent?.handleResult?.isControl == true
                        if (stackEventHandled) {
                            if (stackEvent?.isCollectInfo() == true) {
                                it.reportTags.add("info")
                            }
                            if (stackEvent?.isCollectStack() == true) {
                                it.reportTags.add("stack")
                            }
                        }
                    }
                }
            }
        }
        // Events without tags are not reported at all; only the log line below runs.
        if (event.baseEvent.reportTags.isNotEmpty()) {
            // 在主线程上报事件；开启TNC事件消费时，400203事件交由缓存处理，其余事件直接上报
            val runnable = Runnable {
                if (executeInMainThread) {
                    // When consumption is enabled, an event with id 400203 goes to
                    // TTNetEventCacheManager instead of report. The cast assumes such events are
                    // HookResults.
                    if (event.baseEvent.eventInfo.id == 400203) {
                        TTNetEventCacheManager.cacheEvent(event as HookResult)
                    } else {
                        report(event)
                    }
                } else {
                    report(event)
                }
            }
            // The post is asynchronous, so the log below normally runs before the report is sent.
            ThreadUtils.mainHandler.post(runnable)
        }
        HeliosLogger.log("Helios:Network-Invoke",
            message = {
                "NetworkReportManager.handleReport isReport:${event.baseEvent.reportTags.isNotEmpty()} id:${event.baseEvent.eventInfo.id} uuid:${event.baseEvent.uuid} pipelineType:${pipelineType} reportTags:${event.baseEvent.reportTags} monitorScenes:${event.baseEvent.monitorScenes} \nhandleResult:${event.baseEvent.handleResult} sampleRateModel:${event.baseEvent.sampleRateModel}"
            }
        )
    }

    /**
     * Does nothing when no event monitor is installed, so the payload is never built in that case.
     */
    fun report(event: NetworkApiEvent) {
        // 记录事件处理阶段
        NetworkStageTracker.recordStage(7, event)
        val eventMonitor = NetworkComponent.eventMonitor
        if (eventMonitor == null) {
            return
        }
        val reportPayload = buildReportPayload(event)
        HeliosLogger.log("Helios:Network-Invoke",
            message = {
                " \n========================================================(NetworkReportManager)\n" +
                "NetworkReportManager.report id:${event.baseEvent.eventInfo.id} invokeType:${event.baseEvent.eventInfo.invokeType} uuid:${event.baseEvent.uuid}\n" +
                        "category:${reportPayload.category}\n" +
                        "metric:${reportPayload.metric}\n" +
                        "logExtra:${reportPayload.logExtra}\n" +
                        "========================================================"
            },
            level = Log.INFO
        )
        // Each map is copied into a new JSONObject at send time. The payload maps are not passed
        // as live objects.
        NetworkComponent.eventMonitor?.monitorEvent(
            "pns_network",
            JSONObject(reportPayload.category),
            JSONObject(reportPayload.metric),
            JSONObject(reportPayload.logExtra)
        )
    }

    /**
     * Order matters. Later sections can overwrite earlier keys: stack fields override
     * monitor_scenes and current_page, and report params come last. A conflict toast therefore
     * points at a collision with a field written earlier.
     */
    private fun buildReportPayload(event: NetworkApiEvent): ReportPayload {
        // 构造apm事件pns_network的上报字段
        return ReportPayload("pns_network").apply {
            addBaseFields(this, event)
            addNetworkFields(this, event)
            addReportParams(this, event.baseEvent.reportParams)
        }
    }

    /**
     * Fills the shared identity fields in category and the sampling and extra data in logExtra.
     */
    private fun addBaseFields(payload: ReportPayload, event: NetworkApiEvent) {
        with(payload) {
            category.let {
                val baseEvent = event.baseEvent
                putValue("event_id", baseEvent.eventInfo.id, it)
                putValue("event_name", baseEvent.eventInfo.name, it)
                putValue("event_type", baseEvent.eventType, it)
                putValue("event_source", baseEvent.eventSource, it)
                putValue("current_page", baseEvent.currentPage, it)
                putValue("sdk_version", baseEvent.sdkVersion, it)
                putValue("settings_version", baseEvent.settingsVersion, it)
                putValue("region", baseEvent.region, it)
                putValue("current_region", baseEvent.currentRegion, it)
                putValue("is_background", baseEvent.isBackground, it)
                putValue("monitor_scenes", baseEvent.monitorScenes, it)
                putValue("report_tags", baseEvent.reportTags, it)
                putValue("app_scenes", baseEvent.appScenes, it)
                NetworkComponent.appInfo?.let { app ->
                    putValue("network_env", app.networkEnv, it)
                    putValue("network_lane", app.networkLane, it)
                }
                // is_debug is written even when false, because putValue only filters null, blank,
                // empty, 0 and -1.
                putValue("is_debug", NetworkComponent.appInfo?.isDebug ?: false, it)
                // Fuse takes precedence over modify. An event flagged as both is reported with
                // action "fuse".
                putValue("action", when {
                    baseEvent.handleResult.isFuse -> "fuse"
                    baseEvent.handleResult.isModify -> "modify"
                    else -> "report"
                }, it)
                // 去除pairs为空的操作记录
                val operateHistory = baseEvent.operateHistory.filter { he -> !he.pairs.isNullOrEmpty() }
                if (operateHistory.isNotEmpty()) {
                    putValue("operate_history", OperateHistoryUtils.toJson(operateHistory), it)
                }
            }
            logExtra.let {
                val baseEvent = event.baseEvent
                // 各类采样率
                putValue("analyze_sample_rate", baseEvent.sampleRateModel.sampleRateConfig?.monitorNormal ?: 0.0, it)
                putValue("call_time", baseEvent.callTime, it)
                // 里程碑数据转为字符串类型
                baseEvent.extraInfo["milestone_events"]?.let { milestoneEvents ->
                    baseEvent.extraInfo["milestone_events"] = OperateHistoryUtils.toJson(milestoneEvents)
                }
                putValue("extra_info", baseEvent.extraInfo, it)
            }
        }
    }

    /**
     * Only HookResult and NetworkContentEvent add network fields; any other event type contributes
     * nothing here.
     */
    private fun addNetworkFields(payload: ReportPayload, event: NetworkApiEvent) {
        with(payload) {
            category.let {
                if (event is HookResult) {
                    putValue("type", "control", it)
                    // origin_* come from the request uri, while scheme, domain and path come from
                    // the event's own fields. The two sets can differ.
                    putValue("origin_scheme", event.uri?.scheme, it)
                    putValue("origin_domain", event.uri?.host, it)
                    putValue("scheme", event.scheme, it)
                    putValue("domain", event.domain, it)
                    putValue("content_type", event.contentType, it)
                    putValue("content_sub_type", event.contentSubType, it)
                }
            }
            logExtra.let {
                if (event is HookResult) {
                    putValue("origin_path", event.uri?.path, it)
                    putValue("path", event.path, it)
                    // Only the key sets of query params, headers and cookies are sent, never their
                    // values.
                    putValue("query_keys", event.queryParams?.keys, it)
                    putValue("uuid", event.baseEvent.uuid, it)
                    putValue("header_keys", event.headers?.keys, it)
                    // Shutdown sample rates are added only if a "shutdown" tag is present.
                    // handleReport never adds that tag, so it must come from elsewhere.
                    if (event.baseEvent.reportTags.contains("shutdown")) {
                        if (event.baseEvent.handleResult.isFuse) {
                            putValue("shutdown_sample_rate", event.sampleRate.fuseRate, it)
                        } else if (event.baseEvent.handleResult.isModify) {
                            putValue("shutdown_sample_rate", event.sampleRate.modifyRate, it)
                        }
                    }
                    // 屏蔽列表不包含cookie_keys时才采集cookie的key
                    if (NetworkComponent.settings?.networkConfig?.getReportBlockList()
                            ?.contains("cookie_keys") != true
                    ) {
                        putValue("cookie_keys", event.cookies?.keys, it)
                    }
                    // 屏蔽列表不包含json_body时才解析JSON格式内容
                    if (NetworkComponent.settings?.networkConfig?.getReportBlockList()
                            ?.contains("json_body") != true
                    ) {
                        // A blank body is skipped. Otherwise the body is parsed as a JSON object,
                        // falling back to a JSON array. If both fail, the body is logged at WARN
                        // level and null is returned, so json_body is left out.
                        val bodyJson = event.body?.takeIf { json -> json.isNotBlank() }?.run {
                            try {
                                JsonConvertUtils.convertJsonObject(JSONObject(this))
                            } catch (throwable: Throwable) {
                                try {
                                    JsonConvertUtils.convertJsonArray(JSONArray(this))
                                } catch (throwable: Throwable) {
                                    HeliosLogger.log(
                                        "Helios:Network-Invoke",
                                        message = { this },
                                        level = Log.WARN,
                                        throwable = throwable
                                    )
                                    null
                                }
                            }
                        }
                        putValue("json_body", bodyJson, it)
                    }
                    if (NetworkComponent.settings?.networkConfig?.getReportBlockList()
                            ?.contains("content") != true
                    ) {
                        // The raw body is sent separately from json_body and has its own
                        // block-list key.
                        putValue("content", event.body, it)
                    }
                    // Response fields exist only for "after" invocations. The two content types go
                    // into category even though they are inside the logExtra block.
                    if (event.baseEvent.eventInfo.invokeType == "after") {
                        // after 事件才上报响应字段
                        putValue("res_content_type", event.responseContentType, category)
                        putValue("res_content_sub_type", event.responseContentSubType, category)
                        putValue("res_header_keys", event.responseHeaders?.keys, it)
                        if (NetworkComponent.settings?.networkConfig?.getReportBlockList()
                                ?.contains("res_content") != true
                        ) {
                            putValue("res_content", event.responseContent, it)
                        }
                    }
                    // Stack fields are written after the request fields, so their overrides of
                    // category keys take effect.
                    addStackFields(event, payload)
                } else if (event is NetworkContentEvent) {
                    if (NetworkComponent.settings?.networkConfig?.getReportBlockList()
                            ?.contains("content_keys") != true
                    ) {
                        // Content keys are written before the raw map and JSON contents, which are
                        // always sent when non-empty.
                        putValue("content_keys", JsonConvertUtils.convertContentKeys(event), it)
                    }
                    putValue("map_content", event.mapContent, it)
                    putValue("json_object_content", event.jsonObjectContent, it)
                }
            }
        }
    }

    /**
     * Merges data from the attached stackEvent into the payload. The stack's own report params are
     * added here, before those of the main event.
     */
    private fun addStackFields(event: HookResult, payload: ReportPayload) {
        with(payload) {
            // 一些堆栈、info或其他附加的字段需要上报时，可通过stackEvent存储
            event.stackEvent?.let { stack ->
                // 堆栈场景 （上报用）
                val monitorScenes = event.baseEvent.monitorScenes
                // Adds every uri scene from the stack into the event's monitorScenes set. This
                // changes the event and overrides the value written in addBaseFields, with no
                // conflict toast.
                stack.uriScenes.forEach { entry -> monitorScenes.addAll(entry.value) }
                putValue("monitor_scenes", monitorScenes, category, false)
                // 堆栈采集的时机（上报用）
                putValue("stack_api_id", stack.baseEvent.eventInfo.id, category)
                // 记录堆栈采集时页面信息（实际采集的时机信息，区别于上报事件时的页面信息）
                stack.baseEvent.currentPage.takeIf { page -> page.isNotBlank() }?.let {
                    // The page at stack-collection time replaces the report-time page, but only
                    // when it is not blank.
                    putValue("current_page", it, category, false)
                }
                if (event.baseEvent.eventInfo.invokeType == "after") {
                    // 只在 after 类型上报堆栈信息
                    stack.error?.let {
                        // The stack trace is only sent for "after" events that carry a captured
                        // error.
                        putValue("stack", ThrowableUtils.toStackString(it), logExtra)
                    }
                    // 收集堆栈信息频率超限
                    putValue("is_frequency_collect_stack", stack.isFrequencyCollectStack(), category)
                    // The full uri-scene map is sent as its toString form only in offline builds.
                    if (NetworkComponent.isOffLineEnv) {
                        // 保存每个uri的规则命中详细信息（线下包保存）
                        putValue("stack_uri_scenes", stack.uriScenes.toString(), logExtra)
                    }
                }
                addReportParams(this, stack.baseEvent.reportParams)
            }
        }
    }

    /**
     * Routes each param to category, metric or log_extra by its type. Params with any other type
     * are silently ignored, and each param chooses whether to check for conflicts.
     */
    private fun addReportParams(payload: ReportPayload, reportParams: List<ReportParam>) {
        with(payload) {
            // Locals let the lambda refer to the payload maps directly instead of the params' own
            // fields.
            val category = category
            val metric = metric
            val logExtra = logExtra
            reportParams.forEach {
                when (it.type) {
                    "category" -> putValue(it.key, it.value, category, it.isCheckConflict)
                    "metric" -> putValue(it.key, it.value, metric, it.isCheckConflict)
                    "log_extra" -> putValue(it.key, it.value, logExtra, it.isCheckConflict)
                }
            }
        }
    }

}
