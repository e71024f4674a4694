package com.ss.android.ugc.aweme.tv.search

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v1.SearchKeyboardFragment
import com.ss.android.ugc.aweme.tv.search.v1.SearchPageFragment
import com.ss.android.ugc.aweme.tv.search.v1.suggestions.SearchAutofillSuggestionFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * J8 search page (v1) as the shell opens it: goto_search_page shows the keyboard; pressing letter
 * keys builds the term, and the autofill list under it fills with the backend's suggestions for
 * that term.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchPageTest {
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

    private var controller: ActivityController<MainTvActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typedKeysFillTheTermAndTheSuggestions() {
        controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        val activity = controller!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        MainTvActivity.feedViewModel!!.navigationLiveData.value =
            FeedViewModel.createStatus("goto_search_page", null)
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.currentFragment as SearchPageFragment
        val keyboard = page.childFragmentManager.fragments.filterIsInstance<SearchKeyboardFragment>().single()
        val grid = keyboard.requireView().findViewById<androidx.gridlayout.widget.GridLayout>(R.id.search_grid_layout)
        fun press(key: String) {
            (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
                .first { it.text.toString() == key }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        press("C"); press("A"); press("T")
        assertEquals("CAT", keyboard.searchTermLiveData.value)

        // The term is sent lowercased; every suggestion shown starts with it.
        val list = page.requireView().findViewById<RecyclerView>(R.id.suggestion_list)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val autofill = page.childFragmentManager.fragments
            .filterIsInstance<SearchAutofillSuggestionFragment>().single()
        val shown = autofill.mViewModel.response!!.suggestions!!.map { it.content }
        assertEquals(shown.size, list.adapter!!.itemCount)
        assertTrue(shown.isNotEmpty() && shown.all { it.startsWith("cat") })
    }
}
