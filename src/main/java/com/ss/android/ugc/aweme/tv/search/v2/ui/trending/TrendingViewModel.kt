/*
 * Loads trending suggestions, maps them to TrendingItem rows and publishes them through LiveData
 * for the adapter. A load first shows ten placeholders, then replaces them with mapped content or,
 * on an empty result, ten spacers. Each content item's show callback routes to trackEvent, which
 * logs a word's impression at most once per ViewModel. Subscriptions are held until onCleared
 * disposes them.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchSuggestionState
import com.ss.android.ugc.aweme.tv.search.v2.factory.SuggestionStateLoader
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.domain.mapper.TrendingItemMapper
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory

class TrendingViewModel(
    private val repository: SuggestionStateLoader,
    private val mapper: TrendingItemMapper,
    private val keywordSource: SearchSuggestionStore
) : ViewModel() {

    /**
     * Word ids already logged; it lives as long as the ViewModel, so reloading does not log the
     * same word again.
     */
    private val reportedWords = mutableSetOf<String>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val itemsLiveData = MutableLiveData<List<TrendingItem>>(emptyList())
    val items: LiveData<List<TrendingItem>> get() = itemsLiveData

    fun loadTrending(query: String) {
        // Ten placeholder rows are set synchronously so the list shows loading rows before any
        // result arrives.
        itemsLiveData.value = List(10) { TrendingItem.Placeholder }
        // The mapping step binds the query into each show callback, so impressions report the
        // query that was active when the load began.
        val disposable = repository.load()
            .map { mapSearchResult(query, it) }
            .compose(RetrofitServiceFactory.schedulers())
            .subscribe { postItems(it) }
        disposables.add(disposable)
    }

    private fun mapSearchResult(
        query: String,
        result: SearchSuggestionState
    ): List<TrendingItem> = when (result) {
        is SearchSuggestionState.Content -> {
            mapper.toTrendingItems(result.items) { trackEvent(it, query) }
        }
        is SearchSuggestionState.Empty -> List(10) { TrendingItem.Spacer }
    }

    private fun postItems(items: List<TrendingItem>) {
        itemsLiveData.value = items
    }

    private fun trackEvent(params: TrendingEventParams, query: String) {
        // Deduplicates by wordId only, so two items sharing an id log once.
        if (params.wordId !in reportedWords) {
            // A missing keyword or playing video is logged as an empty string rather than skipped.
            val word = getKeyword() ?: ""
            val groupId = MainTvActivity.Companion.feedViewModel?.playingAweme?.groupId
            SearchEvents.logTrendingWordsShow(
                "recom_search",
                params.text,
                params.position.toString(),
                query,
                params.wordId,
                word,
                SearchSession.Companion.getInstance().searchId,
                groupId ?: "",
                SearchSession.Companion.getInstance().keyword
            )
            // Recorded after logging, so a word is marked only once its event has been sent.
            reportedWords.add(params.wordId)
        }
    }

    fun getKeyword(): String? = keywordSource.keyword

    override fun onCleared() {
        super.onCleared()
        // Disposing here ends every load subscription added by loadTrending.
        disposables.dispose()
    }
}
