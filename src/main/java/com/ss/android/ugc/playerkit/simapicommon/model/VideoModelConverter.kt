/*
 * Builds the engine's play-info JSON from a PlayRequest, with one video_list entry per video gear
 * and one audio_list entry per audio gear, and returns it either as text or as nested maps. Both
 * public entry points go through build, which returns null when there is no request or no video
 * gear. buildMap then converts the JSONObject recursively through toMap and unwrap.
 */
package com.ss.android.ugc.playerkit.simapicommon.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns a play request and its video and audio gears into the engine's video model play info
 * (video id, duration in seconds, video_list and audio_list entries with definition, bitrate,
 * quality type, size, file hash and main URL), as JSON text or as a map.
 */
class VideoModelConverter {
    companion object {
        @JvmStatic
        fun buildJson(request: PlayRequest?, list: List<BitRate2>?, audioList: List<SimAudioBitrate>?): String? =
            build(request, list, audioList)?.toString()

        @JvmStatic
        fun buildMap(request: PlayRequest?, list: List<BitRate2>?, audioList: List<SimAudioBitrate>?): Map<String, Any?>? {
            val json = build(request, list, audioList) ?: return null
            return toMap(json)
        }

        /**
         * A null audioList yields an empty audio_list. Android's JSONObject.put drops the key when
         * the value is null, so a gear with no URLs has no main_url, and a gear with neither
         * quality nor gearName has no definition.
         */
        private fun build(request: PlayRequest?, list: List<BitRate2>?, audioList: List<SimAudioBitrate>?): JSONObject? {
            if (request == null || list.isNullOrEmpty()) return null
            val videos = JSONArray()
            for (gear in list) {
                // Each gear falls back in three places: quality else gearName for definition,
                // checksum else urlKey for file_hash, and -1 when qualityType is null. isBytevc1()
                // equal to 1 marks h265, and any other value marks h264.
                videos.put(
                    JSONObject()
                        .put("definition", gear.quality ?: gear.gearName)
                        .put("gear_name", gear.gearName)
                        .put("bitrate", gear.bitRate)
                        .put("quality_type", gear.qualityType ?: -1)
                        .put("size", gear.size)
                        .put("file_hash", gear.checksum ?: gear.urlKey)
                        .put("main_url", gear.urlList().firstOrNull())
                        .put("codec_type", if (gear.isBytevc1() == 1) "h265" else "h264")
                )
            }
            val audios = JSONArray()
            audioList?.forEach { audio ->
                audios.put(
                    JSONObject()
                        .put("bitrate", audio.bitRate)
                        .put("file_hash", audio.urlKey)
                        .put("main_url", audio.url)
                )
            }
            return JSONObject()
                .put("video_id", request.sourceId)
                .put("video_duration", 0)
                .put("video_list", videos)
                .put("audio_list", audios)
        }

        /**
         * Copies the keys in the order json.keys() yields them, unwrapping each value; for example
         * {"video_list":[{"bitrate":1}]} becomes a map whose video_list is a List holding one Map.
         */
        private fun toMap(json: JSONObject): Map<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            for (key in json.keys()) {
                map[key] = unwrap(json.opt(key))
            }
            return map
        }

        private fun unwrap(value: Any?): Any? = when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
