/*
 * Gson model for guidance attached to a search, made of two optional parts: a reminder with a
 * title and body text, and a guide banner with header, body and separate images for dark and light
 * themes.
 */
package com.ss.android.ugc.aweme.tv.search.v2.api.model.general

import com.google.gson.annotations.SerializedName

class GuideInfo(
    @field:SerializedName("reminder_detail")
    val reminderDetail: ReminderDetail? = null,
    @field:SerializedName("guide_detail")
    val guideDetail: GuideDetail? = null
) {

    /**
     * Only title and content can be read from outside. The learn-more fields are private and have
     * no accessor here.
     */
    class ReminderDetail {
        @field:SerializedName("title")
        val title: String? = null

        @field:SerializedName("content")
        val content: String? = null

        @field:SerializedName("learn_more_link")
        private val learnMoreLink: String? = null

        @field:SerializedName("learn_more_text")
        private val learnMoreText: String? = null
    }

    /**
     * The banner images come as two plain strings, one for dark and one for light, so the caller
     * picks one by theme.
     */
    class GuideDetail {
        @field:SerializedName("banner_header")
        val bannerHeader: String? = null

        @field:SerializedName("banner_body")
        val bannerBody: String? = null

        @field:SerializedName("banner_img_dark")
        val bannerImgDark: String? = null

        @field:SerializedName("banner_img_light")
        val bannerImgLight: String? = null

        @field:SerializedName("learn_more_text")
        private val learnMoreText: String? = null

        @field:SerializedName("learn_more_target")
        private val learnMoreTarget: String? = null
    }

}
