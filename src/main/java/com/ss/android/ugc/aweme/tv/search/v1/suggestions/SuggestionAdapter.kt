/*
 * Shows suggestion rows in a RecyclerView and turns a click into navigation to the search results
 * page. submitItems replaces the whole list, and each bind fills one row from an Item: avatar,
 * text with a verified badge, trending icon and following label. A click packs the term and
 * suggestion type into a Bundle and posts it to the feed view model's navigationLiveData.
 */
package com.ss.android.ugc.aweme.tv.search.v1.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvSearchSuggestionListItemBinding
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.utils.UiHelper

class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
    private var items = emptyList<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemView(parent, viewType)

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount() = items.size

    fun submitItems(newItems: List<Item>) {
        items = newItems
        notifyDataSetChanged()
    }

    fun clearItems() {
        // The count must be read before the items are replaced, because itemCount is 0 afterwards.
        val itemCount = itemCount
        submitItems(emptyList())
        notifyItemRangeRemoved(0, itemCount)
    }

    private fun createItemView(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding = TvSearchSuggestionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SuggestionViewHolder(binding)
    }

    private fun bindItem(holder: SuggestionViewHolder, position: Int) {
        val data = items[position]

        holder.binding.apply {
            // Both branches set visibility because a recycled holder may still show the icon from
            // a previous row.
            if (data.profileIconUri.isNullOrEmpty().not()) {
                profileIcon.setImageURI(data.profileIconUri)
                profileIcon.isVisible = true
            } else {
                profileIcon.isVisible = false
            }

            suggestionText.text = data.text
            UiHelper.setVerifiedBadge(suggestionText, data.isVerified, 16f)

            trendingIcon.isVisible = data.isTrending
            // Status 1 shows Following and status 2 shows Friends. A status of 0 or less hides the
            // container, and any value above 2 shows it with empty text.
            followingTextContainer.isVisible = data.followingStatus > 0
            followingText.text = when (data.followingStatus) {
                1 -> UiHelper.getStringById(R.string.following)
                2 -> UiHelper.getStringById(R.string.friends)
                else -> ""
            }

            root.setOnClickListener {
                onItemClicked(data, it)
            }
        }
    }

    /**
     * If MainTvActivity.feedViewModel or its navigationLiveData is null, the safe calls drop the
     * click and no navigation happens.
     */
    private fun onItemClicked(data: Item, view: View) {
        val args = Bundle().apply {
            putString("search_term", data.text)
            putString("enter_method", "click_search_suggestion")
            putBoolean("is_default_suggestion", data.text == "")
            putString("suggestion_type", data.suggestionType)
        }
        MainTvActivity.feedViewModel?.navigationLiveData?.value = FeedViewModel.createFragmentStatus(
            "goto_search_results_page",
            args
        )
    }

    class SuggestionViewHolder(val binding: TvSearchSuggestionListItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * suggestionType holds one of the strings chosen by resolveSuggestionType and is sent with the
     * click arguments.
     */
    data class Item(
        val text: String,
        val profileIconUri: String?,
        val isVerified: Boolean,
        val isTrending: Boolean,
        val followingStatus: Int,
        val suggestionType: String
    )
}
