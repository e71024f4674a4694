/*
 * Shows autofill suggestions for a typed search term in a TV list. fetchSuggestions hands a
 * SuggestionApi.Param to the nested SuggestionViewModel. Its request method builds the network
 * call, and processResult turns the reply into SuggestionAdapter items. The shared state is the
 * suggestionsVisible LiveData: bindSuggestions sets it true, clearSuggestions sets it false, and
 * initData makes the list focusable to match it.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSuggestionListLoadingBinding
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.common.component.NetworkRequestViewModel
import com.ss.android.ugc.aweme.tv.ui.GenericFeedback
import com.ss.android.ugc.aweme.utils.StringUtils
import io.reactivex.Observable

class SearchAutofillSuggestionFragment :
    BaseFragment<SearchAutofillSuggestionFragment.SuggestionViewModel, TvSuggestionListLoadingBinding>() {
    override fun initVariableId(): Int = 0

    /**
     * The source is always normal_search and gid is empty. isNonPersonalizedSearch is "1" when the
     * age gate applies and null otherwise, and Retrofit leaves a null query parameter out of the
     * request.
     */
    fun fetchSuggestions(keywords: String) {
        mViewModel.load(
            SuggestionApi.Param(
                keywords,
                "normal_search",
                "",
                isNonPersonalizedSearch = SuggestionApi.SuggestionSource.resolveSource()
            )
        )
    }

    /**
     * Also makes the list unfocusable through the suggestionsVisible observer.
     * areSearchSuggestionsVisible then reports false until a non-empty result is bound.
     */
    fun clearSuggestions() {
        mViewModel.adapter.clearItems()
        mViewModel.suggestionsVisible.value = false
    }

    fun areSearchSuggestionsVisible() = mViewModel.suggestionsVisible.value == true

    fun requestFocus() {
        mBinding.suggestionList.requestFocus()
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int =
        R.layout.tv_search_autofill_suggestion_fragment

    override fun initData() {
        super.initData()
        // The list can take focus only while it holds suggestions, so focus cannot move into an
        // empty list.
        mViewModel.suggestionsVisible.observe(viewLifecycleOwner) { focusable ->
            mBinding.suggestionList.isFocusable = focusable
        }
        mBinding.suggestionList.apply {
            adapter = mViewModel.adapter
            // Keeps a second spacing decoration from stacking on the first if initData runs again
            // on the same list.
            if (itemDecorationCount == 0) {
                addItemDecoration(SuggestionItemDecoration())
            }
        }
        mViewModel.observeState(
            this,
            mBinding.loadingIndicator,
            mBinding.feedback,
            mBinding.suggestionList,
            mBinding.loadingMoreIndicator
        )
    }

    /**
     * Holds the adapter and the visibility flag that the fragment binds to. It loads a single page
     * per Param, because hasMore always returns false.
     */
    class SuggestionViewModel(application: Application) :
        NetworkRequestViewModel<SuggestionApi.Param, SuggestionResponse>(application) {
        val adapter = SuggestionAdapter()
        val suggestionsVisible = MutableLiveData(false)

        /**
         * Needs a non-null param; the !! throws NullPointerException otherwise.
         */
        override fun request(param: SuggestionApi.Param?, response: SuggestionResponse?): Observable<SuggestionResponse> {
            return buildSearchCall(param!!, response)
        }

        override fun handleResponse(response: SuggestionResponse) {
            // Suggestions are loaded once per term and never refreshed.
        }

        override fun processResult(param: SuggestionApi.Param, response: SuggestionResponse) {
            bindSuggestions(param, response)
        }

        override val states: List<String> = emptyList()

        override fun showFeedback(state: String, feedback: GenericFeedback) {
            // No extra states: the built-in loading/error/content views are enough.
        }

        // A suggestion list has no further pages.
        override fun hasMore(response: SuggestionResponse): Boolean {
            return false
        }

        /**
         * Passes each Param field to the API method's query parameter of the same name.
         * isTvAutofill is not passed, so its default value is sent.
         */
        private fun buildSearchCall(
            param: SuggestionApi.Param,
            suggestionResponse: SuggestionResponse?
        ): Observable<SuggestionResponse> {
            return SuggestionApi.resolve().fetchSuggestions(
                param.keywords,
                param.source,
                param.historyJson,
                param.gid,
                param.totalCount,
                param.signal,
                param.richSugCount,
                param.requestOrder,
                param.enterFrom,
                param.sugCostDegradation,
                param.isNonPersonalizedSearch
            )
        }

        /**
         * A missing sug_list becomes an empty list, so the adapter is cleared rather than left
         * holding old rows. The visibility flag is only raised here and never lowered: with zero
         * items it keeps its previous value, which is false after clearSuggestions.
         */
        private fun bindSuggestions(param: SuggestionApi.Param, response: SuggestionResponse) {
            val suggestions = response.suggestions ?: emptyList()
            adapter.submitItems(
                suggestions.map { suggestion ->
                    // extra_info may be absent (see SearchSuggestion.hasWordsType).
                    val extraInfo = suggestion.extraInfo ?: ExtraInfo()
                    val suggestionType = resolveSuggestionType(suggestion)

                    SuggestionAdapter.Item(
                        text = suggestion.content,
                        profileIconUri = extraInfo.userAvatarUri,
                        followingStatus = extraInfo.followStatus,
                        isVerified = extraInfo.isVerifiedUser,
                        isTrending = suggestion.hasWordsType(),
                        suggestionType = suggestionType
                    )
                }
            )

            if (adapter.itemCount > 0) {
                suggestionsVisible.value = true
            }
        }

        /**
         * Checks run in priority order: verified user, then any non-empty user id, then the
         * trending words type, else default. For example, a verified user who also has a user id
         * yields search_suggestion_verified_user, not search_suggestion_user.
         */
        private fun resolveSuggestionType(suggestion: SearchSuggestion): String {
            val extraInfo = suggestion.extraInfo ?: ExtraInfo()
            return when {
                extraInfo.isVerifiedUser -> "search_suggestion_verified_user"
                StringUtils.isNotEmpty(extraInfo.userId) -> "search_suggestion_user"
                suggestion.hasWordsType() -> "search_suggestion_trending"
                else -> "search_suggestion_default"
            }
        }
    }
}
