/*
 * Answers a StatValue query by matching its subtype to one source: an engine option, a
 * texture-surface option, a PlayerContext accessor, or a helper that names or copies data. The raw
 * result is cast to the caller's T; a null result, an unhandled subtype or any thrown Throwable
 * becomes stat.getValue with a short reason string, so callers get a value instead of an
 * exception.
 */
package com.ss.android.ugc.aweme.player.sdk.bridge

import com.ss.android.ugc.aweme.player.sdk.api.PlayerStat.StatValue

fun <T> getOption(
    context: PlayerContext,
    stat: StatValue<T>
): T {
    try {
        // result is Any? because each branch yields a different type; it is narrowed to T only at
        // the end.
        val result: Any? = when (stat) {
            is StatValue.TtvqmStringStat -> {
                context.getEngine()?.getStringOption(1415)
            }
            is StatValue.SeekCountStat -> {
                context.getEngine()?.getIntOption(756)
            }
            is StatValue.TotalSeekTimeStat -> {
                context.getEngine()?.getLongOption(757)
            }
            is StatValue.UserPauseCountStat -> {
                context.getEngine()?.getIntOption(758)
            }
            is StatValue.TotalUserPauseTimeStat -> {
                context.getEngine()?.getLongOption(759)
            }
            is StatValue.DecodeBufferCountStat -> {
                context.getEngine()?.getIntOption(40)
            }
            is StatValue.DecodeBufferTimeStat -> {
                context.getEngine()?.getLongOption(41)
            }
            is StatValue.BufferingCountStat -> {
                context.getEngine()?.getIntOption(754)
            }
            is StatValue.BufferingTimeStat -> {
                context.getEngine()?.getLongOption(755)
            }
            is StatValue.HasSetSpeedStat -> {
                context.getEngine()?.getIntOption(761)
            }
            is StatValue.PlaybackSpeedStat ->  {
                context.getEngine()?.getFloatOption(760)
            }
            is StatValue.LabelStat -> {
                // True only when the current label equals the requested one and playback is
                // paused; a matching label while playing gives false.
                context.getCurrentLabel() == stat.label && context.isPaused()
            }
            is StatValue.MediaFileFormatStat -> {
                val type = context.getEngine()?.getIntOption(1403)
                // formatName never returns null, so without an engine this stat gives "NotInEnum"
                // rather than the null fallback.
                formatName(type)
            }
            is StatValue.AudioBitrateStat -> {
                context.getEngine()?.getLongOption(64)
            }
            is StatValue.PlayTimeSyncStat -> {
                // Without an engine this yields -1 rather than null, so the "Result is Null"
                // fallback is not used for this stat.
                context.getEngine()?.currentPlaybackTime ?: -1
            }
            is StatValue.VideoBitrateStat -> {
                context.getEngine()?.getLongOption(60)
            }
            is StatValue.AudioCodecTypeStat -> {
                context.getEngine()?.getIntOption(44)
            }
            is StatValue.AudioCodecNameStat -> {
                val id = context.getEngine()?.getIntOption(44)
                // Only id 4096 is named, as "AAC"; any other id, or no engine, gives
                // stat.getValue(null) as the result.
                if (id == 4096) "AAC" else stat.getValue(null)
            }
            is StatValue.AudioCodecProfileStat -> {
                context.getEngine()?.getIntOption(59)
            }
            is StatValue.AudioCodecProfileNameStat -> {
                val id = context.getEngine()?.getIntOption(59)
                // aacProfileName always returns a string, e.g. "null_Unknown" when the engine is
                // missing, so this stat never reaches the null fallback.
                aacProfileName(id)
            }
            is StatValue.AudioVolumeStat -> {
                context.getVolume()
            }
            is StatValue.LoopingStat -> {
                context.getEngine().isLooping
            }
            is StatValue.SurfaceViewStat -> {
                context.getSurfaceView()
            }
            is StatValue.SrPerEffectAverageTimeStat -> {
                val textureSurface = context.getEngine()?.textureSurface
                textureSurface?.getFloatOption(125)
            }
            is StatValue.SrEffectErrorCodeStat -> {
                val textureSurface = context.getEngine()?.textureSurface
                textureSurface?.
                    getIntOption(126, 5)
            }
            is StatValue.SrEffectErrorStrStat -> {
                val textureSurface = context.getEngine()?.textureSurface
                textureSurface?.
                    getStringOption(127, 5)
            }
            is StatValue.SuperResolutionTypeStat -> {
                context.queryOption(12)
            }
            is StatValue.CodecIdStat -> {
                context.getEngine()?.getIntOption(45)
            }
            is StatValue.DebugInfoMapStat -> {
                getTags(context)
            }
            is StatValue.VideoPlayQualityExtMocMapStat -> {
                getHeaders(context)
            }
            is StatValue.VideoBlockExtMocMapStat -> {
                getQueryParams(context)
            }
            is StatValue.VideoPlayEndExtMocMapStat -> {
                getCookies(context)
            }
            is StatValue.VideoPlayFailExtMocMapStat -> {
                getExtraHeaders(context)
            }
            is StatValue.FirstFrameInfoStat -> {
                getExtras(context)
            }
            is StatValue.VrFreezeDirectorStat -> {
                // Reads back surface option 137, which BooleanStatOne writes in dispatch; with no
                // surface, null is compared with 1 and the answer is false.
                context.getEngine()?.textureSurface?.getIntOption(137) == 1
            }
            else -> stat.getValue("No Such Getter Impl")
        }
        // A null result from any branch, including a missing engine, is replaced by
        // stat.getValue("Result is Null").
        return result?.let {
            it as T
        } ?: stat.getValue("Result is Null")
    } catch (e: Throwable) {
        // Any Throwable from the engine or context calls is caught and reported through the
        // fallback, with the exception's text as the reason.
        return stat.getValue(e.toString())
    }
}
/**
 * Joins id and name with an underscore, e.g. 2 gives "2_FF_PROFILE_AAC_SSR" and an unlisted 7
 * gives "7_Unknown".
 */
