package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName

/**
 * A server-driven policy or notice popup: which business sent it, its texts, its buttons
 * ([actions], the first one is the main choice), the policy version it asks about and its style.
 */
data class PolicyNotice(
    @SerializedName("business")
    val business: String = "",

    @SerializedName("title")
    val title: String = "",

    @SerializedName("body")
    val body: String = "",

    @SerializedName("actions")
    val actions: List<PolicyNoticeAction> = emptyList(),

    @SerializedName("policy_version")
    val policyVersion: String = "",

    @SerializedName("style")
    val style: String = ""
)
