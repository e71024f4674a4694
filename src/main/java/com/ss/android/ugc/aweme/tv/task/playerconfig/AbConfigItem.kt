package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.google.gson.annotations.SerializedName

/**
 * One player option as the settings and experiments deliver it (arrays of these are read from
 * "video_player_dynamic_config", "codec_player_detect_config" and the option objects): the engine
 * option [key], its [value] as text, the value [type] (1 int/bool, 2 long, 3 float, 4 string, as
 * [com.ss.android.ugc.playerkit.model.PlayerOption] reads it) and the [scene] it applies to.
 */
class AbConfigItem {
    @SerializedName("key")
    var key: Int = 0

    @SerializedName("value")
    var value: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("scene")
    var scene: Int = 0

    override fun toString(): String = "AbConfigItem(key=$key, value=$value, type=$type, scene=$scene)"
}
