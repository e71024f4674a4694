/*
 * Hosts the TV search screen: it places a suggestion list and an on-screen keyboard as child
 * fragments and feeds each term the keyboard emits into the suggestion list. Opening the screen
 * turns feed autoplay off. Key presses get a code chosen from the keyboard's navigation check.
 */
package com.ss.android.ugc.aweme.tv.search.v1

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchKeyboardSidebarBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.search.v1.suggestions.SearchAutofillSuggestionFragment

class SearchPageFragment :
    BaseFragment<SearchPageViewModel, TvSearchKeyboardSidebarBinding>(), KeyEventHandler {

    override fun initVariableId() = 19

    /**
     * Created on first use and kept for this page instance, so the transactions and the term
     * observer reference the same fragments.
     */
    private val searchKeyboard: SearchKeyboardFragment by lazy { SearchKeyboardFragment() }
    private val suggestionFragment: SearchAutofillSuggestionFragment by lazy { SearchAutofillSuggestionFragment() }

    override fun initContentView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int = R.layout.tv_search_page

    override fun initData() {
        super.initData()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.auto_fill_suggestion, suggestionFragment)
            .commit()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.search_keyboard, searchKeyboard)
            .commit()

        // A null or empty term clears the list. Any other term is lowercased before fetching, so
        // "Cats" requests suggestions for "cats".
        searchKeyboard.searchTermLiveData.observe(this) { term ->
            when {
                term.isNullOrEmpty() -> suggestionFragment.clearSuggestions()
                else -> suggestionFragment.fetchSuggestions(term.lowercase())
            }.also {
                if (suggestionFragment.areSearchSuggestionsVisible()) {
                    suggestionFragment
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Turns the shared feed autoplay flag off; SearchResultsPageFragment turns it back on in
        // its own onResume.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // Only D-pad up with the keyboard's shouldOpenNav check passing gives 2; every other key
        // gives 1.
        return if (keyCode == KeyEvent.KEYCODE_DPAD_UP && searchKeyboard.shouldOpenNav()) {
            2
        } else {
            1
        }
    }

    companion object
}
