/*
 * Turns codec names stored in the tv_player_config Keva repo into player config items, behind one
 * flag read when the object is first used. getCodecOptions loads each name through loadCodecName,
 * which keeps it only if isValidCodecName accepts it. It caches the accepted names in two fields,
 * builds one item per name and logs them as an analytics event. getOptions uses the same flag but
 * returns a fixed item.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import android.text.TextUtils
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.keva.Keva
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.ugc.aweme.tv.exp.TvSkipCodecNameConfigExp
import com.ss.android.ugc.aweme.tv.feed.ui.InvalidCodecNameConfig
import com.ss.android.ugc.aweme.tv.task.playerconfig.AbConfigItem
import org.json.JSONObject

object CodecNameConfig {

    /**
     * Read once at object initialization, so later flag changes in the same process are not seen
     * here.
     */
    private val enabled = TvSkipCodecNameConfigExp.isTvSkipCodecNameConfigEnabled()
    private val defaultOption = AbConfigItem().apply {
        key = 956
        value = 1.toString()
        type = 1
        scene = 2
    }

    @JvmStatic
    fun getOptions(): Array<AbConfigItem>? {
        return if (enabled) {
            arrayOf(defaultOption)
        } else {
            null
        }
    }

    /**
     * Cached validated names; a null or empty value is retried on the next getCodecOptions call,
     * while a stored name is kept for the life of the object.
     */
    private var codecName264: String? = null
    private var codecName265: String? = null

    fun getCodecOptions(): Array<AbConfigItem>? {
        if (!enabled) return null

        if (codecName264.isNullOrEmpty()) {
            codecName264 = loadCodecName("codec_name_264_v3")
        }
        if (codecName265.isNullOrEmpty()) {
            codecName265 = loadCodecName("codec_name_265_v3")
        }
        // Neither codec yields a valid name, so no items are built and no event is sent.
        if (codecName264.isNullOrEmpty() && codecName265.isNullOrEmpty()) return null

        val options = listOfNotNull(
            codecName264?.takeIf { it.isNotEmpty() }?.let { createCodecOption(it, "codec_name_264_v3") },
            codecName265?.takeIf { it.isNotEmpty() }?.let { createCodecOption(it, "codec_name_265_v3") })
        // At least one name is non-empty here, so every successful call sends an event.
        reportCodecNames(codecName264, codecName265)
        return options.takeIf { it.isNotEmpty() }?.toTypedArray()
    }

    // A codec name is usable when it is not blocked by settings and, if the prefix check is on,
    // starts with an OMX or C2 style prefix.
    private fun isValidCodecName(codecName: String?): Boolean {
        val invalidCodecNameConfig = SettingsManager.getInstance().getValue(
            "tv_invalid_codec_name_config",
            Set::class.java,
            InvalidCodecNameConfig.DEFAULT
        )
        SettingsManager.getInstance()
        val codecCheckEnabled = SettingsManager.getBooleanValue("tv_invalid_codec_name_chars_enable", true)
        // With the prefix check on, "OMX.vendor.avc" gives "omx.v" and passes, "c2.android.hevc"
        // gives "c2.an" and passes, and a name whose "omx" or "c2" starts after the fifth
        // character fails. Any name containing "null" is rejected, and a null or empty blocked set
        // rejects every name.
        return !codecName.isNullOrEmpty()
                && !invalidCodecNameConfig.isNullOrEmpty()
                && !invalidCodecNameConfig.contains(codecName)
                && !codecName.contains("null")
                && (!codecCheckEnabled ||
                codecName.take(5).lowercase().contains("omx") ||
                codecName.take(5).lowercase().contains("c2"))
    }

    private fun loadCodecName(key: String): String? {
        // A missing key yields the empty default, which validation rejects, so the result is null.
        val string = Keva.getRepo("tv_player_config").getString(key, "")
        return if (isValidCodecName(string)) string else null
    }

    private fun reportCodecNames(codecName264: String?, codecName265: String?) {
        if (TextUtils.isEmpty(codecName264) && TextUtils.isEmpty(codecName265)) return

        // An Exception thrown while building or sending the event is swallowed, so reporting
        // cannot change the options returned.
        try {
            AppLogNewUtils.onEventV3("tv_codec_name_v3", JSONObject().apply {
                put("codec_name_264_v3", codecName264 ?: "")
                put("codec_name_265_v3", codecName265 ?: "")
            })
        } catch (e: Exception) {
        }
    }

    private fun createCodecOption(
        value: String,
        key: String,
    ): AbConfigItem {
        return AbConfigItem().also {
            it.key = 957
            it.value = value
            it.type = 4
            it.scene = 2
        }
    }
}
