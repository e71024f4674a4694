/*
 * Holds the notice and ban times as raw strings filled by Gson, compared and hashed by value.
 */
package com.ss.android.ugc.aweme.tv.projectu.model

import com.google.gson.annotations.SerializedName

class PopupTimes private constructor(@SerializedName("noticeTime") private val noticeTime: String? = null, @SerializedName("banTime") private val banTime: String? = null) {
    constructor() : this(null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupTimes) return false
        return this.noticeTime == other.noticeTime && this.banTime == other.banTime
    }

    override fun hashCode(): Int {
        // With both times null the result is 0; a null noticeTime leaves only banTime's hash.
        var result = noticeTime?.hashCode() ?: 0
        result = 31 * result + (banTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PopupTimes(noticeTime=$noticeTime, banTime=$banTime)"
    }
}
