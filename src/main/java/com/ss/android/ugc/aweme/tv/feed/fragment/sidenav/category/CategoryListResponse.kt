/*
 * Adds the category_list array to the BaseResponse fields; it is null when the response lacks it.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.category

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class CategoryListResponse : BaseResponse() {
    @SerializedName("category_list")
    var categories: List<CategoryItem>? = null
        private set
}
