/*
 * Feeds a RecyclerView of search suggestions from a list of Suggestion values that submitList
 * replaces as a whole. getItemViewType maps each variant to a numeric type, onCreateViewHolder
 * turns that number into a layout and holder, and onBindViewHolder dispatches again on the item's
 * variant, so the two mappings must stay aligned. Loading rows reuse NormalViewHolder with their
 * own layout and only get a margin and an optional pulse. Each holder recolours its views on focus
 * and then reports the change to the adapter's onFocusChanged callback. Clicks run the item's own
 * onClick or, for the clear row, the adapter's onClearHistory.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.loader.SmartCircleImageView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.SearchV2Config
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.FocusAnimator
import com.ss.android.ugc.aweme.tv.utils.DimensionUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.tv.utils.drawable.doOnShow
import com.ss.android.ugc.aweme.tv.utils.drawable.setVisible

/**
 * onFocusChanged hears every row's focus gain and loss, and onClearHistory runs when the
 * clear-history row is clicked; the inner holders share both.
 */
class SuggestionAdapter(
    private val onFocusChanged: (Boolean) -> Unit,
    private val onClearHistory: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only submitList changes this list, so positions stay consistent with the last notification.
     */
    private val items: MutableList<Suggestion> = mutableListOf()

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed class, so a new variant fails to compile here;
        // the numbers must match the branches in onCreateViewHolder.
        return when (items[position]) {
            is Suggestion.LoadingSuggestion -> 0
            is Suggestion.NormalSug -> 1
            is Suggestion.History -> 2
            is Suggestion.ClearHistorySuggestion -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> NormalViewHolder(inflater.inflate(R.layout.tv_search_suggestions_item, parent, false))
            2 -> HistoryViewHolder(inflater.inflate(R.layout.tv_search_v2_history_item, parent, false))
            3 -> ClearHistoryViewHolder(inflater.inflate(R.layout.tv_search_v2_clear_history_item, parent, false))
            else -> NormalViewHolder(inflater.inflate(R.layout.tv_search_suggestions_loading_item, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Suggestion.NormalSug -> (holder as NormalViewHolder).bind(item, position)
            is Suggestion.History -> (holder as HistoryViewHolder).bind(item, position)
            is Suggestion.ClearHistorySuggestion -> Unit
            is Suggestion.LoadingSuggestion -> (holder as NormalViewHolder).bindLoading(position)
        }
    }

    fun submitList(list: List<Suggestion>) {
        // Copies the entries in, so later changes to the caller's list do not reach the adapter
        // until the next submit.
        items.clear()
        items += list
        // A full refresh also rebinds the first and last rows, whose margins depend on position
        // and itemCount.
        notifyDataSetChanged()
    }

    inner class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * This is read at construction, before the holder has a parent, so it resolves to the
         * inflated item view; focus changes are listened for on it.
         */
        private val rootView: View = view.rootView
        private val container: LinearLayout = view.findViewById(R.id.suggestion_view_container)
        private val searchIcon: ImageView = view.findViewById(R.id.tv_search_suggestion_search_icon)
        private val profileImage: SmartCircleImageView = view.findViewById(R.id.tv_search_suggestion_profile_image)
        private val textView: TextView = view.findViewById(R.id.tv_search_suggestion_text_view)
        private val verifiedIcon: ImageView = view.findViewById(R.id.tv_search_suggestion_verified_icon)
        private val followingSeparator: ImageView = view.findViewById(R.id.tv_search_suggestion_following_separator)
        private val followingText: TextView = view.findViewById(R.id.tv_search_suggestion_following_text)

        /**
         * Holds the pulse animator started by bindLoading, so a rebind can cancel it before
         * anything else drives this view.
         */
        private var animator: ValueAnimator? = null

        private fun onFocusChanged(hasFocus: Boolean) {
            applyFocusColors(rootView, container, hasFocus, searchIcon, textView, followingSeparator, followingText)
            // The change is forwarded after recolouring, so the adapter's owner sees focus from
            // every kind of row.
            this@SuggestionAdapter.onFocusChanged(hasFocus)
        }

        private fun onItemClick(item: Suggestion.NormalSug, view: View) {
            item.onClick()
        }

        fun bind(item: Suggestion.NormalSug, position: Int) {
            animator?.cancel()
            animator = null

            container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Only the first row gets top spacing and only the last gets bottom spacing; other
                // positions reset to 0, so a recycled holder drops the margins of its earlier
                // position. With five items, position 4 gets toPx(32) at the bottom, and a lone
                // item gets both margins.
                topMargin = when (position) {
                    0 -> DimensionUtils.toPx(24)
                    else -> 0
                }
                bottomMargin = when (position) {
                    itemCount - 1 -> DimensionUtils.toPx(32)
                    else -> 0
                }
            }

            // Optional parts are shown only when present: an empty profile URI or following
            // status, which are the NormalSug defaults, hides that part, and the separator follows
            // the following text.
            val isProfileVisible = item.profileImageUri.isNotEmpty()
            val isVerifiedVisible = item.isVerified
            val isFollowingVisible = item.followingStatus.isNotEmpty()

            // Limits the label to the width left by the parts shown on this row.
            textView.maxWidth = DimensionUtils.toPx(
                computeMaxWidth(isProfileVisible, isVerifiedVisible, isFollowingVisible)
            )
            textView.text = item.text
            profileImage.setImageURI(item.profileImageUri)
            profileImage.setVisible(isProfileVisible)
            verifiedIcon.setVisible(isVerifiedVisible)
            followingText.text = item.followingStatus
            followingText.setVisible(isFollowingVisible)
            followingSeparator.setVisible(isFollowingVisible)
            // Listeners are replaced on every bind because they capture this item; otherwise a
            // recycled holder would report clicks for its earlier suggestion.
            rootView.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
            itemView.setOnClickListener { onItemClick(item, it) }
            itemView.doOnShow { item.onShow() }
        }

        fun bindLoading(position: Int) {
            itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // At position 0, loading rows get more top spacing than suggestion rows, and it is
                // set on the item view rather than on the container.
                topMargin = when (position) {
                    0 -> DimensionUtils.toPx(32)
                    else -> 0
                }
            }
            // The pulse runs only when the experiment flag is not disabled, and any earlier pulse
            // on this holder is cancelled first so rebinding does not stack two animators on one
            // view.
            if (!SearchV2Config.ExperimentFlag.disabled()) {
                animator?.cancel()
                animator = FocusAnimator.pulseAlpha(itemView)
            }
        }

        private fun applyFocusColors(
            view: View,
            container: LinearLayout,
            hasFocus: Boolean,
            searchIcon: ImageView,
            textView: TextView,
            followingSeparator: ImageView,
            followingText: TextView
        ) {
            // Focused rows turn the text, search icon and separator black; the following label
            // uses its own focused and unfocused colour pair.
            val textColor = DrawableUtils.getColor(view.context, if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey)
            val followingTextColor = DrawableUtils.getColor(view.context, if (hasFocus) R.color.search_trending_grey_dot_focused else R.color.my_profile_private_account_status_text)
            // SRC_IN tints the icon with this colour inside its existing shape.
            searchIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            textView.setTextColor(textColor)
            followingSeparator.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
            followingText.setTextColor(followingTextColor)
            startFocusAnimation(hasFocus, container)
        }

        private fun startFocusAnimation(hasFocus: Boolean, container: LinearLayout) {
            // A fresh transition from transparent to the rounded white background is built on each
            // focus change, and it is started only when focus is lost.
            val animator = FocusAnimator.createBackgroundTransition(
                context = container.context,
                view = container,
                from = R.color.transparent,
                to = R.drawable.rounded_white
            )
            animator.cancel()
            if (!hasFocus) animator.start()
        }

        // Maximum text width in dp, narrower when more views share the row.
        private fun computeMaxWidth(isProfileVisible: Boolean, isVerifiedVisible: Boolean, isFollowingVisible: Boolean): Int {
            // With both profile image and following status shown, the label gets 145 when verified
            // and 165 otherwise; a profile alone gives 244; anything else, including a following
            // status without a profile image, gives 273.
            return when {
                isProfileVisible && isFollowingVisible -> if (isVerifiedVisible) 145 else 165
                isProfileVisible -> 244
                else -> 273
            }
        }
    }

    inner class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val container: LinearLayout = view.findViewById(R.id.search_history_item_container)
        private val text: DmtTextView = view.findViewById(R.id.search_history_item_text)
        private val leadingIcon: ImageView = view.findViewById(R.id.history_item_leading_icon)

        init {
            // The focus listener is set once here because it does not depend on the bound item.
            container.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        }

        /**
         * Focused history rows turn the text and icon black and unfocused ones the keyboard grey,
         * and then the change goes on to the adapter's callback.
         */
        private fun onFocusChanged(hasFocus: Boolean) {
            text.setTextColor(
                ContextCompat.getColor(
                    text.context,
                    if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey
                )
            )
            leadingIcon.setColorFilter(
                ContextCompat.getColor(
                    leadingIcon.context,
                    if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey
                ), PorterDuff.Mode.SRC_IN
            )
            this@SuggestionAdapter.onFocusChanged(hasFocus)
        }

        private fun onItemClick(item: Suggestion.History, view: View) {
            item.onClick()
        }

        fun bind(item: Suggestion.History, position: Int) {
            text.text = item.text
            container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The first history row gets top spacing and the others reset to 0 for reuse;
                // history rows set no bottom margin.
                topMargin = when (position) {
                    0 -> DimensionUtils.toPx(24)
                    else -> 0
                }
            }
            // Set again on each bind because it captures the current history entry.
            itemView.setOnClickListener { onItemClick(item, it) }
        }
    }

    inner class ClearHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val container: LinearLayout = view.findViewById(R.id.clear_history_item_container)
        private val leadingIcon: ImageView = view.findViewById(R.id.clear_history_leading_icon)
        private val text: DmtTextView = view.findViewById(R.id.clear_history_text)

        init {
            container.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
            // Both listeners are set once because this row carries no item data; a click always
            // goes to the adapter's onClearHistory.
            view.setOnClickListener { onClearClick(it) }
        }

        private fun onFocusChanged(hasFocus: Boolean) {
            // When unfocused, the text uses a different grey than the icon.
            text.setTextColor(
                ContextCompat.getColor(
                    text.context,
                    if (hasFocus) R.color.black else R.color.my_profile_private_account_status_text
                )
            )
            // The unfocused icon is also faded to 40% alpha on top of its grey tint.
            leadingIcon.alpha = if (hasFocus) 1f else .4f
            leadingIcon.setColorFilter(
                ContextCompat.getColor(
                    leadingIcon.context,
                    if (hasFocus) R.color.black else R.color.search_redesign_keyboard_grey
                ), PorterDuff.Mode.SRC_IN
            )
            this@SuggestionAdapter.onFocusChanged(hasFocus)
        }

        private fun onClearClick(view: View) {
            onClearHistory()
        }
    }
}
