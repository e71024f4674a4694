package com.bytedance.helios.api.consumer

/**
 * Whether an event is to be reported.
 */
data class ReportInfo(var isReport: Boolean = false)
