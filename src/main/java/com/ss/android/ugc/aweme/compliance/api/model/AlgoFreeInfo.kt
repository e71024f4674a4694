package com.ss.android.ugc.aweme.compliance.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The algorithm-free (non-personalized feed) setting as the compliance settings send it.
 */
data class AlgoFreeInfo(
    @SerializedName("enable_algo_free") val enableAlgoFree: Boolean = false
) : Serializable
