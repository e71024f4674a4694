/*
 * Model for CategoryViewModel that returns whatever list FeedCategoryManager's shared instance
 * currently holds, which may be null.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category

class CategoryListProvider : BaseModel() {

    fun getCategories(): List<Category>? {
        return FeedCategoryManager.instance.getCategories()
    }
}
