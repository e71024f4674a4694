/*
 * Supplies the side nav entries. It uses server categories when DynamicSideNavExp is on and a
 * stored list exists, and the defaults from DefaultNavItems otherwise. A remote fetch only saves
 * the response JSON to Keva. The private categories getter parses that JSON once into
 * cachedCategories. getCategories then nests child categories under their parents and puts Search,
 * For You and Following at the front.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.category

import android.content.Context
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.exp.DynamicSideNavExp
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocaleHelper
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocalNavItem
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.LocalNavPage
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.NavNode
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.defaults.DefaultNavItems
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.utils.JsonUtils

import io.reactivex.disposables.Disposable

object CategoryRepository {
    /**
     * Stays null while nothing is stored or parsing fails, so the getter tries again on each
     * access. Once set, it is not reread when a later fetch saves new JSON.
     */
    private var cachedCategories: List<CategoryItem>? = null
    private val categories: List<CategoryItem>?
        get() {
            if (cachedCategories == null) {
                val json =
                    keva.getString("side_nav_category_list", "")
                // The "" default marks that no list has been stored yet.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        cachedCategories =
                            JsonUtils.fromJson(
                                json,
                                CategoryListResponse::class.java
                            ).categories
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return cachedCategories
        }

    /**
     * The Keva repo is looked up on each access rather than held.
     */
    private val keva: Keva
        get() = Keva.getRepo("categories_sp_key", 0)

    /**
     * This one list is cleared and refilled by every dynamic getCategories call, so a list
     * returned earlier changes under its holder.
     */
    private var builtCategories: ArrayList<NavNode>? = null
    private fun saveCategoryJson(json: String?) {
        keva.storeString("side_nav_category_list", json)
    }

    /**
     * Does nothing when the experiment is off. The fetched list only becomes usable after the
     * async callback stores it.
     */
    fun refreshIfEnabled(context: Context?) {
        if (!DynamicSideNavExp.isDynamicSideNavEnabled()) {
            return
        }
        fetchRemoteCategories(context)
    }

    /**
     * Drops both the in-memory list and the stored list before refetching, so getCategories
     * returns the defaults until that fetch completes.
     */
    fun reset(context: Context?) {
        cachedCategories = null
        keva.erase("side_nav_category_list")
        refreshIfEnabled(context)
    }

    /**
     * The language may be null when LocaleHelper finds no locale, and sourceType keeps its
     * default. The returned Disposable is discarded by refreshIfEnabled. Errors are only printed.
     */
    private fun fetchRemoteCategories(context: Context?): Disposable {
        return CategoryListApiRemote.createRemote()
            .getCategoryList(LocaleHelper.getLocale(context)?.language)
            .compose(RetrofitServiceFactory.schedulers<CategoryListResponse>())
            .subscribe({ response ->
                cacheResponse(response)
            }, { e ->
                e.printStackTrace()
            })
    }

    /**
     * The whole response is serialized, and the categories getter reads it back as
     * CategoryListResponse.
     */
    private fun cacheResponse(response: CategoryListResponse?) {
        saveCategoryJson(JsonUtils.toJson(response))
    }

    fun getCategories(context: Context): List<NavNode> {
        val categories: ArrayList<NavNode>
        // Reading this.categories fills cachedCategories from Keva. buildNavCategories reads that
        // field directly, so this check has to come first.
        if (DynamicSideNavExp.isDynamicSideNavEnabled() && this.categories != null) {
            categories = buildNavCategories()
        } else {
            categories = DefaultNavItems.getCategories(context)
        }
        // Example: the default path gives 5 items, and this makes 8, starting with Search, For
        // You, Following.
        addFixedItems(context, categories)
        return categories
    }

    // Items whose parent key matches an existing top-level item become children of the first such item.
    private fun buildNavCategories(): ArrayList<NavNode> {
        if (builtCategories == null) {
            builtCategories = ArrayList()
        } else {
            builtCategories!!.clear()
        }
        val cached = cachedCategories
        if (cached != null) {
            // A parent must appear before its children. For example, [A(key a), B(parent a),
            // C(parent z)] gives A with child B, plus C at the top level. Only top-level items are
            // matched; a missing key or icon is kept as "" (NavNode's empty route/hint), so a null
            // parentKey matches no item.
            for (category in cached) {
                // iconRes is null, so the adapter shows these items from the hint (the server icon
                // string) and not from a drawable resource.
                val node = NavNode(category.enName ?: "", null, category.icon ?: "", category.key ?: "", category.description, ArrayList())
                // This is rebuilt from the current top-level routes for each category, so only
                // parents already added can match.
                val parentKeys = ArrayList<String?>()
                for (parent in builtCategories!!) {
                    parentKeys.add(parent.route)
                }
                if (parentKeys.contains(category.parentKey)) {
                    for (parent in builtCategories!!) {
                        if (parent.route == category.parentKey) {
                            parent.children.add(node)
                            break
                        }
                    }
                } else {
                    builtCategories!!.add(node)
                }
            }
        }
        return builtCategories!!
    }

    private fun addFixedItems(context: Context, categories: ArrayList<NavNode>) {
        val forYouItem = DefaultNavItems.getForYouItem(context)

        // Search is a LocalNavItem, so the adapter also sets its localNavPage and localIcon.
        val searchItem = LocalNavItem(
            LocalNavPage.SEARCH,
            ContextCompat.getDrawable(context, R.drawable.icon_search2),
            context.getString(R.string.tv_nav_bar_search)
        )
        // The title "Following" becomes this item's componentsByKey key in the adapter.
        val followingItem = NavNode("Following",
            R.drawable.following_icon, "",
            "following", context.getString(R.string.following), ArrayList())
        // Inserting each at index 0, in reverse, leaves the order Search, For You, Following ahead
        // of the categories.
        categories.add(0, followingItem)
        categories.add(0, forYouItem)
        categories.add(0, searchItem)
    }
}
