/*
 * Turns hooked API call records into network events, choosing the kind of event from the call's
 * code. Codes in the after set, or code 400000 when the caller did not mark the call a success,
 * first look for an event carried in the call's arguments and otherwise build a HookResult.
 * Request codes build a content event, stack codes build a stack event, and any other code yields
 * null. Every new event is seeded by createEventParam with identity, process, background, rule and
 * config data. URL events are then enriched in a fixed order: the URL is parsed to a Uri, then
 * hybrid and channel data are added, then the network stack.
 */
package com.bytedance.helios.network.dispatch

import android.net.Uri
import com.bytedance.helios.api.consumer.ApiCallInfo
import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.constants.ApiCodeSets
import com.bytedance.helios.network.api.event.BaseNetworkEvent
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkApiEvent
import com.bytedance.helios.network.api.event.NetworkContentEvent
import com.bytedance.helios.network.api.event.NetworkHookConfigs
import com.bytedance.helios.network.api.event.NetworkStackEvent
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.connection.HttpUrlConnectionWrapper
import com.bytedance.helios.network.connection.HttpsUrlConnectionWrapper
import com.bytedance.helios.network.config.NetworkConfigProvider
import com.bytedance.helios.network.utils.NetworkStackUtils
import com.bytedance.helios.statichook.api.HookOptions
import com.bytedance.helios.statichook.config.ApiHookConfig
import com.bytedance.pumbaa.common.business.ForegroundMonitor
import com.bytedance.pumbaa.common.business.lifecycle.ForegroundTracker
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds no fields; everything it reads comes from NetworkComponent, NetworkConfigProvider, the
 * trackers and the call itself.
 */
internal object NetworkEventFactory {

    /**
     * The after branch is tested first, so a code in both the after and request sets is treated as
     * an after code. Example: code 400000 with isSuccessCode true skips that branch and returns
     * null unless it is in the request or stack set.
     */
    fun resolveEvent(call: ApiCallInfo, isSuccessCode: Boolean = false): BaseNetworkEvent? {
        val code = call.code
        when {
            code in ApiCodeSets.afterCodes || (code == 400000 && !isSuccessCode) -> {
                // An event already attached to the call is reused through resolveAfter. Only when
                // none is found is a fresh URL event built, and that event is itself null if no
                // service matches.
                return findAfterEvent(call) ?: buildUrlEvent(createEventParam(call))
            }

            code in ApiCodeSets.requestCodes -> return buildRequestEvent(createEventParam(call))
            code in ApiCodeSets.stackCodes -> return buildStackEvent(createEventParam(call))
        }
        return null
    }

    /**
     * The service selected for the code fills the stack event. When no service is selected, code
     * 400600 falls back to frescoService, and any other code returns the event unfilled.
     */
    private fun buildStackEvent(param: ApiEventInfo): NetworkStackEvent {
        val event = NetworkStackEvent(param)
        val code = param.apiCall.code
        val service = NetworkComponent.selectService(code)
        if (service != null) {
            service.initNetworkStackEvent(event)
        } else if (code == 400600) {
            NetworkComponent.frescoService?.initNetworkStackEvent(event)
        }
        return event
    }

    /**
     * Copies the call's payload into the content event according to its code; any other code
     * returns the event with no content set.
     */
    private fun buildRequestEvent(param: ApiEventInfo): NetworkContentEvent {
        val event = NetworkContentEvent(param)
        val call = event.baseEvent.apiCall
        when (call.code) {
            400401 -> {
                // Only a non-empty Map first argument is stored; an empty map or any other type
                // leaves mapContent unset.
                val firstArg = call.args?.takeIf { it.isNotEmpty() }?.get(0)
                if (firstArg is Map<*, *> && firstArg.isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    event.mapContent = firstArg as Map<Any, Any?>
                }
            }

            400402 -> {
                if (!call.args.isNullOrEmpty()) {
                    val firstArg = call.args?.get(0)
                    // The nullable type check also accepts a null first argument, which is then
                    // stored as null content.
                    if (firstArg is JSONObject?) {
                        event.jsonObjectContent = firstArg
                    }
                }
            }

            400500 -> {
                // Fields are read only when exactly six arguments are present; with any other
                // count the event keeps no type, subType or content.
                if (call.args?.count() == 6) {
                    val type = call.args?.get(0)?.toString()
                    val subType = call.args?.get(1)?.toString()
                    val output = call.args?.get(2) as JSONObject?
                    event.type = type
                    event.subType = subType
                    event.jsonObjectContent = output
                }
            }

            400501 -> {
                // Here the content comes from the call's result rather than its arguments; a null
                // result passes the check and sets null.
                if (call.result is JSONObject?) {
                    event.jsonObjectContent = call.result as JSONObject?
                }
            }
        }
        return event
    }

