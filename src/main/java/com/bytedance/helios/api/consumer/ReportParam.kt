package com.bytedance.helios.api.consumer

/**
 * One extra field of the "pns_network" report: its key and value, the part of the report it goes
 * to ("category", "metric" or "log_extra"), whether it is to be reported at all, and whether a key
 * already in that part counts as a conflict (shown as a toast in offline builds).
 */
data class ReportParam @JvmOverloads constructor(
    val key: String,
    val value: Any?,
    val type: String = "category",
    val needReport: Boolean = true,
    val isCheckConflict: Boolean = true,
)
