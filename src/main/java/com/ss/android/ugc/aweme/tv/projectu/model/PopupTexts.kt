/*
 * Holds the notice and ban title and body texts that Gson fills from settings JSON by their
 * serialized names. The fields are private, so within this class they feed only equality, hashing
 * and the text form. Keys missing from the JSON stay null.
 */
package com.ss.android.ugc.aweme.tv.projectu.model

import com.google.gson.annotations.SerializedName

class PopupTexts private constructor(
    @SerializedName("noticeTitle") private val noticeTitle: String? = null,
    @SerializedName("noticeBody") private val noticeBody: String? = null,
    @SerializedName("banTitle") private val banTitle: String? = null,
    @SerializedName("banBody") private val banBody: String? = null,
) {
    constructor() : this(null, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupTexts) return false
        return noticeTitle == other.noticeTitle &&
            noticeBody == other.noticeBody &&
            banTitle == other.banTitle &&
            banBody == other.banBody
    }

    override fun hashCode(): Int {
        // All-null texts hash to 0; each later field is added after multiplying the running result
        // by 31.
        var result = noticeTitle?.hashCode() ?: 0
        result = 31 * result + (noticeBody?.hashCode() ?: 0)
        result = 31 * result + (banTitle?.hashCode() ?: 0)
        result = 31 * result + (banBody?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PopupTexts(noticeTitle=$noticeTitle, noticeBody=$noticeBody, " +
            "banTitle=$banTitle, banBody=$banBody)"
    }
}
