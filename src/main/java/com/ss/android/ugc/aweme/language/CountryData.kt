/*
 * Gson model of a country file; sub_region maps to provinceData.
 */
package com.ss.android.ugc.aweme.language

import com.google.gson.annotations.SerializedName

data class CountryData(
        @SerializedName("sub_region") val provinceData: List<ProvinceData>? = null
)
