/*
 * Hosts the TV search screen and switches two child containers between a suggestions panel, a
 * trending panel and a search-result panel. Events from the activity-scoped SearchViewModel drive
 * each transition. Clear events build the initial panels. Entries run searches through the
 * fragment-scoped SearchResultViewModel and choose a layout. Reload events fall back to trending
 * or an empty half, and back events restore the split layout. Every transition reports the
 * resulting SearchLayout to SearchViewModel, and onKeyDown reads that layout together with the
 * visible child fragments to move between layouts on back and D-pad keys.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchSuggestionsBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.exp.perf.BackgroundPreloadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.search.v2.SearchTrendingSettings
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchEvents
import com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponentHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultErrorView
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultFragment
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionView
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchSafetyEmptyResultView
import com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions.SearchSuggestionsFragment
import com.ss.android.ugc.aweme.tv.search.v2.ui.trending.SearchTrendingFragment
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.SearchSession
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.FragmentUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Controls which results to show:
 * 1. Suggestions
 * 2. Results
 * Manages all layout transitions.
 */
class SearchMainFragment : BaseFragment<SearchViewModel, SearchSuggestionsBinding>(), KeyEventHandler {
    /**
     * newInstance stores the bundle as the arguments. "enter_from" and "enter_from_category" are
     * read from it later, and both fall back to an empty string when the bundle or key is missing.
     */
    companion object {
        val TAG = SearchMainFragment::class.simpleName
        fun newInstance(bundle: Bundle?): SearchMainFragment {
            return SearchMainFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun initContentView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): Int {
        return R.layout.tv_fragment_search_main
    }

    override fun initVariableId(): Int = -1

    /**
     * Built once on first use, so every full-screen transition puts back the same
     * SearchResultFragment instance instead of creating a new one.
     */
    private val searchResultFragment by lazy {
        val enterFrom = arguments?.getString("enter_from") ?: ""
        val enterFromCategory = arguments?.getString("enter_from_category") ?: ""
        SearchResultFragment.newInstance(enterFrom, enterFromCategory)
    }

    /**
     * A single instance is placed by both showSuggestionsAndTrending and
     * showSuggestionsWithoutTrending, so replacing the suggestions container again reuses it.
     */
    private val searchSuggestionsFragment by lazy {
        SearchSuggestionsFragment.newInstance(
            arguments?.getString("enter_from") ?: "",
            arguments?.getString("enter_from_category") ?: ""
        )
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Scoped to the activity, so this view model outlives the fragment and is shared with anything
     * else requesting SearchViewModel from the same activity. That is why onDestroy calls
     * resetSearch on it.
     */
    override val mViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            SearchComponentHolder.getInstance().getSearchViewModelFactory()
        ).get(SearchViewModel::class.java)
    }
    /**
     * Scoped to this fragment, so result state is dropped with the fragment and is not shared
     * through the activity.
     */
    private val searchResultViewModel by lazy {
        ViewModelProvider(
            this@SearchMainFragment,
            SearchComponentHolder.getInstance().getSearchResultViewModelFactory()
        ).get(SearchResultViewModel::class.java)
    }
    /**
     * Captured when the fragment object is constructed. sendEnterSearchEvent subtracts it from the
     * current time, so a fragment built at 10000 ms and cancelled at 13500 ms reports 3500.
     */
    private val durationStartMs = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This works on the activity's views rather than this fragment's layout, so it can run
        // before the view exists.
        toggleSideNavGradient(true)
        mViewModel.commitQuery()
        // The "enter" method is only logged when trending is disabled (see sendEnterSearchEvent).
        sendEnterSearchEvent("enter")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With background preloading off, this fragment sets its own player background. Otherwise
        // the root layout's background is left untouched.
        if (!BackgroundPreloadExp.isMainBackgroundPreloadEnabled()) {
            mBinding.rootLayout.background =
                context?.let { DrawableUtils.getDrawable(it, R.drawable.bg_video_player_background) }
        }
        // LiveData observers below stop with viewLifecycleOwner. The Rx subscriptions are added to
        // compositeDisposable and live until onDestroy.
        observeInitEvent()
        observeSearchTermChanged()
        observeSearchTriggered()
        observeClearSearch()
        observeCollapseSearchResultView()
    }

    // Observe init event to present the suggestion panel.
    private fun observeInitEvent() {
        // Each clear event rebuilds the initial panels. The trending setting decides whether the
        // trending container is filled or only suggestions are shown.
        mViewModel.clearEvents.observe(viewLifecycleOwner, Observer {
            if (SearchTrendingSettings.isTrendingEnabled()) {
                showSuggestionsAndTrending()
            } else {
                showSuggestionsWithoutTrending()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is switched off on every resume. The safe calls skip this when there is no main
        // view model or live data.
        MainTvActivity.getMainViewModel()?.autoPlayLiveData?.value = false
    }

    private fun observeSearchTermChanged() {
        // distinctUntilChanged drops repeated terms, so the sequence "cat", "cat", "dog" writes
        // the text field only twice.
        mViewModel.queries.distinctUntilChanged().subscribe { term ->
            mBinding.searchTermText.setText(term)
        }.addTo(compositeDisposable)
    }

    private fun observeClearSearch() {
        mViewModel.reloadEvents.observe(viewLifecycleOwner, Observer {
            if (SearchTrendingSettings.isTrendingEnabled()) {
                replaceSearchResultWithTrending()
            } else {
                clearSearchResultHalfView()
            }
            // The result state is cleared after the layout change in both branches, so the next
            // search starts from an empty result state.
            searchResultViewModel.clearState()
        })
    }

    // The search is triggered here and handed to the result view model
    private fun observeSearchTriggered() {
        // The layout current at the moment each entry arrives picks the branch. Full-screen input
        // searches and then expands the results. Split input and results with a typed term
        // searches and hides suggestions. A history term only expands the results without a new
        // search here. Full-screen results just searches in place.
        mViewModel.entries.compose(RetrofitServiceFactory.schedulers()).subscribe { term ->
            when (mViewModel.getCurrentLayout()) {
                SearchLayout.FULL_SCREEN_INPUT -> {
                    searchResultViewModel.search(term)
                    showSearchResultFragmentFullScreen()
                }
                SearchLayout.INPUT_AND_RESULTS -> {
                    if (!term.fromHistory) {
                        searchResultViewModel.search(term)
                        hideSuggestionsFragment()
                    } else {
                        showSearchResultFragmentFullScreen()
                    }
                }
                SearchLayout.FULL_SCREEN_RESULTS -> {
                    searchResultViewModel.search(term)
                }
            }
        }.addTo(compositeDisposable)
    }

    private fun observeCollapseSearchResultView() {
        mViewModel.backEvents.observe(viewLifecycleOwner, Observer {
            showSuggestionsAndResultFragment()
        })
    }

    private fun showSuggestionsAndTrending() {
        // Returning early when trending is already visible keeps repeated clear events from
        // swapping in a fresh trending fragment.
        if (isTrendingVisible()) {
            return
        }
        val enterFrom = arguments?.getString("enter_from") ?: ""
        val enterFromCategory = arguments?.getString("enter_from_category") ?: ""
        childFragmentManager.beginTransaction().apply {
            replace(R.id.search_suggestions_fragment_container, searchSuggestionsFragment)
            replace(
                R.id.search_trending_results_fragments_container,
                SearchTrendingFragment.newInstance(
                    true,
                    enterFrom,
                    enterFromCategory
                )
            )
            // commit is asynchronous, so the title and layout update below happen before the
            // fragments are actually attached.
            commit()
        }

        mBinding.trendingTitle.run {
            text = context.getString(R.string.tvSearch_youMayLike_header)
            ViewUtils.setVisible(this, true)
        }
        mViewModel.showFullScreenInput()
    }

    private fun showSuggestionsWithoutTrending() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.search_suggestions_fragment_container, searchSuggestionsFragment)
            commit()
        }

        mViewModel.showFullScreenInput()
    }

    private fun replaceSearchResultWithTrending() {
        // Both the visibility guard and the setting check must pass. Unlike
        // showSuggestionsAndTrending, this path leaves the suggestions container untouched.
        if (isTrendingVisible() || !SearchTrendingSettings.isTrendingEnabled()) {
            return
        }
        val enterFrom = arguments?.getString("enter_from") ?: ""
        val enterFromCategory = arguments?.getString("enter_from_category") ?: ""
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.search_trending_results_fragments_container,
                SearchTrendingFragment.newInstance(
                    false,
                    enterFrom,
                    enterFromCategory
                )
            )
            commit()
        }
        mBinding.trendingTitle.run {
            text = context.getString(R.string.tvSearch_youMayLike_header)
            ViewUtils.setVisible(this, true)
        }
        mViewModel.showFullScreenInput()
    }

    private fun clearSearchResultHalfView() {
        childFragmentManager.beginTransaction().apply {
            // The result or trending fragment is removed if one exists. With an empty container
            // the transaction commits with nothing to do.
            FragmentUtils.findChildFragment(
                this@SearchMainFragment,
                R.id.search_trending_results_fragments_container
            )
                ?.let {
                    remove(it)
                }
            commit()
        }
        ViewUtils.setVisible(mBinding.trendingTitle, false)
        mViewModel.showFullScreenInput()
    }

    private fun showSearchResultFragmentFullScreen() {
        // commitNow applies the trending removal immediately, before the next transaction looks
        // the container up again.
        FragmentUtils.findChildFragment(this, R.id.search_trending_results_fragments_container)?.let {
            if (it is SearchTrendingFragment) {
                childFragmentManager.beginTransaction().apply {
                    remove(it)
                    commitNow()
                }
            }
        }
        // The container is sized with MATCH_PARENT so that the results can take the space the
        // suggestions give up.
        ViewUtils.setSize(mBinding.trendingResultsContainer, ViewGroup.LayoutParams.MATCH_PARENT)
        childFragmentManager.beginTransaction().apply {
            FragmentUtils.findChildFragment(this@SearchMainFragment, R.id.search_trending_results_fragments_container)
                ?.let {
                    remove(it)
                }
            // Requires a fragment already in the suggestions container. If it is missing, the cast
            // of null throws.
            hide(
                FragmentUtils.findChildFragment(
                    this@SearchMainFragment,
                    R.id.search_suggestions_fragment_container
                ) as Fragment
            )

            // The animations are set before replace so they apply to it: the results slide in from
            // the right and the outgoing fragment has no animation.
            setCustomAnimations(R.anim.tv_right_slide_in, 0)
            replace(R.id.search_trending_results_fragments_container, searchResultFragment)
            commit()
        }
        ViewUtils.setVisible(mBinding.trendingTitle, false)
        showInterventionViewButtons()
        showErrorViewButtons()
        mViewModel.showResults()
    }

    private fun showSuggestionsAndResultFragment() {
        // Sizing the container to 0 undoes the MATCH_PARENT set by the full-screen paths before
        // suggestions are shown again.
        ViewUtils.setSize(mBinding.trendingResultsContainer, 0)
        val suggestionFragment =
            FragmentUtils.findChildFragment(this@SearchMainFragment, R.id.search_suggestions_fragment_container) as Fragment
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_left, 0)
            show(suggestionFragment)
            commit()
        }
        mBinding.trendingTitle.run {
            text = context.getString(R.string.tvSearch_searchResults_header)
            ViewUtils.setVisible(this, true)
        }
        // Scrolling and the keyboard focus request only apply when the suggestions container holds
        // a SearchSuggestionsFragment.
        if (suggestionFragment is SearchSuggestionsFragment) {
            suggestionFragment.suggestionsRecyclerView.scrollToPosition(0)
            requestFocusOnKeyboardClear(suggestionFragment)
        }
        mViewModel.showInputAndResults()
        // "cancel" is always logged, whatever the trending setting.
        sendEnterSearchEvent("cancel")
    }

    private fun hideSuggestionsFragment() {
        // Unlike showSearchResultFragmentFullScreen, this keeps the result fragment already in the
        // container and only hides the suggestions with a slide-out.
        ViewUtils.setSize(mBinding.trendingResultsContainer, ViewGroup.LayoutParams.MATCH_PARENT)
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(0, R.anim.slide_out_left)
            hide(
                FragmentUtils.findChildFragment(
                    this@SearchMainFragment,
                    R.id.search_suggestions_fragment_container
                ) as Fragment
            )
            commit()
        }
        ViewUtils.setVisible(mBinding.trendingTitle, false)
        showInterventionViewButtons()
        showErrorViewButtons()
        mViewModel.showResults()
    }

    private fun isFullScreenSearchView(): Boolean {
        // True only when the results fragment fills the container and the suggestions fragment is
        // hidden or absent. Null counts as not visible because of the "!= true" comparison.
        return getTrendingOrResultFragment() is SearchResultFragment &&
            FragmentUtils.findChildFragment(this@SearchMainFragment, R.id.search_suggestions_fragment_container)
                ?.isVisible != true
    }

    private fun isTrendingVisible(): Boolean {
        // Requires both that the container holds a SearchTrendingFragment and that this fragment
        // is currently visible.
        return getTrendingOrResultFragment() is SearchTrendingFragment &&
            getTrendingOrResultFragment()?.isVisible == true
    }

    private fun getTrendingOrResultFragment(): Fragment? {
        return FragmentUtils.findChildFragment(this@SearchMainFragment, R.id.search_trending_results_fragments_container)
    }

    private fun getSearchResultsFragment(): SearchResultFragment? {
        val fragment = getTrendingOrResultFragment()
        return fragment as? SearchResultFragment
    }

    private fun getSuggestionFragment(): SearchSuggestionsFragment? {
        val fragment = FragmentUtils.findChildFragment(this@SearchMainFragment, R.id.search_suggestions_fragment_container)
        return fragment as? SearchSuggestionsFragment
    }

    /**
     * The suggestions were just shown in an uncommitted transaction, so focus waits for the next
     * global layout. With no view or observer, nothing is requested.
     */
    private fun requestFocusOnKeyboardClear(fragment: SearchSuggestionsFragment) {
        val view = fragment.view ?: return
        val observer = view.viewTreeObserver ?: return
        observer.addOnGlobalLayoutListener(FocusOnLayoutListener(fragment))
    }

    private class FocusOnLayoutListener(private val fragment: SearchSuggestionsFragment) :
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * The listener unregisters itself first so it fires only once. The post then defers the
         * focus request until after the current layout pass.
         */
        override fun onGlobalLayout() {
            val observer = fragment.view?.viewTreeObserver
            observer?.removeOnGlobalLayoutListener(this)
            fragment.keyboardRecyclerView.post {
                requestKeyboardFocus(fragment)
            }
        }

        private fun requestKeyboardFocus(fragment: SearchSuggestionsFragment) {
            fragment.keyboardRecyclerView.requestInitialFocus()
        }
    }

    /**
     * Looked up by id within this fragment's view. If the view or the error view is absent,
     * nothing happens.
     */
    private fun hideErrorViewButtons() {
        val view = view ?: return
        val errorView = view.findViewById<SearchResultErrorView>(R.id.search_result_error_view) ?: return
        errorView.reset()
    }

    private fun showErrorViewButtons() {
        val view = view ?: return
        val errorView = view.findViewById<SearchResultErrorView>(R.id.search_result_error_view) ?: return
        errorView.refreshButtons()
    }

    private fun hideInterventionViewButtons() {
        // The intervention view is dismissed on its own safe-call chain, so it still runs when the
        // safety empty view below is missing.
        view?.findViewById<SearchResultInterventionView>(R.id.search_result_intervention_view)?.dismiss()
        val view = view ?: return
        val emptyView = view.findViewById<SearchSafetyEmptyResultView>(R.id.search_result_safety_empty_view) ?: return
        emptyView.dismiss()
    }

    private fun showInterventionViewButtons() {
        view?.findViewById<SearchResultInterventionView>(R.id.search_result_intervention_view)?.showContent()
        val view = view ?: return
        val emptyView = view.findViewById<SearchSafetyEmptyResultView>(R.id.search_result_safety_empty_view) ?: return
        emptyView.showBackButton()
    }

    /**
     * Returns 0 when this fragment acted on the key, 2 for the left-key keyboard case below, and 1
     * for everything else.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        val trendingOrResultFragment: Fragment? = getTrendingOrResultFragment()
        val suggestionFragment: SearchSuggestionsFragment? = getSuggestionFragment()

        when (keyCode) {
            // Back and B are handled only in the full-screen result view. There they collapse to
            // the split layout and reset the error and intervention views. In any other layout
            // they fall through to 1.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_B -> {
                if (isFullScreenSearchView()) {
                    showSuggestionsAndResultFragment()
                    hideErrorViewButtons()
                    hideInterventionViewButtons()
                    return 0
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Right expands split results to full screen only while the view model reports
                // isFullScreen. The current result query is then resubmitted, with "" when it is
                // null.
                if (trendingOrResultFragment is SearchResultFragment &&
                    !isFullScreenSearchView() &&
                    mViewModel.isFullScreen
                ) {
                    showSearchResultFragmentFullScreen()

                    mViewModel.clearFocus()

                    val query = searchResultViewModel.query.value
                    mViewModel.submitQuery(query ?: "")
                    return 0
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left returns from full-screen results to the split layout only when the top of
                // the results list is visible, so scrolling back up within the results is not
                // intercepted.
                if (trendingOrResultFragment is SearchResultFragment &&
                    isFullScreenSearchView() &&
                    trendingOrResultFragment.verticalSectionListAdapter.isTopContentVisible()
                ) {
                    showSuggestionsAndResultFragment()
                    return 0
                }
                // Visible suggestions combined with an active inline mode yield 2, even when the
                // earlier check did not match.
                val focusedKeyboardItem = suggestionFragment?.isVisible == true && mViewModel.isInlineActive
                if (focusedKeyboardItem) {
                    return 2
                }
            }
        }
        return 1
    }

    private fun sendEnterSearchEvent(method: String) {
        // "cancel" always logs. "enter" logs only with trending disabled. For example, with
        // trending enabled, onCreate sends nothing, and a later collapse logs "cancel" with the
        // elapsed page duration.
        if (!SearchTrendingSettings.isTrendingEnabled() || method == "cancel") {
            val searchId = SearchSession.instance.searchId
            val enterFrom = arguments?.getString(
                "enter_from"
            ) ?: ""
            val enterFromCategory = arguments?.getString(
                "enter_from_category"
            ) ?: ""
            val pageDuration = System.currentTimeMillis() - durationStartMs

            SearchEvents.logEnterSearchBlankpage(enterFrom, enterFromCategory, method, searchId, pageDuration)
        }
    }

    /**
     * The activity gradient is restored, the Rx subscriptions are disposed, and the shared
     * activity-scoped search state is reset so the next search screen starts fresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        toggleSideNavGradient(false)
        compositeDisposable.dispose()
        mViewModel.resetSearch()
    }

    /**
     * Up to three recently focused items are gathered, from the keyboard, the suggestions and the
     * trending list; missing ones are skipped. The one with the greatest focusedTime gets focus,
     * except in the full-screen results layout.
     */
    fun focusOnLatestFocusedView() {
        val suggestionFragment = getSuggestionFragment()
        val trendingFragment = getTrendingOrResultFragment() as? SearchTrendingFragment

        val keyboardItem = suggestionFragment?.keyboardRecyclerView?.lastFocusedItem
        val suggestionsItem = suggestionFragment?.suggestionsRecyclerView?.lastFocusedItem
        val trendingListItem = trendingFragment?.trendingListRecyclerView?.lastFocusedItem

        val latestItem =
            listOfNotNull(keyboardItem, suggestionsItem, trendingListItem).maxByOrNull { it.focusedTime }

        if (mViewModel.getCurrentLayout() != SearchLayout.FULL_SCREEN_RESULTS) {
            latestItem?.view?.requestFocus()
        }
    }

    /**
     * If either activity background view is missing or is not a SmartCircleImageView, the
     * ClassCastException is swallowed and the method returns without changing anything, including
     * the root layout.
     */
    private fun toggleSideNavGradient(enabled: Boolean) {
        val rootLayout = activity?.findViewById<FrameLayout>(R.id.root_layout)
        var gradient: SmartCircleImageView? = null
        var gradient2: SmartCircleImageView? = null
        try {
            gradient = activity?.findViewById<SmartCircleImageView>(R.id.background)
        } catch (t: ClassCastException) {
        }

        try {
            gradient2 = activity?.findViewById<SmartCircleImageView>(R.id.background2)
        } catch (t: ClassCastException) {
        }

        if (gradient == null || gradient2 == null) {
            return
        }

        // Enabling puts the search gradient on the root layout, clears the first background and
        // hides the second. Disabling reverses all three steps.
        if (enabled) {
            rootLayout?.background = AppCompatResources.getDrawable(
                requireActivity(),
                R.drawable.gradient_search_v2_top_user_video_start
            )
            gradient.setBackground(AppCompatResources.getDrawable(requireActivity(), R.color.transparent))
            gradient2.setVisibility(View.INVISIBLE)
        } else {
            rootLayout?.setBackground(null)
            gradient.setBackground(
                AppCompatResources.getDrawable(requireContext(), R.drawable.gradient_v2)
            )
            gradient2.setVisibility(View.VISIBLE)
        }
    }
}
