package com.ss.android.ugc.aweme.compliance.api.enum_

/**
 * The kind of user an interface control settings block applies to ("user_type" in the settings
 * JSON). An empty or unknown value maps to UNKNOWN.
 */
enum class UserType(val value: String) {
    NORMAL("normal"),
    KIDS("kids"),
    UNKNOWN("");

    companion object {
        @JvmStatic
        fun fromValue(value: String): UserType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