    /**
     * Builds the info shared by every event kind from global component state; a missing provider
     * or setting yields an empty string or an empty set rather than null.
     */
    private fun createEventParam(call: ApiCallInfo): ApiEventInfo {
        val info = ApiEventInfo()
        // The entry in ApiHookConfig.a() for the code is preferred, and NetworkHookConfigs is
        // consulted only when that entry is absent. A missing config gives an empty apiName.
        val hookConfig = ApiHookConfig.a()[call.code]
            ?: NetworkHookConfigs.getConfig(call.code)
        info.apiCall = call
        info.apiName = hookConfig?.apiName ?: ""
        info.appId = NetworkComponent.settings?.appId.orEmpty()
        info.deviceId = NetworkComponent.commonProxy?.deviceIdProvider?.invoke().orEmpty()
        info.userId = NetworkComponent.commonProxy?.userIdProvider?.invoke().orEmpty()
        info.processName = ForegroundMonitor.getProcessName()
        // Without a configured timeout, 2 seconds (2000 ms) is passed to isBackgroundedFor.
        info.isBackground = ForegroundTracker.isBackgroundedFor(
            NetworkComponent.settings?.foregroundTimeoutMillis
                ?: TimeUnit.SECONDS.toMillis(2L)
        )
        info.appId = NetworkComponent.settings?.appId.orEmpty()
        // Keeps only the rule param names whose rule engine value is Boolean true; a non-Boolean
        // or missing value counts as false, and missing settings give an empty set.
        info.paramNames = NetworkComponent.settings?.ruleParamNames?.filter {
            NetworkComponent.ruleEngine?.getParamValue(it) as? Boolean ?: false
        }?.toSet() ?: mutableSetOf()
        info.networkConfig = NetworkConfigProvider.getConfig(call.code)
        return info
    }

