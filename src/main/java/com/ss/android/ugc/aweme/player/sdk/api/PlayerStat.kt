/*
 * Defines a family of statistics that each remember the last key they were read with and answer
 * with a value fixed at construction. PlayerStat holds the key and the enabled flag. StatValue
 * returns its own default, while CallbackStat and FlagPlayerStat return false. The base
 * constructors are private, so only types nested in this file can extend them. Reading a value
 * always overwrites the stored key first.
 */
package com.ss.android.ugc.aweme.player.sdk.api

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.ss.android.ugc.playerkit.callback.FloatCallback

/**
 * Player statistic that is read for a key.
 */
abstract class PlayerStat<T> private constructor(val enabled: Boolean) {

    /**
     * Last key given to setKey or getValue; getValue() with no argument resets it to null, so
     * setKey("a") followed by getValue() leaves it null.
     */
    private var key: String? = null

    /**
     * Each instance builds its own Handler on the main looper when constructed.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun setKey(key: String?) {
        this.key = key
    }

    /**
     * Stores the key and returns the value, which is null here.
     */
    open fun getValue(key: String? = null): T? {
        this.key = key
        return null
    }

    /**
     * Stat with a fixed default value and a report name.
     */
    abstract class StatValue<T> private constructor(
        private val defaultValue: T,
        val statName: String?,
        enabled: Boolean = false
    ) : PlayerStat<T>(enabled) {

        /**
         * The override inherits the default null key, and the result is the constructor's default:
         * AudioCodecNameStat.getValue("x") stores "x" and returns "other".
         */
        final override fun getValue(key: String?): T {
            setKey(key)
            return this.defaultValue
        }

        /**
         * Passes null for both the default and the name, so getValue returns null and statName is
         * null; enabled stays false, as for every StatValue here.
         */
        class LabelStat protected constructor() : StatValue<Boolean?>(defaultValue = null, statName = null) {
            val label: String? = null
        }

        /**
         * Each object below is a singleton with enabled false and a fixed report name; numeric
         * defaults are mostly 0, with -1 for AudioCodecProfileStat and PlayTimeSyncStat and 1.0f
         * for the volume, speed and super resolution stats.
         */
        object AudioBitrateStat : StatValue<Long>(defaultValue = 0L, statName = "audio_bitrate")

        object VideoBitrateStat : StatValue<Long>(defaultValue = 0L, statName = "video_bitrate")

        object AudioCodecTypeStat : StatValue<Int>(defaultValue = 0, statName = "audio_codec_type")

        object AudioCodecNameStat :
            StatValue<String>(defaultValue = "other", statName = "audio_codec_name")

        object AudioCodecProfileStat :
            StatValue<Int>(defaultValue = -1, statName = "audio_codec_profile")

        object AudioCodecProfileNameStat :
            StatValue<String>(defaultValue = "Unknown", statName = "audio_codec_profile_name")

        object AudioVolumeStat :
            StatValue<Float>(defaultValue = 1.0f, statName = "audio_volume")

        object PlaybackSpeedStat :
            StatValue<Float>(defaultValue = 1.0f, statName = "playback_speed")

        object MediaFileFormatStat :
            StatValue<String>(defaultValue = "Unknown", statName = "media_file_format")

        object HasSetSpeedStat :
            StatValue<Int>(defaultValue = 0, statName = "has_set_speed")

        object BufferingTimeStat :
            StatValue<Long>(defaultValue = 0L, statName = "buffering_time")

        object BufferingCountStat :
            StatValue<Int>(defaultValue = 0, statName = "buffering_count")

        object DecodeBufferTimeStat :
            StatValue<Long>(defaultValue = 0L, statName = "decode_buffer_time")

        object DecodeBufferCountStat :
            StatValue<Int>(defaultValue = 0, statName = "decode_buffer_count")

        object TotalUserPauseTimeStat :
            StatValue<Long>(defaultValue = 0L, statName = "total_user_pause_time")

        object UserPauseCountStat :
            StatValue<Int>(defaultValue = 0, statName = "user_pause_count")

        object TotalSeekTimeStat :
            StatValue<Long>(defaultValue = 0L, statName = "player_total_seek_time")

        object SeekCountStat :
            StatValue<Int>(defaultValue = 0, statName = "player_seek_count")

        object TtvqmStringStat :
            StatValue<String>(defaultValue = "", statName = "player_ttvqm_string")

        /**
         * The HashMap is made once when the object is created, so every read returns the same map
         * instance.
         */
        object FirstFrameInfoStat :
            StatValue<Map<String, Any?>>(
                defaultValue = HashMap(),
                "first_frame_info"
            )

        /**
         * This one and LoopingStat default to true; SurfaceViewStat defaults to false.
         */
        object VrFreezeDirectorStat : StatValue<Boolean>(
            defaultValue = true,
            statName = "vr_freeze_director"
        )

        object VideoPlayFailExtMocMapStat :
            StatValue<Map<String, String>>(
                defaultValue = HashMap(),
                "video_play_fail_ext_moc_map"
            )

        object VideoPlayEndExtMocMapStat :
            StatValue<Map<String, String>>(
                defaultValue = HashMap(),
                "video_play_end_ext_moc_map"
            )

        object VideoBlockExtMocMapStat :
            StatValue<Map<String, String>>(
                defaultValue = HashMap(),
                "video_block_ext_moc_map"
            )

        object VideoPlayQualityExtMocMapStat :
            StatValue<Map<String, String>>(
                defaultValue = HashMap(),
                "video_play_quality_ext_moc_map"
            )

        object SuperResolutionTypeStat :
            StatValue<Float>(defaultValue = 1.0f, statName = "super_resolution_type")

        /**
         * Declared as HashMap rather than Map, so callers get a mutable map; anything they put
         * into it is returned by later reads, since the instance is shared.
         */
        object DebugInfoMapStat : StatValue<HashMap<String, String>>(
            defaultValue = HashMap(),
            statName = "debug_info_map"
        )

        object SrEffectErrorStrStat :
            StatValue<String>(defaultValue = "", statName = "sr_effect_error_str")

        object SrEffectErrorCodeStat :
            StatValue<Int>(defaultValue = 0, statName = "sr_effect_error_code")

        object SrPerEffectAverageTimeStat :
            StatValue<Float>(defaultValue = 0.0f, statName = "sr_per_effect_average_time")

        object SurfaceViewStat : StatValue<Boolean>(
            defaultValue = false,
            statName = "surfaceview"
        )

        object LoopingStat : StatValue<Boolean>(
            defaultValue = true,
            statName = "looping"
        )

        object PlayTimeSyncStat :
            StatValue<Int>(
                defaultValue = -1,
                statName = "play_time_sync"
            )

        object CodecIdStat : StatValue<Int>(
            defaultValue = 0,
            statName = "codec_id"
        )
    }

