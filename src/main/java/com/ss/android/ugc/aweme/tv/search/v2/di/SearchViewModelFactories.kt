/*
 * Wraps javax.inject providers as ViewModelProvider.Factory instances, one subclass per search
 * view model. Each factory checks the requested class against the class it was built for. When
 * they match, it calls get() on its provider, so every create() returns whatever that provider
 * yields.
 */
package com.ss.android.ugc.aweme.tv.search.v2.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SuggestionViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.TrendingViewModel
import javax.inject.Provider

/** Makes a view model of class [vmClass] from [provider]; any other class is refused. */
abstract class ProviderViewModelFactory<T : ViewModel>(
    private val vmClass: Class<T>,
    private val provider: Provider<T>,
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // isAssignableFrom lets the exact class or a supertype of it pass; a
        // SearchViewModelFactory asked for TrendingViewModel throws IllegalArgumentException
        // instead.
        require(modelClass.isAssignableFrom(vmClass)) { "Unknown view model: ${modelClass.name}" }
        // The cast holds only because the require above passed.
        @Suppress("UNCHECKED_CAST")
        return provider.get() as VM
    }
}

class SearchViewModelFactory(provider: Provider<SearchViewModel>) :
    ProviderViewModelFactory<SearchViewModel>(SearchViewModel::class.java, provider)

class SearchResultViewModelFactory(provider: Provider<SearchResultViewModel>) :
    ProviderViewModelFactory<SearchResultViewModel>(SearchResultViewModel::class.java, provider)

class SearchSuggestionsViewModelFactory(provider: Provider<SuggestionViewModel>) :
    ProviderViewModelFactory<SuggestionViewModel>(SuggestionViewModel::class.java, provider)

class SearchTrendingViewModelFactory(provider: Provider<TrendingViewModel>) :
    ProviderViewModelFactory<TrendingViewModel>(TrendingViewModel::class.java, provider)
