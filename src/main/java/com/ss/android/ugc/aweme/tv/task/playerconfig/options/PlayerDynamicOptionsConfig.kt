/*
 * Turns descriptors from the tv_player_dynamic_option_config setting into PlayerOption entries
 * whose values come from Libra keys. lazyConfig reads the setting once. instanceOptionList is also
 * built once: it keeps scene 2 or 3 models, looks up each value through getValueByKeyAndExpose,
 * and keeps the option only when option.a accepts that value. Lookups are cached per key in
 * keyValueMap for the life of the process.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig.options

import android.text.TextUtils
import com.bytedance.ies.abmock.GsonHolder2
import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey
import com.bytedance.ies.abmock.datacenter.exposure.AbExposureReporter
import com.bytedance.ies.abmock.datacenter.loader.LibraConfigStore
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.playerkit.model.PlayerOption
import java.util.concurrent.ConcurrentHashMap

@SettingsKey
object PlayerDynamicOptionsConfig {

    // 定义内部数据模型
    data class DynamicOptionModel(
        @SerializedName("libra_key") val libraKey: String? = null,
        @SerializedName("key") val key: Int = 0,
        @SerializedName("type") val type: Int = 0,
        @SerializedName("scene") val scene: Int = 0
    ) {

        /**
         * Carries only key, type and scene; the Libra value is applied later, in
         * instanceOptionList.
         */
        fun toPlayerOptionModel(): PlayerOption {
            val option = PlayerOption()
            option.a = key
            option.b = type
            option.c = scene
            return option
        }
    }

    data class DynamicOptionConfig(
        @SerializedName("dynamic_option_keys")
        val dynamicOptionModelList: List<DynamicOptionModel>? = null,
    )


    /**
     * This is always null, and it is the fallback handed to the settings lookup in lazyConfig.
     */
    val config:DynamicOptionConfig? = null

    val lazyConfig: DynamicOptionConfig? by lazy {
        SettingsManager.a().a(
            "tv_player_dynamic_option_config",
            DynamicOptionConfig::class.java,
            config
        ) as DynamicOptionConfig?
    }

    //缓存当前key对应的获取的值
    private val keyValueMap = ConcurrentHashMap<String, Any?>()

    /**
     * Returns null for an empty key. With exposed true, a JsonPrimitive becomes its string form
     * and any other non-null value is serialized to JSON, so a primitive 3 gives "3" and an object
     * gives its JSON text. With exposed false, the raw store value is returned.
     */
    fun getValueByKey(key: String, exposed: Boolean = true): Any? {
        if (TextUtils.isEmpty(key)) {
            return null
        }
        var ret: Any? = LibraConfigStore.INSTANCE.getValue(key)
        if (exposed && ret != null) {
            ret = if (ret is JsonPrimitive) {
                (ret as JsonPrimitive).asString
            } else {
                GsonHolder2.getGson().toJson(ret)
            }
        }
        return ret
    }

    /**
    实验组里的观测代码:AB曝光
     */
    private fun exposeUnregisteredVid(key: String?): String? {
        var vid: String? = null
        if (key == null) {
            return vid
        }
        val value: JsonElement? = LibraConfigStore.INSTANCE.getUnregistered()?.get(key)
        if ((value is JsonObject)) {
            val vidElement = value.get("vid")
            // A JSON object without a vid gives "", so nothing is reported and null is returned. A
            // key whose value is not an object also returns null.
            vid = vidElement?.asString ?: ""
        }
        if (!TextUtils.isEmpty(vid)) {
            AbExposureReporter.b.a(vid!!, false)
            return vid
        }
        return null
    }

    fun getValueByKeyAndExpose(key: String?, exposed: Boolean = true): Any? {
        if (key == null || key.isEmpty()) {
            return null
        }
        // The cached marker is non-null, so a key whose first lookup gave null is never fetched
        // again. The exposed flag only matters for the first lookup of each key.
        var value = keyValueMap.get(key)
        if (value == null) {
            value = getValueByKey(key, exposed)
        }
        if (!keyValueMap.containsKey(key)) {
            keyValueMap[key] = value ?: "--KEVA_EMPTY_OBJECT--" //ConcurrentHashmap不支持插入null，此处已做--KEVA_EMPTY_OBJECT--处理
        }
        // Exposure runs on every call that has a value, including cache hits and the marker
        // string, because the marker is not null.
        if (value != null) {
            exposeUnregisteredVid(key)
        }
        return if (value ==  "--KEVA_EMPTY_OBJECT--") null else value
    }

    /**
     * Computed once, on first access. A null or empty model list gives null, which
     * buildDynamicOptions skips. A model with scene 1 is dropped before its Libra key is read, and
     * a scene 2 model is kept only if playerModel.a(configValue) returns true.
     */
    val instanceOptionList: List<PlayerOption>? by lazy{
        lazyConfig?.dynamicOptionModelList?.takeIf { it.isNotEmpty() }?.let { list ->
            val nextList = mutableListOf<PlayerOption>()
            list.forEach { model ->
                if (model.scene == 2 || model.scene == 3) {
                    val playerModel = model.toPlayerOptionModel()
                    val configValue = getValueByKeyAndExpose(model.libraKey)
                    if (playerModel.a(configValue)) {
                        nextList.add(playerModel)
                    }
                }
            }
            nextList
        }
    }
}
