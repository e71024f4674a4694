package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

/**
 * The compliance settings response: the age gate action, the algorithm-free setting and the
 * interface control rules. Fields are null when their key is absent.
 */
class ComplianceSetting : BaseResponse() {
    @SerializedName("age_gate_info")
    var ageGateInfo: AgeGateInfo? = null

    @SerializedName("algo_free_info")
    var algoFreeInfo: AlgoFreeInfo? = null

    @SerializedName("interface_control_settings")
    var interfaceControlSettings: InterfaceControlSettings? = null
}
