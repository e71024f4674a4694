package com.ss.android.ugc.aweme.compliance.api.model

/** Whether a request must be blocked for compliance (e.g. a third-party SDK call while opted out). */
data class InterceptResult(val intercept: Boolean)
