/*
 * Binds Category items into a TV category bar and animates focus: a focused title scales from 1x
 * to 26/22 and raises its text alpha, while the current category gets a highlight background.
 * Binding reads the current category id from MainTvActivity's view model. Clicks write the id back
 * and ask the view model to select a category or navigate. CategoryFocusListener records the
 * focused position in selectedPosition so that a rebind restores the enlarged style. The text
 * view's tag records whether the focused style is applied and guards against replaying animations.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.category

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.ItemTextBaseBinding
import com.ss.android.ugc.aweme.tv.binding.adapter.BaseRecyclerViewAdapter
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category

class CategoryAdapter(context: Context) :
    BaseRecyclerViewAdapter<ViewDataBinding, Category>(context) {
    private val adapterContext = context
    /**
     * Position of the item whose view last had a focus change; bindCategory applies the focused
     * style to it.
     */
    private var selectedPosition = 0

    override fun bindItem(binding: ViewDataBinding, item: Category, position: Int) {
        bindCategory(binding as ItemTextBaseBinding, item, position)
    }

    companion object {
        /**
         * Truncates alpha times 255 and writes it in hex, e.g. 0.75 gives 191, "bf"; callers only
         * pass 0.5 to 1, which always yields two digits.
         */
        private fun Double.alphaToHex(): String {
            return Integer.toHexString(this.times(255).toInt())
        }

        /**
         * Jumps straight to the end state of the focus animation: scale 26/22 ≈ 1.18 and opaque
         * #FFF1F1F1 text. Setting tag to true tells the focus listener not to animate again.
         */
        private fun DmtTextView.applyFocusStyle() {
            scaleX = FOCUS_TEXT_SIZE / FEED_TEXT_SIZE
            scaleY = FOCUS_TEXT_SIZE / FEED_TEXT_SIZE
            setTextColor(Color.parseColor("#" + FOCUS_ALPHA + FOCUS_TEXT_COLOR))
            tag = true
        }

        private fun onCategoryClick(category: Category, v: View) {
            // Clicks are ignored entirely while a guide is on screen, so not even the category id
            // changes.
            if (GuideManager.isGuideShowing()) {
                return
            }
            val model = MainTvActivity.getViewModel()
            // The id is written before the branch, so the following category becomes the current
            // id even when the user is sent to discover creators instead.
            model?.categoryIdLiveData?.value = category.key
            // Following is selected only for a logged-in user with a nonzero following count;
            // otherwise the else branch opens discover_creators with enter_from_feed and then
            // hides the category bar.
            if (category.key != "following" || (
                    AccountService2.getAccount().isLogin &&
                        AccountService2.getAccount().curUser.followingCount != 0L
                    )
            ) {
                MainTvActivity.getViewModel()?.selectCategory(category)
            } else {
                MainTvActivity.getViewModel()?.navigationLiveData?.value =
                    FeedViewModel.createStatus(
                        "discover_creators",
                        Bundle()
                            .apply {
                                putString("enter_from", "enter_from_feed")
                            }
                    )
                MainTvActivity.getViewModel()?.navigationLiveData?.value =
                    FeedViewModel.createStatus("hide_category_bar")
            }
        }

        private const val FOCUS_ALPHA = "FF"
        private const val FOCUS_TEXT_COLOR = "F1F1F1"
        private const val FEED_TEXT_SIZE = 22f
        private const val FOCUS_TEXT_SIZE = 26f
    }

    /**
     * Marks each holder non-recyclable when attached, so views keep their own scale, colour and
     * tag instead of passing them to another item.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        disableRecycling(holder as BaseViewHolder)
    }

    private fun disableRecycling(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

        // prevent object recycling
        holder.setIsRecyclable(false)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.tv_item_category_title
    }

    private fun bindCategory(
        binding: ItemTextBaseBinding?,
        category: Category,
        position: Int,
    ) {
        // With no id set yet, "for_you" counts as current, so that key gets the highlight
        // background.
        val value = MainTvActivity.getViewModel()?.categoryIdLiveData?.value ?: "for_you"
        val isSelected = value == category.key
        // Both branches assign the background, so a rebind after the current id changes clears a
        // stale highlight.
        if (isSelected) {
            binding?.textView?.background =
                ContextCompat.getDrawable(adapterContext, R.drawable.tv_bg_item_category_focus)
        } else {
            binding?.textView?.background = null
        }
        // Restores the enlarged look for the last focused position after a rebind; other positions
        // are not reset here and keep whatever their last focus animation left.
        if (selectedPosition == position) {
            binding?.textView?.applyFocusStyle()
        }
        // Overrides only the left margin, and only when the root's layout params support margins.
        binding?.rootLayout?.run {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin =
                resources.getDimensionPixelSize(R.dimen.side_nav_margin_start)
        }
        binding?.textView?.text = category.displayName
        // A new listener on each bind captures this position and binding; passing FOCUS_TEXT_COLOR
        // lets each frame build a colour string of the form # + alpha hex + F1F1F1.
        binding?.textView?.onFocusChangeListener =
            CategoryFocusListener(
                position,
                binding,
                FOCUS_TEXT_COLOR
            )
        binding?.textView?.setOnClickListener { v ->
            onCategoryClick(category, v)
        }
    }

    /**
     * Animates one title between the resting and focused looks over 300 ms whenever its focus
     * changes.
     */
    private inner class CategoryFocusListener(
        private val position: Int,
        private val binding: ItemTextBaseBinding?,
        private val color: String
    ) : View.OnFocusChangeListener {

        private val duration = 300L

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Runs before the tag check, so selectedPosition follows every focus change, whether
            // focus is gained or lost.
            setSelectedPosition(position)
            // The tag starts null, so the first change always animates. After that, a repeated
            // state is skipped, such as gaining focus after applyFocusStyle already set the tag to
            // true.
            if (binding?.textView?.tag as Boolean? == hasFocus) {
                return
            }

            binding?.textView?.tag = hasFocus
            if (hasFocus) {
                // Gaining focus runs from 22 to 26 and losing focus runs from 26 to 22; both use
                // the same per-frame formula, so only the direction differs.
                ValueAnimator.ofFloat(FEED_TEXT_SIZE, FOCUS_TEXT_SIZE)
                    .apply {
                        duration = this@CategoryFocusListener.duration
                        addUpdateListener { applyFocusFrame(binding, this@CategoryAdapter, color, it) }
                    }
                    .start()
            } else {
                ValueAnimator.ofFloat(FOCUS_TEXT_SIZE, FEED_TEXT_SIZE)
                    .apply {
                        duration = this@CategoryFocusListener.duration
                        addUpdateListener {
                            applyUnfocusFrame(
                                binding,
                                this@CategoryAdapter,
                                color,
                                it
                            )
                        }
                    }
                    .start()
            }
        }

        private fun applyFocusFrame(
            binding: ItemTextBaseBinding?,
            categoryAdapter: CategoryAdapter,
            color: String,
            it: ValueAnimator,
        ) {
            // Worked frame: a value of 24 gives scale 24/22 ≈ 1.09 and alpha 0.5 + (2/4)*0.5 =
            // 0.75, so the colour is #bfF1F1F1. At 22 the text is 1x at alpha 0.5 (7f); at 26 it
            // is about 1.18x and opaque (ff).
            val scale: Float = ((it.animatedValue as Float) / FEED_TEXT_SIZE)
            binding?.textView?.apply {
                // The pivot is reset to the centre on every frame so scaling stays centred on the
                // view's current size.
                pivotX = width / 2f
            }
            binding?.textView?.apply {
                pivotY = height / 2f
            }
            binding?.textView?.scaleX = scale
            binding?.textView?.scaleY = scale
            val alpha: Double = 0.5 + ((it.animatedValue as Float) - FEED_TEXT_SIZE).run {
                div(FOCUS_TEXT_SIZE - FEED_TEXT_SIZE)
            } * 0.5
            binding?.textView?.setTextColor(
                Color.parseColor(
                    "#" + categoryAdapter.run { alpha.alphaToHex() } + color
                )
            )
        }

        /**
         * Same computation as applyFocusFrame; it receives values falling from 26 to 22, so the
         * text shrinks and fades back to alpha 0.5.
         */
        private fun applyUnfocusFrame(
            binding: ItemTextBaseBinding?,
            categoryAdapter: CategoryAdapter,
            color: String,
            it: ValueAnimator,
        ) {
            val scale: Float = ((it.animatedValue as Float) / FEED_TEXT_SIZE)
            binding?.textView?.apply {
                pivotX = width / 2f
            }
            binding?.textView?.apply {
                pivotY = height / 2f
            }
            binding?.textView?.scaleX = scale
            binding?.textView?.scaleY = scale
            val alpha: Double = 0.5 + ((it.animatedValue as Float) - FEED_TEXT_SIZE).run {
                div(FOCUS_TEXT_SIZE - FEED_TEXT_SIZE)
            } * 0.5
            binding?.textView?.setTextColor(
                Color.parseColor(
                    "#" + categoryAdapter.run { alpha.alphaToHex() } + color
                )
            )
        }
    }
}
