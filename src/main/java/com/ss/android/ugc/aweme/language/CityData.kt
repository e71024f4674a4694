/*
 * Gson model of a city entry with a name and a geoname id.
 */
package com.ss.android.ugc.aweme.language

import com.google.gson.annotations.SerializedName

data class CityData(
        @SerializedName("name") val name: String? = null,
        @SerializedName("geoname_id") val geonameId: Int = 0
) {
    override fun toString(): String {
        // No separator is placed between name and id: name "Lyon" with id 42 prints
        // "CityData(name=Lyon42)".
        return "CityData(name=" + name + "" + geonameId + ")"
    }
}
