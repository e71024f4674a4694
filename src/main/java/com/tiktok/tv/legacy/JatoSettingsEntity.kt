/*
 * Holds the Jato tuning values, filled from JSON by Gson through the SerializedName keys. equals
 * and hashCode both cover all five fields, so two entities with the same values compare equal and
 * hash alike.
 */
package com.tiktok.tv.legacy

import com.google.gson.annotations.SerializedName

/**
 * The private constructor leaves only Gson or the companion to create instances; with no
 * no-argument constructor, Gson leaves a field whose key is missing from the JSON at false or 0
 * rather than the DEFAULT value.
 */
class JatoSettingsEntity private constructor(
    @SerializedName("enabled")
    private val enabled: Boolean,
    @SerializedName("schedule_block_flags")
    private val scheduleBlockFlags: Int,
    @SerializedName("block_gc_time")
    private val blockGcTime: Long,
    @SerializedName("disable_class_verify")
    private val disableClassVerify: Boolean,
    @SerializedName("cpu_boost_time")
    private val cpuBoostTime: Long,
) {
    fun isEnabled(): Boolean = enabled

    fun getScheduleBlockFlags(): Int = scheduleBlockFlags

    fun getBlockGcTime(): Long = blockGcTime

    fun isDisableClassVerify(): Boolean = disableClassVerify

    fun getCpuBoostTime(): Long = cpuBoostTime

    /**
     * Identity is checked first as a shortcut, then type, then each field in turn, returning false
     * at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JatoSettingsEntity) return false

        if (enabled != other.enabled) return false
        if (scheduleBlockFlags != other.scheduleBlockFlags) return false
        if (blockGcTime != other.blockGcTime) return false
        if (disableClassVerify != other.disableClassVerify) return false
        if (cpuBoostTime != other.cpuBoostTime) return false

        return true
    }

    // booleans contribute 1 or 0 to the hash
    override fun hashCode(): Int {
        // For DEFAULT: start at 1, then 31*1+3=34, 31*34+3000=4054, 31*4054+1=125675, and
        // 31*125675+5000=3900925.
        var result = if (enabled) 1 else 0
        result = 31 * result + scheduleBlockFlags
        result = 31 * result + blockGcTime.hashCode()
        result = 31 * result + (if (disableClassVerify) 1 else 0)
        result = 31 * result + cpuBoostTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "JatoSettingsEntity(enabled=$enabled, scheduleBlockFlags=$scheduleBlockFlags, blockGcTime=$blockGcTime, disableClassVerify=$disableClassVerify, cpuBoostTime=$cpuBoostTime)"
    }

    companion object {
        /**
         * All fields are vals, so this single instance can be handed to every caller without
         * copying.
         */
        private val DEFAULT = JatoSettingsEntity(
            enabled = true,
            scheduleBlockFlags = 3,
            blockGcTime = 3000,
            disableClassVerify = true,
            cpuBoostTime = 5000
        )

        /**
         * get default JatoSettingsEntity
         * @return Default JatoSettings
         */
        fun getDefault(): JatoSettingsEntity {
            return DEFAULT
        }
    }
}
