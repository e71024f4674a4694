package com.bytedance.helios.network.manager

import android.net.Uri
import com.bytedance.helios.api.consumer.OperateHistory
import com.bytedance.helios.network.api.event.HookResult
import org.json.JSONObject

/**
 * Rewrites of a request: header, query param and body field replacements; several are collected
 * with add and applied in order. Each applied change is recorded in the call's operate history.
 */
class ModifyParams {
    var headers: ReplaceParams? = null
    var queries: ReplaceParams? = null
    var body: ReplaceParams? = null
    private val parts = mutableListOf<ModifyParams>()

    fun add(params: ModifyParams) {
        parts.add(params)
    }

    /**
     * Applies the replacements to the request. With onlyExisting, only keys the request already
     * has are replaced; otherwise missing ones are added.
     */
    fun applyTo(result: HookResult, onlyExisting: Boolean) {
        parts.forEach { it.applyTo(result, onlyExisting) }
        headers?.map?.forEach { (key, config) ->
            if (!onlyExisting || result.headers.containsKey(key)) {
                result.headers[key] = listOf(config.value)
                result.apiInfo.operateHistory.add(OperateHistory("header", mutableListOf(key to config.value)))
            }
        }
        queries?.map?.takeIf { it.isNotEmpty() }?.let { replacements ->
            val url = result.url ?: return@let
            val uri = Uri.parse(url)
            val builder = uri.buildUpon().clearQuery()
            val names = uri.queryParameterNames
            names.forEach { name ->
                val replaced = replacements[name]
                if (replaced != null) builder.appendQueryParameter(name, replaced.value)
                else uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
            replacements.forEach { (key, config) ->
                if (!names.contains(key) && !onlyExisting) builder.appendQueryParameter(key, config.value)
            }
            result.url = builder.build().toString()
            result.apiInfo.operateHistory.add(OperateHistory("query", replacements.map { (k, v) -> k to v.value }.toMutableList()))
        }
        body?.map?.takeIf { it.isNotEmpty() }?.let { replacements ->
            val json = runCatching { JSONObject(result.body ?: "") }.getOrNull() ?: return@let
            replacements.forEach { (key, config) ->
                if (!onlyExisting || json.has(key)) {
                    json.put(key, config.value)
                    result.apiInfo.operateHistory.add(OperateHistory("body", mutableListOf(key to config.value)))
                }
            }
            result.body = json.toString()
        }
    }
}
