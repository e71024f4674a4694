/*
 * Shows the results for one search term on the TV app. initData reads the term and related flags
 * from the arguments built by newInstance, starts the load on SearchResultsViewModel and wires its
 * adapter into the list. resumeData observes the view model so that only the view matching the
 * current state is shown: the result list, the empty message or the suicide-prevention panel.
 * Follow requests returned from an account-switch activity are sent through FollowApi, and their
 * subscriptions are kept in disposables until onDestroy.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchResultsBinding
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi
import com.ss.android.ugc.aweme.tv.profile.api.FollowApi.FollowApiHolder.FollowEventParams
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse
import com.ss.android.ugc.aweme.tv.utils.RetrofitServiceFactory
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import io.reactivex.disposables.Disposable

class SearchResultsPageFragment :
    BaseFragment<SearchResultsViewModel, TvSearchResultsBinding>(), KeyEventHandler {

    override fun initVariableId() = 20

    override fun initContentView(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.tv_search_results_page

    override fun getJustInitOneTime() = true

    /**
     * Every key is answered with 1, regardless of key code or event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return 1
    }

    /**
     * Holds the follow subscriptions made in onActivityResult so they can be disposed when the
     * fragment is destroyed.
     */
    val disposables = mutableListOf<Disposable>()

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending follow requests from delivering their callbacks after
        // destruction; the list is then emptied.
        disposables.forEach { it.dispose() }
        disposables.clear()
        // Also clears the count map shared through PlaybackTracker when the results page is
        // destroyed.
        PlaybackTracker.countMap.clear()
    }

    override fun resumeData() {
        super.resumeData()
        mViewModel.apply {
            // Hands the loading indicator, network feedback, content container and load-more
            // indicator to the view model's observeState, with this fragment as lifecycle owner.
            observeState(
                this@SearchResultsPageFragment,
                mBinding.loadingIndicator,
                mBinding.networkFeedback,
                mBinding.contentContainer,
                mBinding.loadingMoreIndicator
            )
            viewState.observe(this@SearchResultsPageFragment) { state ->
                val context = mBinding.root.context
                // A nullable cast, so a missing response reaches the branches below as null.
                val response = mViewModel.response as SearchFeedResponse?
                mBinding.run {
                    // All three result views are hidden first, so after each state change only the
                    // one the matching branch shows is visible.
                    resultList.isGone = true
                    emptyFeedback.isGone = true
                    suicidePrevent.isGone = true
                }
                when (state) {
                    SearchResultsViewModel.ViewState.NORMAL -> {
                        mBinding.resultList.isVisible = true
                    }
                    SearchResultsViewModel.ViewState.SUICIDE_PREVENT -> {
                        mBinding.suicidePrevent.isVisible = true
                        mBinding.suicidePrevent.bind(response?.suicidePrevent!!)
                    }
                    SearchResultsViewModel.ViewState.GENERIC_EMPTY -> {
                        mBinding.emptyFeedback.isVisible = true
                        // The title is fixed. The subtitle uses the response's nilText text and
                        // falls back to the same fixed string when the response, nilText or its
                        // text is null.
                        mBinding.emptyFeedback.bindFeedback(
                            icon = DrawableUtils.getDrawable(context, R.drawable.ic_magnifier_default2),
                            title = "No Results Found",
                            subtitle = response?.nilText?.text
                                ?: "No Results Found"
                        )
                    }
                    else -> throw RuntimeException("Unhandled case")
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Missing arguments become empty strings or false. The term is lowercased, so "Dogs" is
        // searched as "dogs".
        mViewModel.load(
            SearchResultsViewModel.SearchParam(
                searchTerm = arguments?.getString(EXTRA_SEARCH_TERM)?.lowercase() ?: "",
                enterMethod = arguments?.getString(EXTRA_ENTER_METHOD) ?: "",
                isDefaultSuggestion = arguments?.getBoolean(EXTRA_IS_DEFAULT_SUGGESTION) ?: false,
                suggestionType = arguments?.getString(EXTRA_SUGGESTION_TYPE) ?: ""
            )
        )
        // The adapter and its spacing decoration both come from the view model. Focus then goes to
        // the list so D-pad input lands on the results.
        mBinding.resultList.adapter = mViewModel.resultsAdapter
        mBinding.resultList.addItemDecoration(mViewModel.resultsAdapter.spacingDecoration)
        mBinding.resultList.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // Counterpart of the search page's onResume: autoplay is switched back on while results
        // are shown.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 10005 with a successful result, a logged-in user and
        // multi-account enabled. Any other result is left to the superclass alone.
        if (requestCode == 10005 &&
            resultCode == Activity.RESULT_OK &&
            AccountService2.userService().isLogin() &&
            AccountUtils.isMultiAccountEnabled()
        ) {
            // Safe casts leave user or params null when an extra is missing or of another type.
            // The follow call is then skipped, but the toast below still shows.
            val user = data?.getSerializableExtra("multi_account_follow_user") as? User
            val followEventParams =
                data?.getSerializableExtra("multi_account_follow_event_param") as? FollowEventParams

            // True only for followStatus 0. For example, a user with status 1 gets doFollow =
            // false, and a null user also yields false.
            val doFollow = user?.followStatus == 0

            if (user != null && followEventParams != null) {
                // On success the returned follow status is stored in the feed view model's
                // categoryIndexMap under the user's uid. Success and failure both pop the back
                // stack immediately.
                FollowApi.instance.followUser(user, doFollow, followEventParams)
                    .compose(RetrofitServiceFactory.schedulers())
                    .subscribe(
                        { res ->
                            MainTvActivity.feedViewModel?.categoryIndexMap?.put(user.uid, res.followStatus)
                            requireFragmentManager().popBackStackImmediate()
                        },
                        {
                            requireFragmentManager().popBackStackImmediate()
                        }
                    ).also {
                        // Kept in disposables so onDestroy can dispose it.
                        it?.run { disposables.add(it) }
                    }
            }

            // When the activity reference yields null, currentFragment is null and is passed on as
            // is to both category lookups.
            val currentFragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
            Toasts.showLoginToast(
                CategoryUtils.resolveCategory(
                    currentFragment,
                    EventLogger.instance.resolvePageName(currentFragment)
                ),
                CategoryUtils.resolveFragmentCategory(
                    currentFragment,
                    EventLogger.instance.resolvePageName(currentFragment)
                ),
                MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key,
                "switch_to_other_account",
                context = context
            )
        }
    }

    companion object {
        // @param searchTerm, used to perform search
        private const val EXTRA_SEARCH_TERM = "search_term"

        private const val EXTRA_ENTER_METHOD = "enter_method"

        private const val EXTRA_IS_DEFAULT_SUGGESTION = "is_default_suggestion"

        private const val EXTRA_SUGGESTION_TYPE = "suggestion_type"

        /**
         * Packs the four values into the arguments bundle under the private keys that initData
         * reads back.
         */
        fun newInstance(
            searchTerm: String,
            enterMethod: String,
            isDefaultSuggestion: Boolean,
            suggestionType: String
        ): SearchResultsPageFragment = Bundle().apply {
            putString(EXTRA_SEARCH_TERM, searchTerm)
            putString(EXTRA_ENTER_METHOD, enterMethod)
            putBoolean(EXTRA_IS_DEFAULT_SUGGESTION, isDefaultSuggestion)
            putString(EXTRA_SUGGESTION_TYPE, suggestionType)
        }.let { args ->
            SearchResultsPageFragment().apply {
                arguments = args
            }
        }
    }
}
