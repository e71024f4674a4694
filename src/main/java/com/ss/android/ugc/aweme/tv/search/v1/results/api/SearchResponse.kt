/*
 * Base Gson model for search responses. It holds the top-level special-state fields, a header and
 * a global config, with nested classes for their payloads. nilText and suicidePrevent are checked
 * only for presence by the view model, and doodleConfig supplies its scenario string. The guide
 * info is not mapped from the response directly: parseHeader builds it on demand from JSON
 * embedded in the header.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results.api

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.discover.model.SearchHeader

open class SearchResponse : BaseResponse() {
    /**
     * Of these fields only useScenario can be read from outside; the view model logs it as the
     * scenario of a special state.
     */
    class SearchParams {
        @SerializedName("sounds_list_type")
        private var soundsListType = 0

        @SerializedName("forbid_search_type")
        private var forbidSearchType = 0

        @SerializedName("keyword")
        private var keyword: String? = null

        @SerializedName("ab_params")
        private var abTestParams: Map<String, String>? = null

        @SerializedName("search_channel")
        private var searchChannel: String? = null

        @SerializedName("display_filter_bar")
        private var displayFilterBar = 0

        @SerializedName("new_source")
        private var newSource: String? = null

        @SerializedName("show_results_source")
        private var showResultsSource: String? = null

        @SerializedName("use_scenario")
        var useScenario: String? = null
            private set

        @SerializedName("tns_search_result")
        private var tnsSearchResult: String? = null

        @SerializedName("hide_results")
        private var hideResults: Boolean? = null

        @SerializedName("show_video_research_tab_list")
        private var showVideoResearchTabList: Boolean? = null

        @SerializedName("exposed_search_filter_enable")
        private var exposedSearchFilterEnable: Boolean? = null

        @SerializedName("enable_image_record")
        private var enableImageRecord: Boolean? = null
    }

    class SearchNilInfo {
        @SerializedName("search_nil_item")
        private var searchNilItem: String? = null

        @SerializedName("text_type")
        private var textType: Int? = null

        companion object
    }

    class SearchNilText {
        var text: String? = null
            private set
    }

    /**
     * Built by parseHeader from the header's embedded JSON, not from the response body itself.
     */
    class SearchGuideInfo {
        class ReminderDetail {
            @SerializedName("title")
            var title: String? = null
                private set

            @SerializedName("content")
            var content: String? = null
                private set

            @SerializedName("learn_more_text")
            private var learnMoreText: String? = null

            @SerializedName("learn_more_link")
            private var learnMoreLink: String? = null
        }

        class GuideDetail {
            @SerializedName("banner_header")
            var bannerHeader: String? = null
                private set

            @SerializedName("banner_body")
            var bannerBody: String? = null
                private set

            @SerializedName("learn_more_text")
            private var learnMoreLabel: String? = null

            @SerializedName("learn_more_target")
            private var learnMoreTarget: String? = null

            @SerializedName("banner_img_light")
            var bannerImgLight: String? = null
                private set

            @SerializedName("banner_img_dark")
            private var bannerImgDark: String? = null
        }

        @SerializedName("reminder_detail")
        var reminderDetail: ReminderDetail? = null
            private set

        @SerializedName("guide_detail")
        var guideDetail: GuideDetail? = null
            private set
    }

    @SerializedName("search_nil_info")
    private var nilInfo: SearchNilInfo? = null

    /**
     * A non-null value alone makes the view model show GENERIC_EMPTY, even when its text is null.
     */
    @SerializedName("search_nil_text")
    var nilText: SearchNilText? = null
        private set

    /**
     * A non-null value alone makes the view model show SUICIDE_PREVENT, and this check comes
     * before nilText.
     */
    @SerializedName("suicide_prevent")
    var suicidePrevent: SearchResultsLayout? = null
        private set

    @SerializedName("header")
    private var header: SearchHeader? = null

    @SerializedName("global_doodle_config")
    var doodleConfig: SearchParams? = null
        private set

    /**
     * Returns null when header or its headerJson is null. Otherwise a new Gson parses the content
     * on every call, so two calls give two separate objects, and malformed content makes Gson
     * throw rather than return null.
     */
    fun parseHeader(): SearchGuideInfo? {
        return header?.headerJson?.let { Gson().fromJson(it, SearchGuideInfo::class.java) }
    }
}
