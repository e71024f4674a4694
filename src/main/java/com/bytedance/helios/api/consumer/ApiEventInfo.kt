package com.bytedance.helios.api.consumer

import com.bytedance.helios.api.config.NetworkIdConfig
import java.util.UUID

/**
 * The common part of every hooked network event: which API (api; apiInfo is the same), the call
 * as the hook saw it (apiCall; apiCallInfo and callInfo are the same), when and at which stage,
 * who made it (app, device, user, process, page, channel), what the rules did (handleResult,
 * monitor scenes, tags, fuse rules, the operations applied, the samplings passed) and what is
 * reported (report params, extra info). Setting apiCall takes its id and phase as the event's.
 */
data class ApiEventInfo(
    var api: ApiInfo = ApiInfo(),
    var uuid: String = UUID.randomUUID().toString(),
    var stage: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    val handleResult: HandleResult = HandleResult(),
    val monitorScenes: MutableSet<String> = linkedSetOf(),
    val tags: MutableSet<String> = linkedSetOf(),
    val operateHistory: MutableList<OperateHistory> = mutableListOf(),
    var reportInfo: ReportInfo = ReportInfo(),
    val reportParams: MutableList<ReportParam> = mutableListOf(),
    private var call: ApiCallInfo? = null,
) {
    val apiInfo: ApiInfo get() = api

    var apiCall: ApiCallInfo
        get() = call ?: ApiCallInfo(api.id, stage).also { call = it }
        set(value) {
            call = value
            api = api.copy(id = value.id)
            if (value.phase.isNotEmpty()) stage = value.phase
        }

    val apiCallInfo: ApiCallInfo get() = apiCall

    var callInfo: ApiCallInfo?
        get() = call
        set(value) {
            if (value != null) apiCall = value else call = null
        }

    /** The API's name as reported (event_name); setting it renames api. */
    var apiName: String
        get() = api.name
        set(value) {
            api = api.copy(name = value)
        }

    /** Id, name and invoke type ("before"/"after") of the event, as reported. */
    val eventInfo: EventInfo get() = EventInfo(api.id, api.name, stage)

    /** The tags the report is made for ("control", "analyze", "shutdown"…). */
    val reportTags: MutableSet<String> get() = tags

    var appId: String = ""
    var deviceId: String = ""
    var userId: String = ""
    var processName: String = ""
    var isBackground: Boolean = false
    var paramNames: Set<String> = emptySet()
    var networkConfig: NetworkIdConfig? = null
    val extras: MutableMap<String, Any?> = linkedMapOf()
    var channel: String = ""
    var requestId: String = ""
    val fuseRules: MutableList<String> = mutableListOf()
    val sampleRateModel: SampleRateModel = SampleRateModel()
    var eventType: String = "network"
    var eventSource: String = "helios"
    var currentPage: String = ""
    var sdkVersion: String = ""
    var settingsVersion: String = ""
    var region: String = ""
    var currentRegion: String = ""
    val appScenes: MutableSet<String> = linkedSetOf()
    var callTime: Long = timestamp
    val extraInfo: MutableMap<String, Any?> = linkedMapOf()

    /** Whether the response body is to be copied for the guard pipeline. */
    var shouldCopyResponse: Boolean = false

    data class EventInfo(val id: Int, val name: String, val invokeType: String)
}
