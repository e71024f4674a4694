package com.ss.android.ugc.aweme.tv.search.v2.di

/**
 * Holds the search component for the process: built on first use, so the search, suggestion,
 * trending and result screens share one set of sources and session holders.
 */
class SearchComponentHolder private constructor() {
    private val component: SearchComponent2 by lazy { SearchComponent.builder() }

    fun searchViewModelFactory(): SearchViewModelFactory = component.getSearchFactory()
    fun getSearchViewModelFactory(): SearchViewModelFactory = component.getSearchFactory()
    fun searchFactory(): SearchViewModelFactory = component.getSearchFactory()

    fun resultViewModelFactory(): SearchResultViewModelFactory = component.getResultFactory()
    fun getSearchResultViewModelFactory(): SearchResultViewModelFactory = component.getResultFactory()

    fun suggestionFactory(): SearchSuggestionsViewModelFactory = component.getSuggestionsFactory()

    fun trendingViewModelFactory(): SearchTrendingViewModelFactory = component.getTrendingFactory()

    companion object {
        @get:JvmName("holder")
        val instance: SearchComponentHolder by lazy { SearchComponentHolder() }

        @JvmStatic
        fun getInstance(): SearchComponentHolder = instance
    }
}
