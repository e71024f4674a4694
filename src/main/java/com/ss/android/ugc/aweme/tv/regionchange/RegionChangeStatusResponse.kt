/*
 * Gson model for the region change status. changeRegionEnabled stays false if
 * "is_change_region_enabled" is missing.
 */
package com.ss.android.ugc.aweme.tv.regionchange

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class RegionChangeStatusResponse : BaseResponse() {

    @SerializedName("is_change_region_enabled")
    var changeRegionEnabled: Boolean = false
        private set
}
