/*
 * Gson-mapped lists of region codes for the EEA, EU and US groups; each list is empty when not
 * set.
 */
package com.ss.android.ugc.aweme.tv.utils

import com.google.gson.annotations.SerializedName

class RegionConfig2 constructor(
    @SerializedName("EEA_Regions") var eeaRegions: Array<String> = emptyArray(),
    @SerializedName("EU_Regions") var euRegions: Array<String> = emptyArray(),
    @SerializedName("US_Regions") var usRegions: Array<String> = emptyArray(),
)
