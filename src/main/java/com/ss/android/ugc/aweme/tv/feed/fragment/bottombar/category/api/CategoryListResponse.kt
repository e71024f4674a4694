/*
 * Gson target for the category list request; the list stays null when the JSON has no
 * category_list field.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class CategoryListResponse : BaseResponse() {

    @SerializedName("category_list")
    private var categories: List<Category>? = null

    fun getCategories(): List<Category>? {
        return categories
    }
}
