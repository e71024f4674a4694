/*
 * Carries the rate settings response, read from the JSON "body" field, as a BaseCombineMode
 * subclass.
 */
package com.ss.android.ugc.aweme.tv.feed.player.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.requestcombine.model.BaseCombineMode
import com.ss.android.ugc.aweme.tv.feed.player.bean.RateSettingsResponse

data class RateSettingCombineModel(
    @SerializedName("body")
    var rateSetting: RateSettingsResponse
): BaseCombineMode()
