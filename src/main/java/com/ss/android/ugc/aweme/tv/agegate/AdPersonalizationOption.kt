/*
 * Maps the two ad personalization choices to their string codes "0" and "1".
 */
package com.ss.android.ugc.aweme.tv.agegate

enum class AdPersonalizationOption(val value: String) {
    NON_PERSONALIZED("0"),
    PERSONALIZED("1")
}