private fun aacProfileName(id: Int?): String {
    val name = when (id) {
        0 -> "FF_PROFILE_AAC_MAIN"
        1 -> "FF_PROFILE_AAC_LOW"
        2 -> "FF_PROFILE_AAC_SSR"
        3 -> "FF_PROFILE_AAC_LTP"
        4 -> "FF_PROFILE_AAC_HE"
        22 -> "FF_PROFILE_AAC_LD"
        28 -> "FF_PROFILE_AAC_HE_V2"
        38 -> "FF_PROFILE_AAC_ELD"
        128 -> "FF_PROFILE_MPEG2_AAC_LOW"
        131 -> "FF_PROFILE_MPEG2_AAC_HE"
        else -> "Unknown"
    }
    return "${id}_$name"
}
/**
 * An unlisted or null value yields "NotInEnum"; e.g. 5 gives "dash".
 */
private fun formatName(path: Int?): String = when (path) {
    1 -> "mp4"
    2 -> "flv"
    3 -> "cmaf"
    4 -> "hls"
    5 -> "dash"
    6 -> "bash"
    7 -> "mp3"
    8 -> "avph"
    9 -> "llash"
    10 -> "webrtc"
    11 -> "live"
    else -> "NotInEnum"
}
/**
 * Unlike the helpers below, this returns the context's own map rather than a copy, and a new empty
 * HashMap when it is null.
 */
private fun getExtras(context: PlayerContext): Map<String, Any> {
    val extras = context.getFirstFrameInfo()
    return extras ?: HashMap<String, Any>()
}
private fun getHeaders(context: PlayerContext): Map<String, String> {
    // Copies entries into a fresh HashMap, so later changes to the result leave the context's map
    // alone, and a null source gives an empty map; the next four helpers work the same way.
    val map: HashMap<String, String> = HashMap<String, String>()
    val headers = context.getPlayQualityExtMap()
    map.putAll(headers ?: HashMap<String, String>())
    return map
}
private fun getCookies(context: PlayerContext): Map<String, String> {
    val map: HashMap<String, String> = HashMap<String, String>()
    val cookies = context.getPlayEndExtMap()
    map.putAll(cookies ?: HashMap<String, String>())
    return map
}
private fun getQueryParams(context: PlayerContext): Map<String, String> {
    val map: HashMap<String, String> = HashMap<String, String>()
    val queryParams = context.getBlockExtMap()
    map.putAll(queryParams ?: HashMap<String, String>())
    return map
}
private fun getExtraHeaders(context: PlayerContext):Map<String, String> {
    val map: HashMap<String, String> = HashMap<String, String>()
    val extraHeaders = context.getPlayFailExtMap()
    map.putAll(extraHeaders ?: HashMap<String, String>())
    return map
}
private fun getTags(context: PlayerContext): HashMap<String, String> {
    val map: HashMap<String, String> = HashMap<String, String>()
    val debugTags = context.getDebugInfoMap()
    map.putAll(debugTags ?: HashMap<String, String>())
    return map
}
