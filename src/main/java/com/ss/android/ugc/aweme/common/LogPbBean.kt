/*
 * Holds one serializable string field that Gson maps from the JSON key impr_id.
 */
package com.ss.android.ugc.aweme.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LogPbBean : Serializable {

    @SerializedName("impr_id")
    var imprId: String? = null

}
