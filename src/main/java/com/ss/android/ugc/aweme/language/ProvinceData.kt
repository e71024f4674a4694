/*
 * Gson model of a province: the sub_region list holds its cities, next to its name and geoname id.
 */
package com.ss.android.ugc.aweme.language

import com.google.gson.annotations.SerializedName

data class ProvinceData(
        @SerializedName("sub_region") val cityData: List<CityData>? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("geoname_id") val geonameId: Int = 0
) {
    override fun toString(): String {
        // As with CityData, name and id are joined without a separator, so "Ile" with id 7 ends in
        // "name=Ile7)".
        return "ProvinceData(cityData=" + cityData + ", name=" + name + "" + geonameId + ")"
    }
}
