/*
 * Holds one serializable integer that Gson maps from register_age_gate_action, defaulting to 0.
 */
package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AgeGateInfo(
    @SerializedName("register_age_gate_action")
    val registerAgeGateAction: Int = 0
) : Serializable
