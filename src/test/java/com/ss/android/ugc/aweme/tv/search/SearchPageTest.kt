/*
 * Robolectric tests that drive the TV shell's search page in a real MainTvActivity. A
 * BackendServer is started once for the class through SearchBackendSupport. searchPageAfterTyping
 * builds the activity, posts the shell events that reach the search page, and clicks keyboard
 * cells by their label, idling the main looper after each click. The tests then wait on views or
 * view models with Shell.waitFor. Tests that register their own handler for the general-search
 * path restart the backend in a finally block, replacing the shared companion field. The last two
 * tests create view holders directly, without an activity.
 */
package com.ss.android.ugc.aweme.tv.search

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bytedance.android.aweme.lite.launch.Shell
import com.google.gson.JsonParser
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.SearchFeedVerticalFragmentV2
import com.ss.android.ugc.aweme.tv.feed.player.state.PlayerState
import com.ss.android.ugc.aweme.tv.search.v1.SearchKeyboardFragment
import com.ss.android.ugc.aweme.tv.search.v1.SearchPageFragment
import com.ss.android.ugc.aweme.tv.search.v1.results.SearchResultsPageFragment
import com.ss.android.ugc.aweme.tv.search.v1.suggestions.SearchAutofillSuggestionFragment
import com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponentHolder
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchResultUser
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchLayout
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.ResultItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.ResultState
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultAdapter
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultSection
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.KeyboardItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.keyboard.EditTextItemViewHolder
import com.ss.android.ugc.aweme.tv.ui.BaseVideoCard
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback
import com.ss.android.ugc.aweme.tv.utils.ForceLoginCheck
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Search page (v1) as the shell opens it: goto_search_page shows the keyboard; pressing letter
 * keys builds the term, and the autofill list under it fills with the backend's suggestions for
 * that term; a suggestion opens its results, and a picked video plays in the search detail feed.
 * The v2 keyboard field and result rows, when rebound, show and report only their new item; the v2
 * results show a first page they can't read as an error and put a next page in place of its placeholders.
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

    /**
     * Null in the last two tests, which build no activity, so tearDown's safe calls skip them.
     * Each activity-driven test overwrites it.
     */
    private var controller: ActivityController<MainTvActivity>? = null

    @After
    fun tearDown() {
        // Runs pause, stop and destroy in lifecycle order, so each test's activity ends before the
        // next test builds its own.
        controller?.pause()?.stop()?.destroy()
    }


    /**
     * Walks depth-first with the parent first. A ViewGroup gives itself and then every descendant,
     * and a leaf gives a one-element list. It is used to find BaseVideoCard views nested inside
     * RecyclerView items.
     */
    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else listOf(root)

    /** Starts the shell as a guest, opens the search page and presses [keys] on its keyboard. */
    private fun searchPageAfterTyping(vararg keys: String): SearchPageFragment {
        ForceLoginCheck.disableForceLoginCheck()
        controller = Robolectric.buildActivity(MainTvActivity::class.java).setup()
        // Drains tasks posted during setup before the shell events are posted.
        shadowOf(Looper.getMainLooper()).idle()
        Shell.post("splash_screen_video_finished")
        Shell.post("goto_search_page")
        // Read right after the post with no idle in between, so this cast relies on the post
        // showing the page before it returns.
        val page = controller!!.get().currentFragment as SearchPageFragment
        val grid = keyboard(page).requireView().findViewById<androidx.gridlayout.widget.GridLayout>(R.id.search_grid_layout)
        // Each key is found by its label among the grid's children, all of which are cast to
        // TextView. A label missing from the grid makes first() throw. For example, the keys C, A
        // and T click three cells and give the term CAT.
        for (key in keys) {
            (0 until grid.childCount).map { grid.getChildAt(it) as TextView }
                .first { it.text.toString() == key }.performClick()
            // Idles after each click so the term updates before the next key is pressed.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return page
    }

    private fun keyboard(page: SearchPageFragment) =
        page.childFragmentManager.fragments.filterIsInstance<SearchKeyboardFragment>().single()

    @Test
    fun typedKeysShowSuggestionsAndResultsAndPickedVideoPlays() {
        val page = searchPageAfterTyping("C", "A", "T")
        val activity = controller!!.get()
        // The term LiveData holds the key labels joined in click order, in the case the keys show.
        assertEquals("CAT", keyboard(page).searchTermLiveData.value)

        // The term is sent lowercased; every suggestion shown starts with it.
        val list = page.requireView().findViewById<RecyclerView>(R.id.suggestion_list)
        // Waits for both the adapter count and laid-out children, because a click needs a child
        // view and not just data.
        Shell.waitFor { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        val autofill = page.childFragmentManager.fragments
            .filterIsInstance<SearchAutofillSuggestionFragment>().single()
        // Reads the view model's last response, so the compared list is exactly what the adapter
        // was given.
        val shown = autofill.mViewModel.response!!.suggestions!!.map { it.content }
        assertEquals(shown.size, list.adapter!!.itemCount)
        // isNotEmpty keeps all() from passing on an empty list.
        assertTrue(shown.isNotEmpty() && shown.all { it.startsWith("cat") })

        // Picking a suggestion opens its results: the videos whose text holds the term.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val results = activity.currentFragment as SearchResultsPageFragment
        val resultList = results.requireView().findViewById<RecyclerView>(R.id.result_list)
        Shell.waitFor { views(resultList).any { it is BaseVideoCard } }
        val cards = views(resultList).filterIsInstance<BaseVideoCard>()
        // Compared with shown.first(), the suggestion that child 0 was clicked for. Descriptions
        // are lowercased before the match.
        assertTrue(cards.isNotEmpty() && cards.all { it.aweme.desc.lowercase().contains(shown.first()) })

        // Picking a video plays it in the search detail feed.
        val picked = cards.first().aweme
        // onCardClick is called directly, and the idle that follows lets the switch to the detail
        // feed happen.
        cards.first().onCardClick()
        shadowOf(Looper.getMainLooper()).idle()
        val feed = activity.currentFragment as SearchFeedVerticalFragmentV2
        val player = feed.mTvPlayerController!!
        // Playback starts asynchronously, so the test waits for PLAYING before comparing the
        // current video with the picked one.
        Shell.waitFor { player.player.state == PlayerState.PLAYING }
        assertEquals(picked.aid, player.currentAweme!!.aid)
        assertEquals(PlayerState.PLAYING, player.player.state)

        // DOWN goes through the results' videos to the last one (a person's presses, over half a second apart).
        for (next in cards.drop(1).map { it.aweme.aid }) {
            Thread.sleep(600)
            Shell.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            // Each DOWN must land on the next card's video in result order, and the wait lets it
            // arrive before the next press. With cards A, B and C, two presses go A to B to C.
            Shell.waitFor { player.currentAweme?.aid == next }
        }
    }

    @Test
    fun failingResultsShowTheServerErrorPanelWithItsDescription() {
        // The results call answers 500: the page shows the server error panel, its two lines differing.
        backend.register("/aweme/v1/search/tv/general/single/") {
            // Only the results path answers 500. Suggestions still come from the default handlers,
            // so typing can still reach the results page.
            BackendServer.Reply.status(500, BackendServer.Reply.error(500, "unavailable"))
        }
        try {
            val page = searchPageAfterTyping("C", "A", "T")
            val activity = controller!!.get()
            val list = page.requireView().findViewById<RecyclerView>(R.id.suggestion_list)
            Shell.waitFor { list.childCount > 0 }
            list.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val results = activity.currentFragment as SearchResultsPageFragment
            val panel = results.requireView().findViewById<GenericFeedback>(R.id.network_feedback)
            val header = activity.getString(R.string.tv_error_server_header)
            // The panel is shown and titled asynchronously, so the test waits until it is visible
            // with the server header before reading the subtitle.
            Shell.waitFor { panel.visibility == View.VISIBLE && panel.getMBinding().title.text.toString() == header }
            assertEquals(activity.getString(R.string.tv_error_server_desc), panel.getMBinding().subtitle.text.toString())
        } finally {
            // A fresh backend brings back the results endpoint for the other cases.
            backend.close()
            backend = SearchBackendSupport.start()
        }
    }

    /** Runs [check] on the v2 results searching "cat" while the results call answers [pages] by cursor. */
    private fun v2Search(vararg pages: String, check: (SearchResultViewModel) -> Unit) {
        backend.register("/aweme/v1/search/tv/general/single/") {
            // The cursor query parameter picks the page. A missing cursor reads as 0 and gets
            // pages[0], and each page's cursor field is the index of the next one. A cursor at or
            // past pages.size throws inside the handler.
            BackendServer.Reply.json(JsonParser.parseString(pages[it.param("cursor", "0").toInt()]))
        }
        try {
            // Built from the shared component holder's factory with no activity, so the checks
            // read its LiveData directly.
            val vm = SearchComponentHolder.getInstance().resultViewModelFactory().create(SearchResultViewModel::class.java)
            // The search runs asynchronously, which is why each check starts by waiting on the
            // view model.
            vm.search(SearchEntry("cat", SearchEntry.SearchSource.SEARCH_BUTTON, timestamp = 0))
            check(vm)
        } finally {
            backend.close()
            backend = SearchBackendSupport.start()
        }
    }

    /**
     * Builds a one-row general-search page: a type-1 row whose item and aweme_info share the aid,
     * with no group id on either. header is spliced in just before "data" and must end with a
     * comma. For example, v2Page("6906", 2, false) gives cursor 2, has_more false and the single
     * video 6906.
     */
    private fun v2Page(aid: String, cursor: Int, more: Boolean, header: String = "") =
        """{"status_code":0,"cursor":$cursor,"has_more":$more,$header"data":[{"type":1,"item":{"aweme_id":"$aid"},"aweme_info":{"aweme_id":"$aid"}}]}"""

    @Test
    fun v2FirstPageWithAnUnreadableHeaderShowsTheErrorState() =
        v2Search(v2Page("6903", 1, false, """"header":{"header_json":"{banner"},""")) { vm ->
            Shell.waitFor { vm.state.value != null }
            // header_json is a string that does not parse as JSON, so the whole first page becomes
            // ErrorState even though its video is well formed.
            assertEquals(ResultState.ErrorState, vm.state.value!!.getValue())
        }

    @Test
    fun v2NextPageOfVideosWithoutGroupIdIsShownInPlaceOfItsPlaceholders() =
        v2Search(v2Page("6903", 1, true), v2Page("6906", 2, false)) { vm ->
            Shell.waitFor { vm.hasMoreResults }
            // The first video's card reports its show as the card does when attached.
            val first = (vm.state.value!!.getValue() as ResultState.PageModel).sections[0].items[0] as SearchItem.SingleAwemeItem
            // Calls the item's show callback by hand, as attaching its card would. Loading the
            // next page must still work after this call.
            first.onShow!!.invoke(first.aweme)
            // Sends the first page's cursor 1, which the handler maps to pages[1].
            vm.loadNextPage()
            Shell.waitFor { !vm.isLoadingMore }
            // The first page's video comes first, then the second page's.
            assertEquals(listOf("6903", "6906"), vm.itemAwemes.map { it.aid })
            // Every item is content, so no placeholder is left once the second page has arrived.
            assertTrue(vm.items.value!!.getValue().all { it is ResultItem.ContentItem })
        }

    @Test
    fun reboundSystemKeyboardFieldSendsEachEditOnceToItsCurrentKey() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context)
            .inflate(R.layout.tv_search_keyboard_item_system_keyboard, FrameLayout(context), false)
        // Created outside any RecyclerView. The empty LiveData and the two nulls are all that bind
        // and text edits need here.
        val holder = EditTextItemViewHolder(view, MutableLiveData(), null, null)
        val terms = mutableListOf<String>()
        // Each key records its name with the text it receives, so the list shows which bound item
        // got each edit.
        fun key(name: String) = KeyboardItem.IconSystemKeyboard(R.drawable.ic_search_keyboard, {}, { terms += "$name:$it" }, {})
        holder.bind(key("old"), 0)
        // Binds a second item to the same holder, as recycling would. A listener left from the
        // first bind would add old:cat.
        holder.bind(key("new"), 0)
        view.findViewById<EditText>(R.id.search_keyboard_edit_text).setText("cat")
        // Exactly one entry: the edit reaches only the current item, once.
        assertEquals(listOf("new:cat"), terms)
    }

    @Test
    fun recycledTopUserRowWithoutVideosDropsTheFormerUsersVideos() {
        val context = RuntimeEnvironment.getApplication()
        // Every callback is empty and the layout is always full-screen results. Only the top-user
        // row's binding is exercised.
        val adapter = SearchResultAdapter(context, "", {}, {}, { _, _, _ -> }, { _, _, _ -> }, { _, _, _, _ -> },
            { null }, { SearchLayout.FULL_SCREEN_RESULTS })
        fun topUser(vararg aids: String) = ResultState.PageModel(listOf(SearchResultSection(TopSection.TOP_USERS,
            items = listOf(SearchItem.TopUserItem(SearchResultUser(User(), aids.map { SearchItem.SingleAwemeItem(Aweme().apply { aid = it }) }))))))
        // A single holder is created with view type 0 and bound twice at position 0: first to a
        // user with two videos, then to one with none.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.updateItems(topUser("6903", "6906"))
        adapter.onBindViewHolder(holder, 0)
        adapter.updateItems(topUser())
        adapter.onBindViewHolder(holder, 0)
        val videoRow = holder.itemView.findViewById<RecyclerView>(R.id.search_result_top_user_video_list)
        // After the rebind, the nested video list has no items, or no adapter at all.
        assertEquals(0, videoRow.adapter?.itemCount ?: 0)
    }
}
