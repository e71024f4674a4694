/*
 * Carries completed and total task counts, which Gson reads from snake_case JSON keys, and is
 * Serializable.
 */
package com.ss.android.ugc.aweme.discover.hitrank

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HitTaskInfo(
        @SerializedName("compeleted_task_cnt")
        var compeletedTaskCnt: Int,

        @SerializedName("total_task_cnt")
        var totalTaskCnt: Int): Serializable
