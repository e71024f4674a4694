package com.bytedance.helios.api.consumer

import java.util.UUID

/**
 * The common part of every hooked network event: which API, when, at which stage, what the rules
 * did (handleResult, monitor scenes, tags, the operations applied) and what is reported. apiInfo is
 * the same as api.
 */
data class ApiEventInfo(
    var api: ApiInfo = ApiInfo(),
    var uuid: String = UUID.randomUUID().toString(),
    var stage: String = "",
    var timestamp: Long = System.currentTimeMillis(),
    val handleResult: HandleResult = HandleResult(),
    val monitorScenes: MutableSet<String> = linkedSetOf(),
    val tags: MutableSet<String> = linkedSetOf(),
    val operateHistory: MutableList<String> = mutableListOf(),
    var reportInfo: ReportInfo = ReportInfo(),
    var reportParams: MutableList<ApiCallInfo> = mutableListOf(),
    var callInfo: ApiCallInfo? = null,
) {
    val apiInfo: ApiInfo get() = api
}
