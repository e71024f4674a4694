/*
 * Robolectric tests that call the search APIs directly, with no UI. A BackendServer is started
 * once for the class through SearchBackendSupport, and user 7001 is signed in before each test so
 * the session header is attached. Every call is blocked on with blockingFirst, so each assertion
 * sees a finished response. This covers the v1 suggestion and mixed-feed calls, the v2
 * personalization calls, and SearchRemoteSourceImpl. The history tests clear first because the
 * backend is shared by every test in the class and may hold history from an earlier one.
 */
package com.ss.android.ugc.aweme.tv.search

import android.app.Application
import backend.BackendServer
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchApi
import com.ss.android.ugc.aweme.tv.search.v1.suggestions.SuggestionApi
import com.ss.android.ugc.aweme.tv.search.v2.api.SearchApi2
import com.ss.android.ugc.aweme.tv.search.v2.api.model.general.SearchItemType
import com.ss.android.ugc.aweme.tv.search.v2.data.mapper.SearchHistoryMapper
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchError
import com.ss.android.ugc.aweme.tv.search.v2.repository.SearchRemoteSourceImpl
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Search: the letters typed on the keyboard give matching suggestions and results, an empty
 * search has no results, the history is written, read (newest first, limited) and cleared, and
 * the trending words come from the data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchTest {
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

    @Before
    fun setUp() {
        // Set for every test because historyIsKeptPerUser switches to a signed-out user partway
        // through.
        SearchBackendSupport.loginAs("7001")
    }

    /**
     * Asks for up to 8 suggestions from the source resolved as the app does. A missing suggestions
     * list reads as empty, so an unmatched keyword gives an empty list.
     */
    private fun suggestions(keyword: String): List<String> =
        SuggestionApi.resolve().fetchSuggestions(
            keyword, "normal_search", "", "", 8, null, null, null, "", 0,
            SuggestionApi.SuggestionSource.resolveSource()
        ).blockingFirst().suggestions.orEmpty().map { it.content }

    @Test
    fun typedLettersGiveMatchingSuggestionsAndResults() {
        // Each further letter narrows the suggestions to words that start with the typed text.
        val afterC = suggestions("c")
        val afterCa = suggestions("ca")
        val afterCat = suggestions("cat")
        assertTrue(afterC.containsAll(afterCat))
        assertTrue(afterCa.contains("cats"))
        assertTrue(afterCat.all { it.startsWith("cat") })
        // Strictly larger: the c list holds at least one word that the cat list drops.
        assertTrue(afterC.size > afterCat.size)

        // The v1 results page (GET) and the v2 general search (POST form) both match the text.
        val v1 = SearchApi.createApi().searchMixFeed("cats", "normal_search", null, 0, null, 10).blockingFirst()
        val videos = v1.data.orEmpty().mapNotNull { it.awemeInfo }
        // Only rows with aweme info count as videos; mapNotNull drops other rows.
        assertEquals(setOf("6903", "6906", "6909"), videos.map { it.aid }.toSet())
        assertTrue(videos.all { it.desc.lowercase().contains("cat") })

        // Named arguments leave the other form fields at their defaults.
        val v2 = SearchApi2.personalization.searchGeneral(keyword = "paws", count = 10).blockingFirst()
        val rows = v2.data.orEmpty()
        // The matching creator comes first as a user row, then their videos.
        assertEquals(SearchItemType.USER, rows.first().getItemType())
        assertEquals("Pixel Paws", rows.first().userList!!.first().userInfo!!.nickname)
        // Every row after the user row is a video whose author uid is 7103.
        assertTrue(rows.drop(1).all { it.getItemType() == SearchItemType.AWEME && it.awemeInfo!!.author.uid == "7103" })
    }

    @Test
    fun emptyOrUnmatchedSearchHasNoResults() {
        val empty = SearchApi.createApi().searchMixFeed("", "normal_search", null, 0, null, 10).blockingFirst()
        assertTrue(empty.data.isNullOrEmpty())
        assertEquals(false, empty.hasMore)
        val none = SearchApi.createApi().searchMixFeed("zzqx", "normal_search", null, 0, null, 10).blockingFirst()
        assertTrue(none.data.isNullOrEmpty())
        assertTrue(suggestions("zzqx").isEmpty())
    }

    @Test
    fun resultsPageByCursor() {
        val api = SearchApi.createApi()
        // With count 2, the three hiking videos come as two on the first page and one on the
        // second.
        val first = api.searchMixFeed("hiking", "normal_search", null, 0, null, 2).blockingFirst()
        assertEquals(2, first.data!!.size)
        assertTrue(first.hasMore)
        // Passes back the first page's cursor and backtrace with the source log, and gets the
        // remaining video with has_more false.
        val second = api.searchMixFeed("hiking", "normal_search", "log", first.cursor, first.backtrace, 2).blockingFirst()
        assertEquals(1, second.data!!.size)
        assertEquals(false, second.hasMore)
    }

    @Test
    fun historyIsWrittenReadLimitedAndCleared() {
        val source = SearchRemoteSourceImpl(SearchApi2.personalization, SearchHistoryMapper())
        // Clear and write report success as SearchError.EmptyError, so the checks test for that
        // type.
        assertTrue(source.clearHistory().blockingFirst() is SearchError.EmptyError)
        assertTrue(source.loadHistory(10).blockingFirst().historyContent.isEmpty())

        assertTrue(source.writeHistory("cats", "normal_search").blockingFirst() is SearchError.EmptyError)
        source.writeHistory("pasta", "normal_search").blockingFirst()
        source.writeHistory("cats", "normal_search").blockingFirst()
        // Newest first, a repeated word moves to the front instead of standing twice.
        assertEquals(listOf("cats", "pasta"), source.loadHistory(10).blockingFirst().historyContent)
        assertEquals(listOf("cats"), source.loadHistory(1).blockingFirst().historyContent)

        // Writes 25 more words. Loading 50 still gives 20 with word25 first, so word1 to word5,
        // cats and pasta fall off the end.
        for (i in 1..25) source.writeHistory("word$i", "normal_search").blockingFirst()
        val full = source.loadHistory(50).blockingFirst().historyContent
        assertEquals(20, full.size)
        assertEquals("word25", full.first())

        // A refused write comes back as an ApiError with the server's code, not as a stream error.
        val refused = source.writeHistory(" ", "normal_search").blockingFirst()
        assertTrue(refused is SearchError.ApiError)
        assertEquals(2, (refused as SearchError.ApiError).getErrorCode())

        assertTrue(source.clearHistory().blockingFirst() is SearchError.EmptyError)
        assertTrue(source.loadHistory(10).blockingFirst().historyContent.isEmpty())
    }

    @Test
    fun historyIsKeptPerUser() {
        val source = SearchRemoteSourceImpl(SearchApi2.personalization, SearchHistoryMapper())
        source.clearHistory().blockingFirst()
        source.writeHistory("sunrise", "normal_search").blockingFirst()
        // An empty id makes SearchBackendSupport's interceptor send no session header, so this
        // read belongs to no user.
        SearchBackendSupport.loginAs("")
        assertTrue(source.loadHistory(10).blockingFirst().historyContent.isEmpty())
        SearchBackendSupport.loginAs("7001")
        // Back as 7001, the earlier write is still there.
        assertEquals(listOf("sunrise"), source.loadHistory(10).blockingFirst().historyContent)
    }

    @Test
    fun trendingWordsComeFromTheData() {
        val guide = SearchApi2.personalization.getSuggestGuide().blockingFirst()
        val words = guide.words.orEmpty()
        // The data holds ten trending words, and the first one is sunrise with words type 2.
        assertEquals(10, words.size)
        assertEquals("sunrise", words.first().title)
        assertEquals("2", words.first().wordsType)
        assertTrue(guide.logId!!.isNotEmpty())
    }

    @Test
    fun internalFlowPlaysTheAuthorsOtherVideosWithoutTheCurrentOne() {
        // followingItemIds lists videos already shown and currentVideoId is the playing one. Both
        // must be left out of the next items.
        val next = SearchApi2.personalization.searchInternalFlow(
            keyword = "paws", authorId = "7103", searchInternalFlowId = "flow-1",
            hashTags = listOf("cats"), followingItemIds = listOf("6909"), currentVideoId = "6903"
        ).blockingFirst().items.orEmpty().map { it.aid }
        // The author's other video first (6909 was already shown), then other #cats videos.
        assertEquals("6906", next.first())
        assertTrue("6903" !in next && "6909" !in next)
    }
}
