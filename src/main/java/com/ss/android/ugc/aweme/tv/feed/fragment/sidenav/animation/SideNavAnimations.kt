/*
 * Animates a side navigation panel through four entry points: expanding it, collapsing it, opening
 * a secondary list for a chosen item, and closing that list again. Each entry point builds 400 ms
 * decelerating animators and runs them together in one AnimatorSet, so all parts start and end at
 * once. Update listeners write alpha values or layout-param margins on every frame, while the
 * private listener classes change visibility, backgrounds and focusability when an animation
 * starts. The object keeps no fields, so each call reads the binding and adapter afresh.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.SideNavBinding
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.adapter.SideNavAdapter
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils

object SideNavAnimations {
    /**
     * Expands the panel: moves viewConstraints' left margin from 16 to 50 px, fades every nav
     * label in, fades avatarImage in and avatarBadge out.
     */
    fun playEnter(binding: SideNavBinding, adapter: SideNavAdapter?) {
        ImageLoadUtils.measureView(binding.viewConstraints)
        binding.viewConstraints.clearFocus()
        val move = ValueAnimator.ofFloat(16f, 50f).apply {
            duration = 400L
            addUpdateListener { moveIconLeft(binding, it) }
            interpolator = DecelerateInterpolator()
        }

        val textAnimators = binding.createTextAnimators(adapter)
        val fadeC = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400L
            addUpdateListener { fadeImageC(binding, it) }
            interpolator = DecelerateInterpolator()
        }
        val fadeD = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 400L
            addUpdateListener { fadeImageD(binding, it) }
            interpolator = DecelerateInterpolator()
        }

        // These are hidden at once, before the set starts, so the panel opens without the
        // secondary list or the more label.
        binding.secondaryContentList.visibility = View.GONE
        binding.moreLabel.visibility = View.GONE

        AnimatorSet().apply {
            // With a null adapter, textAnimators is empty, so only the margin move and the two
            // avatar fades run.
            playTogether(textAnimators + move + fadeC + fadeD)
            start()
        }

    }

    /**
     * The cast needs viewConstraints to sit in a FrameLayout, otherwise it throws
     * ClassCastException. The float is truncated, so 33.7 becomes a 33 px margin.
     */
    private fun moveIconLeft(binding: SideNavBinding, it: ValueAnimator) {
        val p = binding.viewConstraints.layoutParams as FrameLayout.LayoutParams
        p.leftMargin = (it.animatedValue as Float).toInt()
        // Assigning the params back makes the view lay out again; changing the margin field alone
        // would not move the view.
        binding.viewConstraints.layoutParams = p
    }

    private fun fadeImageC(binding: SideNavBinding, it: ValueAnimator) {
        binding.avatarImage.alpha = it.animatedValue as Float
    }

    private fun fadeImageD(binding: SideNavBinding, it: ValueAnimator) {
        binding.avatarBadge.alpha = it.animatedValue as Float
    }

    /**
     * Collapses the panel: moves the margin from 50 back to 16 and swaps the avatar fades. Unlike
     * playEnter, it leaves the label alphas unchanged.
     */
    fun playExit(binding: SideNavBinding, playAnimation: Boolean = true) {
        ImageLoadUtils.measureView(binding.viewConstraints)
        binding.viewConstraints.clearFocus()
        val move =
                ValueAnimator.ofFloat(50f, 16f).apply {
                    duration = 400L
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { moveIconRight(binding, it) }
                }
        val fadeC =
                ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 400L
                    addUpdateListener {
                        binding.avatarImage.alpha = it.animatedValue as Float
                        this@apply.interpolator = DecelerateInterpolator()
                    }
                }
        val fadeD =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 400L
                    addUpdateListener {
                        binding.avatarBadge.alpha = it.animatedValue as Float
                        this@apply.interpolator = DecelerateInterpolator()
                    }
                }

        val animation = AnimatorSet().apply { playTogether(move, fadeC, fadeD) }
        // With playAnimation false the set is built but never started, so only the clearFocus
        // above takes effect.
        if (playAnimation) animation.start()
    }

    /**
     * Same body as moveIconLeft; the direction comes only from the animator's 50 to 16 range.
     */
    private fun moveIconRight(binding: SideNavBinding, it: ValueAnimator) {
        val p = binding.viewConstraints.layoutParams as FrameLayout.LayoutParams
        p.leftMargin = (it.animatedValue as Float).toInt()
        binding.viewConstraints.layoutParams = p
    }

    /**
     * Dims every other nav component from alpha 1 to 0.5, fades the secondary list and the more
     * label in, and slides the list's margin from 0 to 28 px. HighlightListener shows the list and
     * runs updateGradientVisibility when the fade starts.
     */
    fun playSelect(
            binding: SideNavBinding,
            adapter: SideNavAdapter?,
            label: String?,
            updateGradientVisibility: () -> Unit
    ) {
        val deselectedComponentAnimators =
                adapter.toBaseNavComponentAnimations(label, selection = true)
        val show =
                ObjectAnimator.ofFloat(binding.secondaryContentList, View.ALPHA, 0f, 1f).apply {
                    duration = 400L
                    interpolator = DecelerateInterpolator()
                    addListener(
                            HighlightListener(
                                    binding,
                                    updateGradientVisibility,
                                    adapter,
                                    label
                            )
                    )
                }

        val showMore =
                ObjectAnimator.ofFloat(binding.moreLabel, View.ALPHA, 0f, 1f).apply {
                    duration = 400L
                    interpolator = DecelerateInterpolator()
                    addListener(ShowNavListener(binding))
                }

        val moveList =
                ValueAnimator.ofFloat(0f, 28f).apply {
                    duration = 400L
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { adjustConstraints(binding, it) }
                }

        AnimatorSet().apply {
            val finalAnimations = mutableListOf<Animator>()
            finalAnimations.addAll(deselectedComponentAnimators)
            finalAnimations.add(show)
            finalAnimations.add(moveList)
            finalAnimations.add(showMore)
            playTogether(finalAnimations)
            start()
        }
    }

    /**
     * The cast needs secondaryContentList to be a child of a ConstraintLayout. The constraints are
     * set again on each frame with the same values, so the list stays anchored beside contentList
     * while its margin changes.
     */
    private fun adjustConstraints(binding: SideNavBinding, it: ValueAnimator) {
        val p = binding.secondaryContentList.layoutParams
        (p as ConstraintLayout.LayoutParams).leftMargin = (it.animatedValue as Float).toInt()
        // Anchor the secondary list to the content list
        p.startToEnd = binding.contentList.id
        p.topToTop = binding.contentList.id
        p.bottomToBottom = binding.contentList.id
        binding.secondaryContentList.layoutParams = p
    }

    /**
     * Undoes playSelect by raising the other components from 0.5 back to 1 and clearing the
     * highlight through FocusResetListener.
     */
    fun playDeselect(
            binding: SideNavBinding,
            adapter: SideNavAdapter?,
            selectedComponentLabel: String?,
            playAnimation: Boolean = true
    ) {
        val deselectedComponentAnimators =
                adapter.toBaseNavComponentAnimations(
                        selectedComponentLabel,
                        selection = false
                )
        // Hidden right away, even when playAnimation is false, so the submenu disappears without a
        // fade.
        binding.secondaryContentList.visibility = View.GONE
        binding.moreLabel.visibility = View.GONE
        val move =
                ObjectAnimator.ofFloat(binding.secondaryContentList, View.ALPHA, 1f, 1f).apply {
                    duration = 400L
                    interpolator = DecelerateInterpolator()
                    addListener(FocusResetListener(adapter))
                }

        val animation =
                AnimatorSet().apply {
                    val finalAnimations = mutableListOf<Animator>()
                    finalAnimations.addAll(deselectedComponentAnimators)
                    finalAnimations.add(move)
                    playTogether(finalAnimations)
                }
        if (playAnimation) animation.start()
    }

    /**
     * Builds one alpha animator for each nav component except the one whose navItem title equals
     * label. For example, selection true gives 1 to 0.5 and false gives 0.5 to 1. A null label
     * matches components whose title is null, and a null adapter or component list gives an empty
     * list.
     */
    private fun SideNavAdapter?.toBaseNavComponentAnimations(
            label: String?,
            selection: Boolean
    ): ArrayList<Animator> {
        val from = if (selection) 1f else .5f
        val to = if (selection) .5f else 1f
        val deselectedComponentAnimators = arrayListOf<Animator>()
        // Animate components
        this?.navComponents?.iterator()?.forEach { component ->
            if (label != component.navItem?.title) {
                val animation =
                        ValueAnimator.ofFloat(from, to).apply {
                            duration = 400L
                            addUpdateListener { component.setAlpha(it.animatedValue as Float) }
                            interpolator = DecelerateInterpolator()
                        }
                deselectedComponentAnimators.add(animation)
            }
        }
        return deselectedComponentAnimators
    }

    /**
     * Copies navComponents with toMutableList, so adding the three static menu items leaves the
     * adapter's list unchanged. For example, 5 components yield 8 fade-in animators. A null
     * adapter yields none, and then the static items are not animated either.
     */
    private fun SideNavBinding.createTextAnimators(adapter: SideNavAdapter?) =
            adapter?.navComponents?.toMutableList()?.apply {
                        add(topMenuItem)
                        add(feedbackMenuItem)
                        add(settingsMenuItem)
                    }
                    ?.map {
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 400L
                            addUpdateListener { animator -> it.textView?.alpha = animator.animatedValue as Float }
                            interpolator = DecelerateInterpolator()
                        }
                    }
                    .orEmpty()

    /**
     * Runs its work at start rather than end, so the highlight is removed before the deselect
     * fades begin.
     */
    private class FocusResetListener(private val adapter: SideNavAdapter?) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {
            // Reset all icons focus
            adapter?.navComponents?.forEach { c ->
                c.mTextIconBackground?.background = null
                // Makes every component focusable again, whichever one was highlighted before.
                c.isFocusable = true
            }
        }
    }

    /**
     * Makes moreLabel visible when its fade starts, since playEnter and playDeselect leave it GONE
     * and an alpha change alone would not show it.
     */
    private class ShowNavListener(private val binding: SideNavBinding) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {}

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {
            binding.moreLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Matches the selected item by navItem contentDescription, whereas
     * toBaseNavComponentAnimations matches by title; both must equal the label for the chosen item
     * to stay bright and get highlighted.
     */
    private class HighlightListener(
        val binding: SideNavBinding,
        val gradientVisibility: () -> Unit,
        val adapter: SideNavAdapter?,
        val selectedMenuItemLabel: String?
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) {}

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {
            binding.secondaryContentList.visibility = View.VISIBLE
            gradientVisibility()

            // Highlight selected static menu item
            adapter?.navComponents?.forEach {
                if (selectedMenuItemLabel == it.navItem?.contentDescription) {
                    // An item that already has a background is left as it is; return@forEach skips
                    // only this component and the loop goes on.
                    if (it.mTextIconBackground?.background != null) return@forEach
                    it.mTextIconBackground?.setBackgroundResource(
                            R.drawable.bg_menu_item_more_selected
                    )
                    // Tints the item's icon opaque white to match the selected background.
                    it.textIcon?.setColorFilter(Color.argb(255, 255, 255, 255))
                }
            }
        }
    }
}