    /**
     * Only calls in the "after" phase are checked, and the event left in the arguments is resolved
     * against this call.
     */
    private fun findAfterEvent(call: ApiCallInfo): NetworkApiEvent? {
        if ("after" == call.phase) {
            when (call.code) {
                400203 -> {
                    // For codes 400203 and 400101 the event sits at argument index 2, and for
                    // 400001 at index 1; a shorter list or another type there returns null.
                    if (call.args != null && call.args!!.size >= 3 && call.args!![2] is NetworkApiEvent) {
                        return (call.args!![2] as NetworkApiEvent).resolveAfter(call)
                    }
                }

                400101 -> {
                    if (call.args != null && call.args!!.size >= 3 && call.args!![2] is NetworkApiEvent) {
                        return (call.args!![2] as NetworkApiEvent).resolveAfter(call)
                    }
                }

                400001 -> {
                    if (call.args != null && call.args!!.size >= 2 && call.args!![1] is NetworkApiEvent) {
                        return (call.args!![1] as NetworkApiEvent).resolveAfter(call)
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns null when no service handles the code, so resolveEvent can return null even for an
     * after code.
     */
    private fun buildUrlEvent(param: ApiEventInfo): NetworkApiEvent? {
        val call = param.apiCall
        val service = NetworkComponent.selectService(call.code)
        if (service == null) {
            return null
        }
        // configVersion captures the config that is current when the event is built.
        val result = HookResult(
            param, service, configVersion = NetworkConfigProvider.currentConfig()
        )
        var uri: Uri? = null
        try {
            val url = result.url
            if (!url.isNullOrBlank()) {
                // The URL is parsed as given, so encoded characters stay encoded until read. A
                // parse failure is logged and leaves uri null, but the event is still returned.
                uri = Uri.parse(url)
            }
        } catch (ex: Throwable) {
            HeliosLogger.log("Helios:Network-Invoke", { "originUri url: ${result.url}" }, 6, ex)
        }
        result.uri = uri
        // Hybrid info is filled before the stack lookup, and both write into the same result
        // object.
        fillHybridInfo(result)
        fillStackInfo(result)
        return result
    }


    /**
     * Attaches the network stack according to the code; any other code leaves networkStack
     * untouched.
     */
    private fun fillStackInfo(result: HookResult) {
        val call = result.apiEventInfo.apiCall
        when (call.code) {
            400101 -> {
                // The stack is found from the OkHttp call obtained through the service; a null
                // service or call is passed on to findNetworkStack as null.
                val service = result.apiService as IOkHttpService?
                val okHttpCall = service?.getOkHttpCall(call)
                result.networkStack = NetworkStackUtils.findNetworkStack(okHttpCall)
            }

            400203 -> {
                // The raw stack is tried first. Only if it yields nothing is the NetworkStackEvent
                // stored in the hook options under pns_network_stack used.
                var networkStack = NetworkStackUtils.findNetworkStack(result.rawStack)
                if (networkStack == null) {
                    val options = call.extra as HookOptions?
                    networkStack =
                        options?.values?.get("pns_network_stack") as NetworkStackEvent?
                }
                result.networkStack = networkStack
            }

            400001 -> {
                // Only the two connection wrapper types carry network info; any other target
                // leaves the stack unset.
                if (call.target is HttpUrlConnectionWrapper) {
                    result.networkStack = (call.target as HttpUrlConnectionWrapper).networkInfo
                } else if (call.target is HttpsUrlConnectionWrapper) {
                    result.networkStack = (call.target as HttpsUrlConnectionWrapper).networkInfo
                }
            }
        }
    }

    /**
     * Sets the report channel and referer and, for code 400203, also the api name, request id and
     * webview URL.
     */
    private fun fillHybridInfo(result: HookResult) {
        val param = result.apiEventInfo
        val call = param.apiCall
        val options = call.extra as HookOptions?
        val pnsHybrid =
            options?.values?.get("pns_hybrid") as Map<*, *>?
        val webviewChannel = pnsHybrid?.get("webview_channel")?.toString()
        val requestTags = result.tags
        val headers = result.headers
        // Only the lowercase "referer" and capitalized "Referer" header names are tried. Only the
        // first value is reported, and only when it is not blank.
        val referer = headers?.get("referer") ?: headers?.get("Referer")
        if (referer != null && referer.isNotEmpty()) {
            val value = referer[0]
            if (value.isNotBlank()) {
                param.extras["referer"] = value
                param.reportParams.add(ReportParam("referer", value, "log_extra", true))
            }
        }
        when {
            // The branches are taken in priority order and only one applies: a webview channel
            // marks the call hybrid, else a request_tag_from tag sets the channel, else the
            // tt-webview-proxy header can set web_ttp.
            !webviewChannel.isNullOrBlank() -> {
                param.channel = "hybrid"
                param.extras["webview_channel"] = webviewChannel
                param.reportParams.add(ReportParam("webview_channel", webviewChannel, needReport = true))
            }

            requestTags != null && requestTags.isNotEmpty() && !requestTags["request_tag_from"].isNullOrEmpty() -> {
                // Example: a request_tag_from list of ["x", "y"] gives the channel web_x.
                param.channel = "web_${requestTags["request_tag_from"]?.get(0)}"
            }

            !headers.isNullOrEmpty() -> {
                val tecentTag = headers["tt-webview-proxy"]
                // contains compares whole header values, so a value that merely includes the text
                // as a substring does not match.
                if (!tecentTag.isNullOrEmpty() && tecentTag.contains("TTNet")) {
                    param.channel = "web_ttp"
                }
            }
        }
        // Any call not matched above, including one whose proxy header lacks the marker, falls
        // back to java.
        if (param.channel.isBlank()) {
            param.channel = "java"
        }
        if (call.code == 400203) {
            val options = call.extra as HookOptions?
            val clientType = options?.values?.get("net_client_type")?.toString()
            // A net_client_type option overrides the api name taken from the hook config, and each
            // call gets a fresh random request id.
            param.apiName = clientType ?: "TTNet"
            param.requestId = UUID.randomUUID().toString()
            val webviewUrl =
                pnsHybrid?.get("webview_url")?.toString()
            if (!webviewUrl.isNullOrBlank()) {
                // report the webview url without its query part
                var url = webviewUrl
                // Example: "page?x=1&y=2" is reported as "page", while a URL without a question
                // mark is reported unchanged.
                val split = webviewUrl.split("?")
                if (split.size > 1) {
                    url = split[0]
                }
                param.extras["webview_url"] = url
                param.reportParams.add(ReportParam("webview_url", url, "log_extra", true))
            }
        }
    }
}
