/*
 * Applies remote shutdown rules to a hooked network call. A matching fuse rule drops the request.
 * Otherwise every matching modify rule rewrites headers, queries or body. Only HookResult events
 * are handled, and only when the api id is in ApiCodeSets or equals 400000, a shutdown config
 * exists, and the call wasn't already skipped. Each decision and action is timed on the
 * CostTimeline, and the outcome is written into apiInfo's monitor scenes, tags and handleResult
 * flags.
 */
package com.bytedance.helios.network.manager

import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.constants.ApiCodeSets
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkApiEvent
import com.bytedance.helios.network.api.service.ReplaceConfig
import com.bytedance.helios.api.config.ModifyConfig

object ShutdownManager {
    fun applyShutdown(event: NetworkApiEvent, costTimeline: CostTimeline) {
        val result = event as? HookResult ?: return
        val settings = NetworkComponent.settings
        var isEnable = ApiCodeSets.getCodes().contains(result.apiInfo.api.id)
        if (isEnable.not()) {
            isEnable = isEnable || 400000 == result.apiInfo.api.id
        }
        val shutdownConfig = settings?.networkConfig?.shutdownConfig
        if (isEnable.not() ||
            shutdownConfig == null ||
            result.apiInfo.handleResult.skipped
        ) return
        val apiId = result.apiInfo.api.id
        val url = result.url
        val method = result.method
        val body = result.body
        // The range rules match on the URL's scheme, domain and path.
        val uri = url?.let { android.net.Uri.parse(it) }
        // Only the first fuse rule whose matcher accepts the call is used, so list order sets
        // priority. With no URL, the scheme, host and path passed are all null.
        val fuseConfig = shutdownConfig.fuseConfigs.firstOrNull { it.matcher.matches(apiId, uri?.scheme, uri?.host, uri?.path) }
        costTimeline.logCostTime("shutdown_fuse_decision")
        if (fuseConfig != null) {
            result.apiInfo.also { apiEvent ->
                result.networkService?.dropRequest(result, fuseConfig.dropParams.code, fuseConfig.dropParams.message)
                apiEvent.monitorScenes.add(fuseConfig.scene)
                apiEvent.handleResult.fused = true
                // fused and the scene are recorded for every match. The shutdown tag and flag are
                // added only when the call's operate allows fusing.
                if (result.operate.isFuseEnabled) {
                    apiEvent.tags.add("shutdown")
                    apiEvent.handleResult.shutdown = true
                }
            }
            costTimeline.logCostTime("shutdown_fuse_action_${result.apiInfo.stage}")
            HeliosLogger.log("Helios:Network-Invoke", {
                "ShutdownManager id:${result.apiInfo.api.id} uuid:${result.apiInfo.uuid}" +
                    " \nhandleResult:${result.apiInfo.handleResult}" +
                    " fuseConfig:$fuseConfig"
            })
        } else {
            // Reached only when no fuse rule matched. Unlike fusing, every matching modify rule is
            // kept, in list order.
            val configs = shutdownConfig.modifyConfigs.filter { modifyConfig ->
                modifyConfig.rangeConf.matches(apiId, uri?.scheme, uri?.host, uri?.path)
            }
            costTimeline.logCostTime("shutdown_modify_decision")
            if (configs.isNotEmpty()) {
                // All matched rules are merged into one ModifyParams so the call is rewritten by a
                // single applyTo.
                val modifyParams = buildModifyParams(configs)
                modifyParams.applyTo(result, false)
                result.apiInfo.also { apiEvent ->
                    configs.forEach {
                        // Each matched rule's name becomes a monitor scene, so two matches add two
                        // scenes.
                        apiEvent.monitorScenes.add(it.name)
                    }
                    apiEvent.handleResult.modified = true
                    // As with fusing, modified is always set here, while the shutdown marking
                    // depends on isModifyEnabled.
                    if (result.operate.isModifyEnabled) {
                        apiEvent.tags.add("shutdown")
                        apiEvent.handleResult.shutdown = true
                    }
                }
                HeliosLogger.log("Helios:Network-Invoke", {
                    "ShutdownManager id:${result.apiInfo.api.id} uuid:${result.apiInfo.uuid}" +
                        " \nhandleResult:${result.apiInfo.handleResult}" +
                        " monitorScenes:${result.apiInfo.monitorScenes}" +
                        " operateHistory:${result.apiInfo.operateHistory}"
                })
                // When no modify rule matched, nothing is changed or logged, and only the decision
                // time is recorded.
                costTimeline.logCostTime("shutdown_modify_action_${result.apiInfo.stage}")
            }
        }
    }

    /**
     * Turns each ModifyConfig into its own ModifyParams and adds it to one aggregate in input
     * order. For example, a config with headers {"a":"1"} and empty queries and body sets only
     * headers, to a ReplaceParams mapping "a" to ReplaceConfig("1"). Queries and body stay
     * unassigned.
     */
    private fun buildModifyParams(modifyConfigs: List<ModifyConfig>): ModifyParams {
        val params = ModifyParams()
        modifyConfigs.forEach { config ->
            val modifyParams = ModifyParams()
            val headers = config.modifyConf.headers
            if (headers.isNotEmpty()) {
                val headerParam = ReplaceParams()
                headers.forEach { (key, value) ->
                    headerParam.map[key] = ReplaceConfig(value)
                }
                modifyParams.headers = headerParam
            }
            val queries = config.modifyConf.queries
            if (queries.isNotEmpty()) {
                val queryParam = ReplaceParams()
                queries.forEach { (key, value) ->
                    queryParam.map[key] = ReplaceConfig(value)
                }
                modifyParams.queries = queryParam
            }
            val body = config.modifyConf.body
            if (body.isNotEmpty()) {
                val bodyParam = ReplaceParams()
                body.forEach { (key, value) ->
                    bodyParam.map[key] = ReplaceConfig(value)
                }
                modifyParams.body = bodyParam
            }
            // Added even when all three maps were empty.
            params.add(modifyParams)
        }
        return params
    }
}
