package com.ss.android.ugc.aweme.compliance.api.enum_

/**
 * The kinds of action ("type") an interface control rule's "then" config carries. PARAM_REPLACE
 * configs list "key:value" pairs whose request parameters get replaced.
 */
enum class ConfigTypeEnum(val type: String) {
    PARAM_REPLACE("param_replace"),
}
