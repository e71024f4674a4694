package com.bytedance.helios.network.manager

import com.bytedance.helios.network.api.service.ReplaceConfig

/**
 * Replacements by key (header name, query param or body field).
 */
class ReplaceParams {
    val map: MutableMap<String, ReplaceConfig> = linkedMapOf()
}
