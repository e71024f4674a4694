/*
 * Shows search results for the query chosen in the activity-wide search screen and turns user
 * clicks into feed navigation and analytics. A query from the shared search model's entries stream
 * goes into the result model. The result model's state then drives which single panel is visible:
 * placeholder, results grid, intervention, safety empty view or error view. Clicks save the
 * current section and list state in the result model before navigating, so that state is there
 * when the user returns. Layout events from the search model decide whether the adapter is reset,
 * cleared or restored.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SearchResultBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.analytics.EnterMethodTracker
import com.ss.android.ugc.aweme.tv.analytics.EnterVideoContext
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchContext
import com.ss.android.ugc.aweme.tv.search.v2.domain.store.SearchSuggestionStore
import com.ss.android.ugc.aweme.tv.search.v2.di.SearchComponentHolder
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchEntry
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchLayout
import com.ss.android.ugc.aweme.tv.search.v2.ui.SearchViewModel
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.ReminderItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultInterventionItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.intervention.SearchResultReminderItem
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.CurrentAwemeState
import io.reactivex.android.schedulers.AndroidSchedulers as RxSchedulers
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Hosts the result grid and its fallback panels and keeps both view models in step with what the
 * user sees.
 */
class SearchResultFragment : BaseFragment<SearchResultViewModel, SearchResultBinding>() {
    /**
     * Holds the Rx subscriptions created per view, so they can be released when the view goes
     * away.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun initVariableId(): Int = -1
    override fun initContentView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): Int =
        R.layout.tv_fragment_search_result

    lateinit var verticalSectionListAdapter: SearchResultAdapter

    /**
     * Scoped to the parent fragment's store rather than this fragment's, so the result model
     * outlives this fragment and is shared with the parent. The fragment must therefore be nested
     * inside a parent fragment.
     */
    override val mViewModel: SearchResultViewModel by lazy {
        ViewModelProvider(
            parentFragment as ViewModelStoreOwner,
            SearchComponentHolder.instance.resultViewModelFactory()
        ).get(SearchResultViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every search fragment reads the same entries, layout and current
     * entry.
     */
    private val searchMainViewModel: SearchViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            SearchComponentHolder.instance.searchViewModelFactory()
        ).get(SearchViewModel::class.java)
    }

    companion object {
        private val TAG = SearchResultFragment::class.simpleName

        /**
         * The two strings stored here are read back only in sendSearchTriggeredEvent. When they
         * are missing, that method falls back to empty strings.
         */
        fun newInstance(
            enterFrom: String,
            enterFromCategory: String,
        ) = SearchResultFragment().apply {
            val bundle = Bundle()
            bundle.putString("enter_from", enterFrom)
            bundle.putString("enter_from_category", enterFromCategory)
            arguments = bundle
        }
    }

