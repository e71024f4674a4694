package com.bytedance.helios.api.consumer

/**
 * One operation the rules applied to a call (type "header", "query", "body"…) with the key/value
 * pairs it wrote; reported as operate_history.
 */
data class OperateHistory(
    val type: String,
    val pairs: MutableList<Pair<String, String>>? = mutableListOf(),
)
