package com.ss.android.ugc.aweme.tv.search.v2.di

/** The view-model factories of the search screens. */
interface SearchComponent2 {
    fun getSuggestionsFactory(): SearchSuggestionsViewModelFactory
    fun getTrendingFactory(): SearchTrendingViewModelFactory
    fun getResultFactory(): SearchResultViewModelFactory
    fun getSearchFactory(): SearchViewModelFactory
}
