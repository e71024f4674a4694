package com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category

import android.app.Application
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.CategoryCache
import com.ss.android.ugc.aweme.tv.search.SearchBackendSupport
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Category bar: without a fetched list the bar shows the built-in categories; once the category
 * list API answers, it shows For You and Following, then the server's categories in its order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CategoryBarListTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = SearchBackendSupport.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }

    private fun keys() = FeedCategoryManager.getCategories().map { it.key }

    @Test
    fun barListsBuiltInCategoriesThenTheFetchedOnes() {
        if (CategoryCache.getCategories() == null) {
            FeedCategoryManager.resetCategories()
            val builtIn = keys()
            assertEquals(listOf("for_you", "following"), builtIn.take(2))
            assertTrue(builtIn.size > 2)
            assertTrue("Comedy" in builtIn)
        }

        CategoryCache.fetchCategories()
        // The answer arrives on the io thread and is handed to the main thread.
        Shell.waitFor { CategoryCache.getCategories()?.any { it.key == "Travel" } == true }

        assertEquals("/tiktok/tv/category/list/v1/", backend.calls().last().path)
        assertEquals(listOf("for_you", "following", "Food", "Travel", "Animals"), keys())
    }
}
