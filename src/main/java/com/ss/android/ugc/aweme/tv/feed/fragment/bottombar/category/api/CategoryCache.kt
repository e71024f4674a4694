/*
 * Holds the category list in memory, refreshes it asynchronously from the network, and persists
 * each response as JSON so a later cold start can read the last list without a request.
 * fetchCategories writes through onCategoriesFetched. getCategories reads memory first and parses
 * the stored JSON only while the list is null. Fetch failures are dropped, and parse failures
 * leave the list null.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api

import android.content.Context
import android.text.TextUtils
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.utils.JsonUtils

object CategoryCache {
    /**
     * Null means not loaded yet, and getCategories then tries storage.
     */
    private var categories: List<Category>? = null

    private fun getRepo(context: Context): Keva {
        return Keva.getRepoFromSp(context, "categories_sp_key", Context.MODE_PRIVATE)
    }

    private fun saveString(key: String, value: String) {
        getRepo(AppContextHolder.get()).storeString(key, value)
    }

    private fun loadString(key: String, defaultValue: String): String {
        return getRepo(AppContextHolder.get()).getString(key, defaultValue) ?: defaultValue
    }

    fun fetchCategories() {
        CategoryListApi.getApi().getCategoryList()
            .compose(RetrofitServiceFactory.schedulers())
            .subscribe(::onCategoriesFetched, ::onFetchFailed)
    }

    private fun onCategoriesFetched(response: CategoryListResponse) {
        categories = response.getCategories()
        // Only a non-empty list makes FeedCategoryManager reset, but the response is stored even
        // when its list is empty or missing.
        if (categories.orEmpty().isNotEmpty()) {
            FeedCategoryManager.instance.resetCategories()
        }
        saveString("category_list", JsonUtils.toJson(response))
    }

    private fun onFetchFailed(throwable: Throwable) {
        // Fetch errors are ignored.
    }

    fun getCategories(): List<Category>? {
        // If storage holds nothing or unparseable JSON, this stays null and the load is retried on
        // the next call.
        if (categories == null) {
            val data = loadString("category_list", "")
            if (!TextUtils.isEmpty(data)) {
                try {
                    categories = JsonUtils.fromJson(
                        data,
                        CategoryListResponse::class.java
                    ).getCategories()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return categories
    }
}