    /**
     * Stat that only records the key and always reads false.
     */
    abstract class CallbackStat<T> private constructor(private val value: T, enabled: Boolean = true) :
        PlayerStat<Boolean>(enabled) {

        /**
         * Ignores the value passed to the constructor; being final, no subclass can change the
         * answer.
         */
        final override fun getValue(key: String?): Boolean {
            return applyKey(key)
        }

        /**
         * Records the key before answering, the same way the base getValue does.
         */
        private fun applyKey(key: String?): Boolean {
            setKey(key)
            return false
        }

        /**
         * This and the other nested classes pass null and enabled false, and their own fields are
         * fixed at false, 0 or null.
         */
        class FlagStat protected constructor() :
            CallbackStat<Boolean?>(value = null, enabled = false) {
            val flag: Boolean = false
        }

        class DoubleCallbackStat protected constructor() :
            CallbackStat<FloatCallback<Double>?>(null, false) {
            val count: Int = 0
            val callback: FloatCallback<Double>? = null
        }

        /**
         * The only CallbackStat that keeps the default enabled = true.
         */
        object DefaultFlagStat : CallbackStat<Boolean>(
            value = false
        )

        class InterfaceStat protected constructor() :
            CallbackStat<InterfaceStat.SpeedSource?>(null, false) {

            val speedSource: SpeedSource? = null

            /**
             * Contract for a speed source: one overall speed and one for a given Int time;
             * speedSource above is always null.
             */
            interface SpeedSource {

                fun getSpeed(): Float
                fun getSpeedAt(time: Int): Float
            }
        }

        class BooleanStatTwo protected constructor() :
            CallbackStat<Boolean?>(value = null, enabled = false) {
            val flag: Boolean = false
        }

        class BooleanStatOne protected constructor() :
            CallbackStat<Boolean?>(value = null, enabled = false) {
            val flag: Boolean = false
        }

        class MotionEventStat protected constructor() :
            CallbackStat<MotionEvent?>(value = null, enabled = false) {
            val event: MotionEvent? = null
        }

        class ListenerStat protected constructor() :
            CallbackStat<ListenerStat.StatCallback?>(value = null, enabled = false) {

            val callback: StatCallback? = null

            /**
             * Declares no members, so any class can serve as a callback here.
             */
            interface StatCallback
        }
    }

    /**
     * Stat that only records the key and always reads false.
     */
    abstract class FlagPlayerStat private constructor(enabled: Boolean) : PlayerStat<Boolean>(enabled) {

        /**
         * Final, so DefaultFlagPlayerStat keeps the same answer as every other subclass.
         */
        final override fun getValue(key: String?): Boolean {
            return applyKey(key)
        }

        private fun applyKey(key: String?): Boolean {
            setKey(key)
            return false
        }

        /**
         * Singleton built with enabled false.
         */
        object DefaultFlagPlayerStat : FlagPlayerStat(false)
    }
}
