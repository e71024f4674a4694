/*
 * Gson model for one server category entry. Its fields are nullable and have private setters, so
 * they are filled only by deserialization.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.category

import com.google.gson.annotations.SerializedName

class CategoryItem {
    @SerializedName("category_key")
    var key: String? = null
        private set

    @SerializedName("category_en_name")
    var enName: String? = null
        private set

    @SerializedName("category_desc")
    var description: String? = null
        private set

    @SerializedName("icon")
    var icon: String? = null
        private set

    /**
     * CategoryRepository matches this against the key of an earlier top-level item to nest the
     * entry under it.
     */
    @SerializedName("parent_key")
    var parentKey: String? = null
        private set
}
