/*
 * Renders the trending-word list for a TV search screen in a RecyclerView, binding each
 * TrendingItem to one inflated row. Content rows are focusable and clickable, placeholder rows may
 * pulse while data loads, and spacer rows are static fixed-width blanks. On a content row, a focus
 * change recolors the title and dot and swaps the container background through applyFocusState,
 * which chains the two companion helpers. Each holder keeps one animator and one pending show
 * callback, and bind resets both before applying the new item, so recycled views don't carry the
 * previous item's state.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.trending

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.DimensionUtils
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.SearchSettings
import com.ss.android.ugc.aweme.tv.search.v2.ui.util.FocusAnimator
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils

class TrendingAdapter(
    private var items: List<TrendingItem> = emptyList(),
    private val onItemClick: (TrendingClickInfo) -> Unit
) : RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder>() {

    companion object {
        /**
         * Applies color changes to the title, icon, and dot based on focus state
         */
        private fun applyColors(
            isFocused: Boolean,
            titleView: DmtTextView,
            iconView: ImageView,
            redDot: Boolean
        ) {
            val context = titleView.context
            titleView.setTextColor(
                ContextCompat.getColor(context, if (isFocused) R.color.black else R.color.white)
            )
            // A red dot keeps the same red tint whatever the focus state, while any other dot
            // moves between the focused and unfocused grey, e.g. a grey dot that gains focus
            // switches to the focused grey.
            if (!redDot) {
                iconView.setColorFilter(
                    ContextCompat.getColor(
                        iconView.context,
                        if (isFocused) R.color.search_trending_grey_dot_focused
                        else R.color.search_trending_grey_dot_unfocused
                    ),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                iconView.setColorFilter(
                    ContextCompat.getColor(iconView.context, R.color.search_trending_red_dot),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }

        /**
         * Animates the background transition between focused and unfocused states
         */
        private fun animateBackground(
            isFocused: Boolean,
            containerView: LinearLayout
        ) {
            val context = containerView.context
            val unfocusedBg = R.drawable.bg_search_trending_item_container_unfocused
            val focusedBg = R.drawable.bg_search_trending_item_container_focused

            // A new transition is built on every focus change from the container's two
            // backgrounds; it is cancelled at once and started only when focus is lost, so gaining
            // focus leaves this animator unstarted.
            val animator = FocusAnimator.createBackgroundTransition(
                context,
                containerView,
                unfocusedBg,
                focusedBg
            )
            animator.cancel()
            if (!isFocused) {
                animator.start()
            }
        }
    }

    /**
     * Inner so the holder can read itemCount, call onItemClick and reach applyFocusState on the
     * enclosing adapter.
     */
    inner class TrendingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView = itemView.findViewById<DmtTextView>(R.id.search_trending_item_title)
        private val iconView = itemView.findViewById<ImageView>(R.id.search_trending_icon)
        private val dotView = itemView.findViewById<ImageView>(R.id.trending_item_dot_icon)
        private val containerView = itemView.findViewById<LinearLayout>(R.id.trending_item_container)
        /**
         * Only placeholder binding assigns this; every bind path cancels it first, so at most one
         * animator runs per holder.
         */
        private var animator: ValueAnimator? = null
        private var onAttach: (() -> Unit)? = null

        init {
            // Registered once per holder, the listener reads onAttach only when it fires, so it
            // reports whichever item is bound at that time, or nothing if onAttach is null.
            ViewUtils.addOnAttachListener(containerView) { onAttach?.invoke() }
        }

        fun bind(item: TrendingItem, position: Int) {
            // Cleared first so a recycled holder never reports the previous item's onShow; only
            // content binding sets it again.
            onAttach = null
            when(item) {
                is TrendingItem.Content -> {
                    cancelAnimator()
                    bindContent(item, position)
                }
                is TrendingItem.Placeholder -> bindPlaceholder()
                is TrendingItem.Spacer -> {
                    cancelAnimator()
                    bindSpacer()
                }
            }
        }

        private fun bindContent(item: TrendingItem.Content, position: Int) {
            animator?.cancel()
            // Resets alpha and visibility, since a placeholder animator may have run on this same
            // recycled container.
            containerView.alpha = 1f
            containerView.visibility = View.VISIBLE

            dotView.setImageResource(item.trendingDotIcon)
            dotView.setColorFilter(item.tintColor, PorterDuff.Mode.SRC_IN)
            titleView.text = item.trendingTitle
            ViewUtils.setVisible(iconView, item.trendingWordsType == TrendingWordsType.HOT)
            containerView.isFocusable = true

            // Content rows wrap their text, undoing the fixed 400dp width that placeholders and
            // spacers set on the same recycled container.
            val layoutParams = containerView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            containerView.layoutParams = layoutParams
            // Only the last row gets a 32dp bottom margin, e.g. with 10 items only position 9;
            // every other row resets to 0 so a reused last-row view drops it. The cast needs the
            // parent to supply margin layout params.
            val marginParams = containerView.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.bottomMargin = if (position == itemCount - 1) {
                DimensionUtils.dp2px(containerView.context, 32f).toInt()
            } else 0
            containerView.layoutParams = marginParams

            // dotView is passed as the icon argument, so after the first focus change the item's
            // own tintColor on the dot is replaced by the grey or red tint from applyColors.
            containerView.setOnFocusChangeListener { _, isFocused ->
                applyFocusState(isFocused, containerView, titleView, dotView, item.isRedTrendingDot)
            }
            containerView.setOnClickListener {
                // Reports the adapter position captured at bind time together with the item's
                // title and wordId.
                onItemClick.invoke(TrendingClickInfo(item.trendingTitle, item.wordId, position))
            }
            // Defers onShow until the container is attached, so a word is reported when its row
            // enters the window rather than when it is bound.
            onAttach = { item.onShow() }
        }

        private fun bindPlaceholder() {
            cancelAnimator()
            // Loading rows take no focus, so focus can only land on content rows.
            containerView.isFocusable = false

            val layoutParams = containerView.layoutParams
            layoutParams.width = DimensionUtils.dp2px(containerView.context, 400f).toInt()
            containerView.layoutParams = layoutParams

            dotView.setImageResource(R.drawable.ic_search_trending_dot_icon)
            dotView.setColorFilter(
                ContextCompat.getColor(dotView.context, R.color.search_trending_grey_dot_unfocused),
                PorterDuff.Mode.SRC_IN
            )
            // The pulse runs only while the experiment flag is off; with it on, placeholders stay
            // still.
            if (!SearchSettings.Experiment.isEnabled()) {
                animator = FocusAnimator.pulseAlpha(containerView)
            }
        }

        private fun bindSpacer() {
            animator?.cancel()
            containerView.alpha = 1f
            containerView.visibility = View.VISIBLE
            // Spacers are static and unfocusable, and they share the placeholder's 400dp width and
            // unfocused grey dot.
            containerView.isFocusable = false

            val layoutParams = containerView.layoutParams
            layoutParams.width = DimensionUtils.dp2px(containerView.context, 400f).toInt()
            containerView.layoutParams = layoutParams

            dotView.setImageResource(R.drawable.ic_search_trending_dot_icon)
            dotView.setColorFilter(
                ContextCompat.getColor(dotView.context, R.color.search_trending_grey_dot_unfocused),
                PorterDuff.Mode.SRC_IN
            )
        }

        /**
         * Nulling the field makes later cancels harmless and frees the animator for the next
         * placeholder bind.
         */
        private fun cancelAnimator() {
            animator?.cancel()
            animator = null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TrendingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tv_search_trending_item, parent, false)
        return TrendingViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        // The position is passed along so the holder can detect the last row and report it on
        // click.
        holder.bind(items[position], position)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps in the whole list and rebinds every visible row without diffing, so every bound
     * content row sets its onAttach callback again.
     */
    fun setItems(items: List<TrendingItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Uses the two companion helpers in order: the colors change at once, then the background
     * transition follows.
     */
    private fun applyFocusState(
        hasFocus: Boolean,
        containerView: LinearLayout,
        titleView: DmtTextView,
        iconView: ImageView,
        redDot: Boolean
    ) {
        applyColors(hasFocus, titleView, iconView, redDot)
        animateBackground(hasFocus, containerView)
    }
}
