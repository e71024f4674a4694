/*
 * Process-wide holder of the feed category list and a cached feed. getCategories builds the list
 * once, using double-checked locking on a volatile field. It takes the categories from
 * CategoryCache with for_you and following placed in front, or a fixed default list when the cache
 * has none. resetCategories discards the list and rebuilds it, and removeItemsByAuthor prunes the
 * cached feed by author uid.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category

import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.base.BaseModel
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.CategoryCache
import com.ss.android.ugc.aweme.tv.feed.fragment.category.FeedCategory

object FeedCategoryManager : BaseModel() {

    /**
     * Each name must be a key in FeedCategory.categories, or the non-null assertion throws the
     * first time the list is used.
     */
    private val defaultCategories by lazy {
        listOf(
            "for_you",
            "following",
            "Comedy", "Entertainment",
            "Beauty & Fashion", "Sports", "Animals", "Food", "Art",
            "Travel", "Gaming", "Relationships", "Education", "Talent"
        ).map { FeedCategory.categories[it]!!.toApiCategory() }
    }

    private var cachedFeed: FeedItemList? = null

    @Volatile
    private var cachedCategories: MutableList<Category>? = null

    /**
     * The volatile field is read without the lock, then read again inside it, so only one thread
     * builds the list.
     */
    fun getCategories() = cachedCategories ?: synchronized(this) {
        cachedCategories ?: CategoryCache.getCategories().let { categories ->
            if (categories.isNullOrEmpty()) {
                getDefaultCategories().toMutableList()
            } else {
                mutableListOf<Category>().apply {
                    // A server list of [A, B] becomes [for_you, following, A, B].
                    add(FeedCategory.categories["for_you"]!!.toApiCategory())
                    add(FeedCategory.categories["following"]!!.toApiCategory())
                    addAll(categories)
                }
            }
        }
            .also {
                cachedCategories = it
            }
    }

    @JvmName("defaultCategoryList") private fun getDefaultCategories(): List<Category> = defaultCategories

    /** The manager itself, for the callers that reach it as FeedCategoryManager.instance. */
    val instance: FeedCategoryManager
        get() = this

    /** [getCategories] read as a property, as the feed and kids mode callers do. */
    val categories: List<Category>
        @JvmName("categoriesProperty") get() = getCategories()

    fun getCachedFeed(): FeedItemList? {
        return cachedFeed
    }


    /**
     * This locks the same object monitor as the block in getCategories, so a rebuild cannot
     * interleave with a first build.
     */
    @Synchronized
    fun resetCategories() {
        // Clearing empties the old list in place, so callers still holding that reference see it
        // as empty.
        cachedCategories?.clear()
        cachedCategories = null
        getCategories()
    }

    fun removeItemsByAuthor(authorUid: String?) {
        // A null uid returns at once and leaves the cached feed unchanged.
        if (authorUid == null) return
        cachedFeed
            ?.items
            ?.forEach {
                if (it.author.uid == authorUid) {
                    cachedFeed
                        ?.items
                        ?.remove(it)
                }
            }
    }

}