    override fun onResume() {
        super.onResume()
        val feedViewModel = MainTvActivity.getFeedViewModel()
        // Turns off feed autoplay each time the results come to the front.
        feedViewModel?.autoPlayLiveData?.value = false
        // Focus is restored by hand only in the full-screen results layout. In the other layouts,
        // focus is left where it is.
        if (searchMainViewModel.getCurrentLayout() == SearchLayout.FULL_SCREEN_RESULTS) {
            manuallyRestoreFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the entries subscription may run before the adapter exists, because it touches only
        // the result model. Every later observer uses the lateinit adapter, so the adapter must be
        // initialized before any of them is registered.
        observeSearchTriggerInMain()
        initializeSearchResultSectionAdapter()
        observeSearchQueryResults()
        observePaginatedVideoResults()
        observeLoadingState()
        observeSearchTermText()
        observeSearchUiState()
    }

    /**
     * Subscriptions made in onViewCreated are released when the view is destroyed.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike clear() in onDestroyView, dispose() is final and the container will not accept
        // new subscriptions afterwards.
        compositeDisposable.dispose()
    }

    private fun observeSearchTriggerInMain() {
        searchMainViewModel.entries
            .observeOn(RxSchedulers.mainThread())
            .subscribe {
                // Each new search entry from the search screen replaces the query in the shared
                // result model.
                mViewModel.setQuery(it.query)
            }
            .addTo(compositeDisposable)
    }

    private fun initializeSearchResultSectionAdapter() {
        // The adapter gets the query known right now, or an empty string if none is set yet. Later
        // queries arrive through observeSearchTermText. The last two arguments are lambdas, so the
        // adapter reads the listener and the layout at the moment it needs them, not once at
        // construction.
        verticalSectionListAdapter = SearchResultAdapter(
            requireContext(),
            mViewModel.query.value ?: "",
            ::onTopVideoFocusChange,
            ::onRowFocusChange,
            ::onTopVideoClicked,
            ::onTopUserVideoClicked,
            ::onUserCardClicked,
            { mViewModel.listener },
            { searchMainViewModel.getCurrentLayout() }
        )
        mBinding.resultsGrid.adapter = verticalSectionListAdapter
    }

    /**
     * Moves the grid's item alignment offset for the section that now has focus: icon size for top
     * videos, banner height for user lists, zero for top users.
     */
    private fun onRowFocusChange(rowType: SectionType) {
        when (rowType) {
            SectionType.TOP_VIDEOS ->
                mBinding.resultsGrid.setItemAlignmentOffset(SearchResultDimens.iconSize)
            SectionType.USER_LISTS ->
                mBinding.resultsGrid.setItemAlignmentOffset(SearchResultDimens.bannerHeight)
            SectionType.TOP_USERS ->
                mBinding.resultsGrid.setItemAlignmentOffset(0)
        }
    }

    private fun observeSearchQueryResults() {
        mViewModel.state.observe(viewLifecycleOwner) { result ->
            val event = result.getValue() ?: return@observe
            when (event) {
                is ResultState.PageModel -> {
                    hideLoadingForContent()
                    verticalSectionListAdapter.updateItems(event)
                    result.consume()?.let {
                        // The search event and the scroll back to the top run only when consume()
                        // yields a value.
                        sendSearchTriggeredEvent(searchMainViewModel.currentEntry, true)
                        mBinding.resultsGrid.scrollToPosition(0)
                    }
                }

                is ResultState.LoadingState,
                is ResultState.ErrorState,
                is ResultState.EndState -> {
                    hideLoadingForError()
                    showErrorView(event)
                    result.consume()?.let {
                        sendSearchTriggeredEvent(searchMainViewModel.currentEntry, false)
                    }
                }
                is ResultState.InterventionState -> {
                    hideLoadingForIntervention()
                    showInterventionView(event.item)
                    result.consume()?.let {
                        sendSearchTriggeredEvent(searchMainViewModel.currentEntry, true)
                    }
                }
                is ResultState.ReminderState -> {
                    hideLoadingForSafetyEmptyView()
                    showSearchSafetyEmptyView(event.reminder)
                    result.consume()?.let {
                        sendSearchTriggeredEvent(searchMainViewModel.currentEntry, true)
                    }
                }
            }
        }
    }

    private fun observePaginatedVideoResults() =
        mViewModel.items.observe(viewLifecycleOwner) { result ->
            result.consume()?.let { awemes ->
                verticalSectionListAdapter.submitTopUsers(
                    awemes.toList()
                )
            }
        }

    private fun observeSearchTermText() =
        mViewModel.query.observe(viewLifecycleOwner) {
            // A null query is ignored, so the adapter keeps its last search term.
            if (it == null) return@observe
            verticalSectionListAdapter.searchTerm = it
        }

    private fun onTopVideoFocusChange(position: Int) {
        // Does nothing until the adapter has built its top-user row adapter.
        val adapter = verticalSectionListAdapter.topUserAdapter ?: return

        // Counts how far focus is from the end of the row. With 30 items and focus at 22,
        // itemFromEnd is 8 and the next page is loaded. At position 21 it is 9 and nothing
        // happens. Once the row holds 50 items, focus changes no longer trigger loading.
        val itemFromEnd = adapter.itemCount - position
        // Load the next page when focus nears the end of the row, capped at 50 items
        if (mViewModel.hasMoreResults && !mViewModel.isLoadingMore && adapter.itemCount < 50) {

            if (itemFromEnd <= 8) {
                mViewModel.loadNextPage()
            }
        }
    }

    private fun observeLoadingState() {
        // Any clear signal, whatever its value, switches the screen to the loading placeholder.
        mViewModel.clearSignal.observe(viewLifecycleOwner) {
            showLoading()
        }
    }

    private fun showInterventionView(item: SearchResultInterventionItem) =
        mBinding.interventionView.bind(item) {
            searchMainViewModel.triggerBack()
        }

    private fun showReminderItem(reminder: SearchResultReminderItem) {
        mBinding.includedLayout.apply {
            ViewUtils.setVisible(container, true)
            subtitle.text = reminder.reminderTitle
            title.text = reminder.reminderSubtitle
            val uri = reminder.bannerUri ?: return
            bannerImg.setImageURI(uri)
        }
    }

    private fun showSearchSafetyEmptyView(item: ReminderItem) {
        mBinding.safetyEmptyView.bind(item) {
            searchMainViewModel.triggerBack()
        }
    }

    private fun hideReminderItem() =
        ViewUtils.setVisible(mBinding.includedLayout.container, false)

    private fun onTopVideoClicked(aweme: Aweme, position: Int, itemsShowed: Int) {
        // The top-video section, the clicked position and the grid state are stored before
        // navigating, so they are available when the user comes back.
        mViewModel.updateState(
            SearchResultState(
                type = SectionType.TOP_VIDEOS,
                scrollPosition = position,
                listState = verticalSectionListAdapter.saveGridState()
            )
        )
        // This is the only caller that passes the clicked aweme itself, so CurrentAwemeState gets
        // a non-null aweme only for top videos.
        navigateToSearchVideoFeed(
            aweme = aweme,
            awemes = mViewModel.itemAwemes,
            position = position,
            enterFrom = "search_redesign_top_video_result",
            aid = aweme.aid
        )
        mViewModel.logResultClick(
            resultId = aweme.groupId ?: "",
            section = SectionType.TOP_VIDEOS,
            rank = position,
            subRank = itemsShowed,
            resultType = ResultType.VIDEO
        )
    }

    private fun onUserCardClicked(
        user: User,
        position: Int,
        itemsShowed: Int,
        singleUser: Boolean
    ) {
        // A single top-user card keeps no position or list state, shown by -1 and null. A card
        // from a user list keeps its position and the user-list state.
        if (singleUser) {
            // Top user case, no position is kept
            mViewModel.updateState(
                SearchResultState(
                    type = SectionType.TOP_USERS,
                    scrollPosition = -1,
                    listState = null
                )
            )
        } else {
            // User list case, save the user list state
            mViewModel.updateState(
                SearchResultState(
                    type = SectionType.USER_LISTS,
                    scrollPosition = position,
                    listState = verticalSectionListAdapter.saveUserListState()
                )
            )
        }

        // Clears any enter-video context left from earlier video clicks before opening a profile.
        EnterMethodTracker.getInstance().clearEnterVideoContext()

        val bundle = Bundle()
        val innerSearchContext = SearchContext.SearchContextFactory.fromConfig()
        bundle.putString("enter_from", "search_results")
        bundle.putString("enter_method", "click_head_search")
        bundle.putString("search_id", innerSearchContext?.getEnterFrom())
        bundle.putString("search_keyword", innerSearchContext?.getSearchKeyword())
        bundle.putString("search_result_id", user.getUid())
        bundle.putString(
            "search_result_card_type",
            if (singleUser) "single_user" else "multi_user"
        )
        bundle.putString("search_result_category", "top")
        // Opening your own profile goes to the settings route. Opening any other user goes to the
        // creator profile route, with the User attached.
        val selfUid = AccountService2.userService().isMe(user.getUid())
        if (selfUid) {
            MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                FeedViewModel.createStatus("settings_by_profile", bundle)
        } else {
            MainTvActivity.getFeedViewModel()?.navigationLiveData?.value =
                FeedViewModel.createStatus("creator_profile", bundle, user)
        }
        mViewModel.logResultClick(
            resultId = user.getUid(),
            section = if (singleUser) SectionType.TOP_USERS else SectionType.USER_LISTS,
            rank = position,
            subRank = itemsShowed,
            resultType = ResultType.PROFILE
        )
    }

    private fun onTopUserVideoClicked(aweme: Aweme, position: Int, itemsShowed: Int) {
        // Saves the top-user section with the row position and the adapter's top-user state before
        // navigating.
        mViewModel.updateState(
            SearchResultState(
                type = SectionType.TOP_USERS,
                scrollPosition = position,
                listState = verticalSectionListAdapter.saveTopUserState()
            )
        )
        // The list passed is topAwemes and no aweme is passed, so CurrentAwemeState is bound with
        // a null aweme.
        navigateToSearchVideoFeed(
            awemes = mViewModel.topAwemes,
            position = position,
            enterFrom = "search_redesign_top_user_result",
            aid = aweme.aid,
            authorUid = aweme.getAuthorUid()
        )
        mViewModel.logResultClick(
            resultId = aweme.getAuthorUid(),
            secondaryId = aweme.groupId,
            section = SectionType.TOP_USERS,
            extraInfo = "video",
            rank = position,
            subRank = itemsShowed,
            resultType = ResultType.VIDEO
        )
    }

    private fun navigateToSearchVideoFeed(
        awemes: List<Aweme>,
        position: Int,
        enterFrom: String,
        aid: String?,
        authorUid: String? = null,
        aweme: Aweme? = null
    ) {
        // Stores the clicked aid in the suggestion store before the detail page opens.
        SearchSuggestionStore.instance.extra = aid
        CurrentAwemeState.instance.bindAweme(aweme, awemes, position)
        val feedViewModel = MainTvActivity.getFeedViewModel()
        // The list and position are pushed to the feed model before navigationLiveData is set.
        // That way the detail page opened by that navigation already finds them. The list is
        // copied into a new mutable list.
        feedViewModel?.awemeListLiveData?.value = awemes.toMutableList()
        feedViewModel?.positionLiveData?.value = position
        val bundle = Bundle()
        bundle.putString("enter_from", enterFrom)
        // Only these two enterFrom values add extras. Any other value sends a bundle with just
        // enter_from and leaves the enter-video context unchanged.
        when (enterFrom) {
            "search_redesign_top_user_result" -> {
                bundle.putString("search_result_top_user_id", authorUid)
                EnterMethodTracker.getInstance()
                    .setEnterVideoContext(EnterVideoContext.SEARCH_TOP_USER_ROW)
            }
            "search_redesign_top_video_result" -> {
                // Passes the paging state (has-more flag, current page and search term) to the
                // detail page.
                bundle.putBoolean("top_video_has_more", mViewModel.hasMoreResults)
                bundle.putInt("top_video_offset", mViewModel.page)
                bundle.putString("search_redesign_search_term", mViewModel.query.value)
                EnterMethodTracker.getInstance()
                    .setEnterVideoContext(EnterVideoContext.SEARCH_VIDEOS_ROW)
            }
        }
        feedViewModel?.navigationLiveData?.value =
            FeedViewModel.createStatus("goto_detail_page_from_search", bundle)
    }

    private fun showErrorView(state: ResultState) {
        // The first callback sends the search screen back. The second resubmits the current entry
        // through the search model to retry.
        mBinding.errorView.showResult(state, {
            searchMainViewModel.triggerBack()
        }, {
            searchMainViewModel.resubmitEntry()
        })
    }

    /**
     * Each show or hide helper below shows exactly one of five views: placeholder, grid,
     * intervention, safety empty view or error view. All of them also hide the included layout
     * container.
     */
    private fun showLoading() {
        ViewUtils.setVisible(mBinding.placeholderView, true)
        ViewUtils.setVisible(mBinding.resultsGrid, false)
        ViewUtils.setVisible(mBinding.interventionView, false)
        ViewUtils.setVisible(mBinding.safetyEmptyView, false)
        ViewUtils.setVisible(mBinding.errorView, false)
        ViewUtils.setVisible(mBinding.includedLayout.container, false)
    }

    private fun hideLoadingForError() {
        ViewUtils.setVisible(mBinding.placeholderView, false)
        ViewUtils.setVisible(mBinding.resultsGrid, false)
        ViewUtils.setVisible(mBinding.interventionView, false)
        ViewUtils.setVisible(mBinding.safetyEmptyView, false)
        ViewUtils.setVisible(mBinding.errorView, true)
        ViewUtils.setVisible(mBinding.includedLayout.container, false)
    }

    private fun hideLoadingForContent() {
        ViewUtils.setVisible(mBinding.placeholderView, false)
        ViewUtils.setVisible(mBinding.resultsGrid, true)
        ViewUtils.setVisible(mBinding.interventionView, false)
        ViewUtils.setVisible(mBinding.safetyEmptyView, false)
        ViewUtils.setVisible(mBinding.errorView, false)
        ViewUtils.setVisible(mBinding.includedLayout.container, false)
    }

    private fun hideLoadingForIntervention() {
        ViewUtils.setVisible(mBinding.placeholderView, false)
        ViewUtils.setVisible(mBinding.resultsGrid, false)
        ViewUtils.setVisible(mBinding.interventionView, true)
        ViewUtils.setVisible(mBinding.safetyEmptyView, false)
        ViewUtils.setVisible(mBinding.errorView, false)
        ViewUtils.setVisible(mBinding.includedLayout.container, false)
    }

    private fun hideLoadingForSafetyEmptyView() {
        ViewUtils.setVisible(mBinding.placeholderView, false)
        ViewUtils.setVisible(mBinding.resultsGrid, false)
        ViewUtils.setVisible(mBinding.interventionView, false)
        ViewUtils.setVisible(mBinding.safetyEmptyView, true)
        ViewUtils.setVisible(mBinding.errorView, false)
        ViewUtils.setVisible(mBinding.includedLayout.container, false)
    }

    private fun sendSearchTriggeredEvent(
        entry: SearchEntry?,
        hasResults: Boolean
    ) {
        // Nothing is logged when there is no current entry, or when the entry came from the
        // right-side navigation source.
        if (entry == null) return
        if (entry.source == SearchEntry.SearchSource.SEARCH_RIGHT_NAVIGATION) return
        val enterFrom = arguments?.getString("enter_from").orEmpty()
        val enterFromCategory =
            arguments?.getString("enter_from_category").orEmpty()
        val enterMethod = entry.source.value
        val searchKeyWord = entry.query
        // Elapsed milliseconds since the entry was created. An entry stamped at T and logged at
        // T+850 gives 850.
        val duration = System.currentTimeMillis() - entry.timestamp
        mViewModel.logSearch(
            query = enterFrom,
            isHot = enterFromCategory,
            from = enterMethod,
            id = searchKeyWord,
            isEcommerce = hasResults,
            duration = duration
        )
    }

    private fun manuallyRestoreFocus() {
        // Focus goes to whichever panel the current state makes visible. A null state, or no value
        // in it, leaves focus unchanged.
        when (mViewModel.state.value?.getValue()) {
            // These three states are matched by equality, while the remaining cases are matched by
            // type.
            ResultState.LoadingState,
            ResultState.ErrorState,
            ResultState.EndState ->
                mBinding.errorView.requestFocus()
            is ResultState.PageModel ->
                mBinding.resultsGrid.requestFocus()
            is ResultState.InterventionState ->
                mBinding.interventionView.requestFocus()
            is ResultState.ReminderState ->
                mBinding.safetyEmptyView.requestFocus()
            else -> Unit
        }
    }

    /**
     * Resolved on first use, which happens when the full-screen results layout is first applied.
     * This needs the fragment to be attached.
     */
    private val paddingLeftFullScreen: Int by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.search_redesign_padding_left)
    }
    private val paddingLeftFullScreenIntervention: Int by lazy {
        requireContext().resources
            .getDimensionPixelSize(R.dimen.search_redesign_intervention_padding_left)
    }

    private fun observeSearchUiState() {
        searchMainViewModel.layoutEvents.observe(viewLifecycleOwner) { layout ->
            when (layout) {
                // Resets all adapter state and sets the left padding of the intervention and
                // placeholder views to zero for the split input-and-results layout.
                SearchLayout.INPUT_AND_RESULTS -> {
                    verticalSectionListAdapter.resetAll()

                    ViewUtils.setPaddingOrKeep(mBinding.interventionView, 0)
                    ViewUtils.setPaddingOrKeep(mBinding.placeholderView, 0)
                }

                SearchLayout.FULL_SCREEN_INPUT -> {
                    // Only the adapter's holders are cleared here. Padding stays as it was.
                    verticalSectionListAdapter.clearHolders()
                }

                SearchLayout.FULL_SCREEN_RESULTS -> {
                    // Restores the adapter state and applies the full-screen left padding to the
                    // intervention and placeholder views.
                    verticalSectionListAdapter.restoreAll()

                    ViewUtils.setPaddingOrKeep(
                        mBinding.interventionView,
                        paddingLeftFullScreenIntervention
                    )
                    ViewUtils.setPaddingOrKeep(
                        mBinding.placeholderView,
                        paddingLeftFullScreen
                    )
                }
            }
        }
    }
}
