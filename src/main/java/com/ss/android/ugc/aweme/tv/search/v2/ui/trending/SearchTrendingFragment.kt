/*
 * Shows trending search words on the TV search screen and turns a selection into a search.
 * initData asks TrendingViewModel to load words for the "enter_from" argument. The items it
 * publishes are observed in onViewCreated, which logs the blank-page entry event, toggles list
 * focusability and hands the list to TrendingAdapter. A click submits a SearchEntry to the
 * activity-scoped SearchViewModel and logs a click event. newInstance must be used to create the
 * fragment, because the handlers read the flags it stores in the arguments.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TrendingListBaseBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponentHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.createTopScrollListener
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class SearchTrendingFragment : BaseFragment<TrendingViewModel, TrendingListBaseBinding>() {

    /**
     * Scoped to this fragment, so each new fragment instance gets its own trending state, built by
     * the factory from SearchComponentHolder.
     */
    override val mViewModel: TrendingViewModel by lazy {
        ViewModelProvider(this, SearchComponentHolder.getInstance().trendingViewModelFactory()).get(TrendingViewModel::class.java)
    }

    /**
     * Scoped to the hosting activity, so a submitted entry reaches the same SearchViewModel that
     * other screens of that activity use.
     */
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(requireActivity(), SearchComponentHolder.getInstance().searchViewModelFactory()).get(SearchViewModel::class.java)
    }

    lateinit var trendingListRecyclerView: SearchTrendingRecyclerView

    private lateinit var trendingAdapter: TrendingAdapter
    /**
     * Taken when the fragment object is constructed, so the logged duration runs from construction
     * to the first qualifying list, not from view creation.
     */
    private val durationStartMs = System.currentTimeMillis()

    override fun initContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.tv_fragment_search_trending

    override fun initVariableId() = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initializeTrendingAdapter, which attaches the adapter and scroll
        // listener to this view.
        trendingListRecyclerView = mBinding.trendingListRecyclerView

        // The adapter has to exist before the observer is registered, since the observer may run
        // at once and call trendingAdapter.setItems on the lateinit field.
        initializeTrendingAdapter()

        mViewModel.items.observe(viewLifecycleOwner) {
            sendEnterSearchEvent(it)

            // The list only takes focus once it holds real trending words
            val isFocusable = it.any { item ->
                item is TrendingItem.Content
            }
            trendingListRecyclerView.isFocusable = isFocusable
            trendingAdapter.setItems(it)
        }
    }

    override fun initData() {
        super.initData()
        val fromKeyboardVoice =
            arguments?.getString("enter_from") ?: ""

        // A missing "enter_from" argument is passed as an empty string.
        mViewModel.loadTrending(fromKeyboardVoice)
    }

    private fun initializeTrendingAdapter() {
        trendingAdapter = TrendingAdapter(
            onItemClick = {
                searchViewModel.submitEntry(
                    SearchEntry(
                        it.word,
                        SearchEntry.SearchSource.SEARCH_TRENDING,
                        timestamp = System.currentTimeMillis()
                    )
                )

                SearchEvents.logTrendingWordsClick(
                    "recom_search",
                    it.word,
                    it.position.toString(),
                    arguments?.getString(
                        "enter_from"
                    )
                        ?: "",
                    it.wordId,
                    mViewModel.getKeyword()
                        ?: "",
                    SearchSession.getInstance().searchId,
                    MainTvActivity.obtain()?.playingAweme?.groupId
                        ?: "",
                    latestGroupId = SearchSession.getInstance().keyword
                )
            }
        )

        // The shade is hidden while the list sits at its top and shown once it scrolls down, for
        // example true from the listener gives setVisible(false).
        trendingListRecyclerView.also {
            it.adapter = trendingAdapter
            it.addOnScrollListener(createTopScrollListener(::handleTopShadeVisibility))
        }
    }

    private fun handleTopShadeVisibility(atTop: Boolean) {
        ViewUtils.setVisible(mBinding.topShade, !atTop)
    }

    private fun sendEnterSearchEvent(
        it: List<TrendingItem>
    ) {
        // The event is sent only when the IS_NEW_SEARCH flag was set and the emitted list holds no
        // Placeholder, and it is checked again on every later emission of the list.
        if (arguments?.getBoolean("IS_NEW_SEARCH") == true && !it.contains(
                TrendingItem.Placeholder
            )
        ) {
            val searchId = SearchSession.getInstance().searchId
            val enterFrom =
                arguments?.getString("enter_from") ?: ""
            val enterFromCategory = arguments?.getString(
                "enter_from_category"
            ) ?: ""
            // For example, a fragment built at 1000 ms whose real list arrives at 1450 ms logs
            // 450.
            val durationMs = System.currentTimeMillis() - durationStartMs

            SearchEvents.logEnterSearchBlankpage(
                enterFrom = enterFrom,
                category = enterFromCategory,
                enterMethod = "enter",
                lastGroupId = searchId,
                duration = durationMs
            )
        }
    }

    companion object {
        /**
         * Arguments are written under the same keys that initData, the click handler and
         * sendEnterSearchEvent read back.
         */
        fun newInstance(
            isNewSearch: Boolean,
            enterFrom: String,
            enterFromCategory: String
        ) = SearchTrendingFragment().apply {
            val args = Bundle()
            args.putBoolean("IS_NEW_SEARCH", isNewSearch)
            args.putString("enter_from", enterFrom)
            args.putString("enter_from_category", enterFromCategory)
            arguments = args
        }

        private val TAG = SearchTrendingFragment::class.simpleName
    }
}
