/*
 * A Gson model of the help panel: Gson fills the private fields from the matching JSON keys, and
 * callers read them only through the accessor methods. The data nests as body, then list, then
 * each item's content, and every level can be null.
 */
package com.ss.android.ugc.aweme.tv.search.results.api

import com.google.gson.annotations.SerializedName

/**
 * The help panel a search for a self-harm term answers with: a header (image, title, description
 * and one link) and a body of help rows (icon, title, subtitle, source). Any part may be absent.
 */
class SuicidePreventInfo {
    /**
     * Stays null when the answer has no "header" key, so callers must check header() before
     * reading any of its texts.
     */
    @SerializedName("header")
    private val headerInfo: Header? = null

    @SerializedName("body")
    private val bodyInfo: Body? = null

    fun header(): Header? = headerInfo

    fun body(): Body? = bodyInfo

    class Header {
        @SerializedName("image_url")
        private val image: String? = null

        @SerializedName("title")
        private val titleText: String? = null

        @SerializedName("description")
        private val descriptionText: String? = null

        @SerializedName("link_url")
        private val link: String? = null

        @SerializedName("link_title")
        private val linkText: String? = null

        fun imageUrl(): String? = image
        fun title(): String? = titleText
        fun description(): String? = descriptionText
        fun linkUrl(): String? = link
        fun linkTitle(): String? = linkText
    }

    class Body {
        /**
         * A missing "list" gives null, not an empty list, and each Item may still carry a null
         * content.
         */
        @SerializedName("list")
        private val items: List<Item>? = null

        fun list(): List<Item>? = items
    }

    class Item {
        @SerializedName("content")
        private val contentInfo: Content? = null

        fun content(): Content? = contentInfo
    }

    /**
     * The "title" key also appears in Header, but the two are read as separate classes and never
     * share a value.
     */
    class Content {
        @SerializedName("icon_url")
        private val icon: String? = null

        @SerializedName("title")
        private val titleText: String? = null

        @SerializedName("subtitle")
        private val subtitleText: String? = null

        @SerializedName("source_title")
        private val source: String? = null

        fun iconUrl(): String? = icon
        fun title(): String? = titleText
        fun subtitle(): String? = subtitleText
        fun sourceTitle(): String? = source
    }
}
