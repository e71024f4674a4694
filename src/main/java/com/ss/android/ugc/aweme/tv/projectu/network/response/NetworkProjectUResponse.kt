/*
 * Gson model for the dispatch reply. policyNotices is nullable, so a reply without
 * "policy_notices" leaves it null.
 */
package com.ss.android.ugc.aweme.tv.projectu.network.response

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.compliance.api.model.PolicyNotice

data class NetworkProjectUResponse(@SerializedName("policy_notices") val policyNotices: List<PolicyNotice>?) : BaseResponse()
