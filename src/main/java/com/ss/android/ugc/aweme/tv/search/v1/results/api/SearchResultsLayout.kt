/*
 * Gson model of the suicide_prevent payload. It holds a top banner with a heading, a paragraph, a
 * link and a dark banner image, plus a list of tool items, each with a detail of text, hint,
 * description and target URL. Setters are private, so values come only from deserialization.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

class SearchResultsLayout {
    @SerializedName("show_results_type")
    private var showResultsType: String? = null

    @SerializedName("top_banner")
    var topBanner: TopBanner? = null
        private set

    @SerializedName("tools")
    var tools: SearchTools? = null
        private set

    class SearchTools {
        class ToolItem {
            class ToolDetail {
                var text: String? = null
                    private set

                var hint: String? = null
                    private set

                var description: String? = null
                    private set

                var targetUrl: String? = null
                    private set
            }

            var detail: ToolDetail? = null
                private set
        }

        var items: List<ToolItem>? = null
            private set
    }

    /**
     * Every field is nullable and stays null when its key is missing.
     */
    class TopBanner {
        @SerializedName("heading_text")
        var headingText: String? = null
            private set

        @SerializedName("paragraph")
        var paragraph: String? = null
            private set

        @SerializedName("link_desc")
        var linkDesc: String? = null
            private set

        @SerializedName("link_url")
        var linkUrl: String? = null
            private set

        @SerializedName("dark_banner")
        var darkBanner: UrlModel? = null
            private set
    }
}
