/*
 * Lays out equal-sized cards on one horizontal line, each itemSpacing (half the measured item
 * width) apart, and scrolls them all through a single scrollOffset. onLayoutChildren measures the
 * first item to fix the size and centre, then precomputes a Rect for every position.
 * layoutVisibleItems attaches, recycles and positions only the rects that meet the viewport,
 * scaling and fading each card by its distance from the centre and reporting progress to the
 * PageScrollListener. When scrolling goes idle, the offset is animated to the nearest step, and
 * the PageSelectedListener hears the new position when the animation ends. The recycler and state
 * saved by the first layout are reused by the animation and scrollToPosition, so those only move
 * views after a layout pass.
 */
package com.ss.android.ugc.aweme.tv.follow.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

class CoverLayoutManager : RecyclerView.LayoutManager() {
    /**
     * Pixels scrolled from the first item. Scrolling clamps it to 0..maxScroll.
     */
    private var scrollOffset = 0
    private var itemWidth = 0
    private var itemHeight = 0
    private var scrollAnimator: ValueAnimator? = null
    private var isAnimating = false
    private var selectedPosition = 0
    private var pageChangeListener: PageSelectedListener? = null
    private var lastSelectedPosition = 0
    fun setPageChangeListener(listener: PageSelectedListener?) {
        pageChangeListener = listener
    }

    private var itemTransformListener: PageScrollListener? = null

    fun setItemTransformListener(listener: PageScrollListener?) {
        itemTransformListener = listener
    }

    /**
     * Saved at the end of onLayoutChildren. Null means no layout has run yet.
     */
    private var recycler: RecyclerView.Recycler? = null
    private var scrollState: RecyclerView.State? = null
    /**
     * Keyed by adapter position, in unscrolled layout coordinates. transformItem subtracts
     * scrollOffset when it places a view.
     */
    private val itemRects: MutableMap<Int, Rect> = LinkedHashMap()
    private val itemVisible: MutableMap<Int, Boolean> = LinkedHashMap()
    private val center: Point = Point()
    private var minScale = 0.8f
    private var visibleCount = 5
    private var sizeRatio = 0.5f
    /**
     * Cleared at the end of the first onLayoutChildren. transformItem sends an extra progress
     * report while it is true.
     */
    private var isFirstLayout = true

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return if (recycler == null || state == null) {
            super.scrollHorizontallyBy(dx, recycler, state)
        } else {
            // Cancelling the settle animation stops it from writing scrollOffset while a drag does
            // the same.
            scrollAnimator?.takeIf { it.isRunning }?.cancel()
            var pendingOffset = dx
            // Clamp example: with scrollOffset 100 and dx -150, pendingOffset becomes -100 and the
            // offset ends at 0. Returning less than dx tells RecyclerView that the edge was
            // reached.
            if (scrollOffset + dx < 0) {
                pendingOffset = -scrollOffset
            } else if (scrollOffset + dx > maxScroll) {
                pendingOffset = maxScroll - scrollOffset
            }
            val realOffset = pendingOffset.also {
                scrollOffset += it
            }
            // Dragging toward later items (dx > 0) appends new views. Otherwise new views go to
            // index 0.
            layoutVisibleItems(recycler, state, if (dx > 0) 0 else 1)
            realOffset
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            settleToNearestItem()
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        when {
            // Pre-layout passes are skipped, and so is any pass with no items. Both reset the
            // offset.
            itemCount <= 0 || state?.isPreLayout == true -> {
                // Data cleared to no items takes the cards shown before off the screen.
                if (itemCount <= 0) recycler?.let { removeAndRecycleAllViews(it) }
                scrollOffset = 0
                return
            }
            else -> {
                itemRects.clear()
                itemVisible.clear()
                // Only item 0 is measured, so every card is taken to have its size.
                val scrap = recycler?.getViewForPosition(0) ?: return
                addView(scrap)
                measureChild(scrap, 0, 0)
                itemWidth = getDecoratedMeasuredWidth(scrap)
                itemHeight = getDecoratedMeasuredHeight(scrap)
                // center holds the left/top edge of a centred card. For example, availableWidth
                // 1000 and itemWidth 400 give center.x 300.
                center.x = ((availableWidth - itemWidth) * 1f / 2).roundToInt()
                center.y = ((availableHeight - itemHeight) * 1f / 2).roundToInt()
                var leftOffset = center.x
                val topOffset = center.y
                for (i in 0 until itemCount) {
                    val rect = (itemRects[i] ?: Rect()).also {
                        it.set(leftOffset, topOffset, leftOffset + itemWidth, topOffset + itemHeight)
                    }
                    itemRects[i] = rect
                    itemVisible[i] = false
                    // Rects overlap by half a card. For example, width 400 gives left edges 300,
                    // 500, 700 and so on.
                    leftOffset += itemSpacing
                }
                detachAndScrapAttachedViews(recycler)
                // recycler is still null only on the first layout. A position requested earlier
                // through scrollToPosition or smoothScrollToPosition is applied here, before the
                // items are laid out.
                if (this.recycler == null || scrollState == null) {
                    if (selectedPosition != 0) {
                        // A position requested before the first layout becomes an offset only now
                        // that itemSpacing is known.
                        scrollOffset = itemSpacing * selectedPosition
                        updateSelectedPosition()
                    }
                }
                layoutVisibleItems(recycler, state, 0)
                this.recycler = recycler
                scrollState = state
                isFirstLayout = false
            }
        }
    }

    /**
     * The offset that centres the last item. For example, 5 items with spacing 200 give 800.
     */
    private val maxScroll: Int
        get() = (itemCount - 1) * itemSpacing

    private fun computeScale(distance: Float, itemOffset: Int): Float {
        // distance is measured in item steps, and itemOffset is its whole part. With visibleCount
        // 5 the limit is 5/2+1 = 3 (integer division). The second factor is 1 at distance 0 and
        // 0.9 at distance 0.5, and it is multiplied by PowerUtils.power(minScale, itemOffset).
        val scale: Float = if (distance <= visibleCount / 2 + 1) {
            PowerUtils.power(minScale, itemOffset) * (minScale + (1 - minScale) * abs(1 - distance + itemOffset))
        } else {
            0f
        }
        return scale
    }

    private fun computeAlpha(distance: Float, itemOffset: Int): Float =
        when {
            // Full opacity up to 2 steps from the centre. Between 2 and 3 steps the card fades:
            // distance 2.4 gives 0.6. Beyond that it is hidden.
            distance <= visibleCount / 2 -> {
                1f
            }
            distance < visibleCount / 2 + 1 -> {
                1f - distance + itemOffset
            }
            else -> {
                0f
            }
        }

    private fun layoutVisibleItems(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, direction: Int) {
        // Without a saved recycler and state (before the first layout), nothing is moved.
        recycler ?: return
        state ?: return
        if (state.isPreLayout) {
            return
        }
        // The viewport is expressed in the same unscrolled coordinates as itemRects.
        val currentViewport = Rect(scrollOffset, 0, scrollOffset + availableWidth, availableHeight)
        // From the last child down, so a removal doesn't shift the children not yet visited.
        var i = childCount - 1
        while(i >= 0) {
            val childView = getChildAt(i)
            if (childView != null) {
                val currentPos = getPosition(childView)
                val rect = itemRects[currentPos]
                if (rect != null) {
                    if (!Rect.intersects(currentViewport, rect)) {
                        removeAndRecycleView(childView, recycler)
                        itemVisible[currentPos] = false
                    } else {
                        transformItem(childView, rect)
                        itemVisible[currentPos] = true
                    }
                }
            }
            i--
        }
        // The second pass attaches positions whose rects newly meet the viewport.
        for (j in 0 until itemCount) {
            val rect = itemRects[j]
            val isVisible = itemVisible[j]
            if (rect != null && isVisible != null) {
                if (Rect.intersects(currentViewport, rect) && !isVisible) {
                    val scrap: View = recycler.getViewForPosition(j)
                    measureChild(scrap, 0, 0)
                    if (direction == 1) {
                        addView(scrap, 0)
                    } else {
                        addView(scrap)
                    }
                    transformItem(scrap, rect)
                    itemVisible[j] = true
                }
            }
        }
    }

    private fun transformItem(view: View, rect: Rect) {
        // The stored rect is shifted left by scrollOffset to get the on-screen position.
        layoutDecorated(view, rect.left - scrollOffset, rect.top, rect.right - scrollOffset, rect.bottom)
        val childCenterX = (rect.left - scrollOffset).toFloat()
        // Left edges are compared, so a centred card has distance 0. For example, itemWidth 400
        // gives a divisor of 200, and a card at left 500 with scrollOffset 0 and center.x 300 has
        // distance 1.0.
        val distance: Float = abs(childCenterX - center.x) * 1f / (itemWidth * sizeRatio)
        val itemOffset = distance.toInt()
        val scale = computeScale(distance, itemOffset)
        view.scaleX = scale
        view.scaleY = scale
        val alpha = computeAlpha(distance, itemOffset)
        view.alpha = alpha
        if (isFirstLayout) {
            // Only cards fewer than visibleCount/2 positions from the current one (0 or 1) get
            // this whole-step report, with progress 1.
            val absOffset = abs(getPosition(view) - currentPosition)
            if (absOffset < (visibleCount / 2)) {
                notifyItemTransform(view, absOffset.toFloat(), absOffset)
            }
        }
        // The reported progress is 1 minus the fractional part of distance. For example, distance
        // 1.25 gives progress 0.75 with diffToCenter 1.
        notifyItemTransform(view, distance, itemOffset)
    }

    /**
     * @param view child to report
     * @param absOffset absolute offset of child
     * @param scrollOffset whole number of item steps between the child and the center
     */
    private fun notifyItemTransform(view: View, absOffset: Float, scrollOffset: Int) = itemTransformListener?.onPageScrolled(
        position = getPosition(view),
        progress = 1 - absOffset + scrollOffset,
        diffToCenter = scrollOffset
    )

    private val availableWidth: Int
        get() = width - paddingRight - paddingLeft
    private val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    private fun settleToNearestItem() {
        // Example with spacing 200: offset 330 gives itemPos 1 and mod 130, which is over 100, so
        // the target is 2 at offset 400. Offset 250 stays at 1.
        if (itemSpacing != 0) {
            val itemPos = (scrollOffset * 1f / itemSpacing).toInt()
            val mod = scrollOffset % itemSpacing
            val targetPos = if (abs(mod) > itemSpacing * 0.5f) {
                if (mod > 0) itemPos + 1 else itemPos - 1
            } else {
                itemPos
            }
            val targetOffset = itemSpacing * targetPos
            animateScrollTo(scrollOffset, targetOffset)
            // selectedPosition is updated at once. Listeners are only told when the animation
            // ends.
            selectedPosition = abs(targetOffset * 1f / itemSpacing).toInt() % itemCount
        }
    }

    private fun animateScrollTo(start: Int, end: Int) {
        scrollAnimator?.takeIf { it.isRunning }?.cancel()
        // The direction sets where newly attached views are inserted, as in scrollHorizontallyBy.
        val direction = if (start < end) 0 else 1
        scrollAnimator = ValueAnimator.ofFloat(start.toFloat(), end.toFloat()).apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                var realOffset: Float = animator.animatedValue as Float
                // Rounded to whole pixels, since scrollOffset is an Int.
                realOffset = (realOffset.roundToInt()).toFloat()
                scrollOffset = realOffset.toInt()
                layoutVisibleItems(recycler, scrollState, direction)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isAnimating = true
                }

                // Android also calls onAnimationEnd after a cancel, so an interrupted settle still
                // updates the selection.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    updateSelectedPosition()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.also {
            it.start()
        }
    }

    private fun updateSelectedPosition() {
        // Rounds to the nearest step. For example, 330/200 = 1.65 gives 2. The listener fires only
        // when the position differs from lastSelectedPosition.
        selectedPosition = (scrollOffset.toFloat() / itemSpacing).roundToInt()
        selectedPosition = abs(selectedPosition % itemCount)
        val isPositionChanged = selectedPosition != lastSelectedPosition
        if (pageChangeListener != null && isPositionChanged) {
            pageChangeListener?.onPageSelected(selectedPosition)
        }
        lastSelectedPosition = selectedPosition
    }

    val currentPosition: Int
        get() {
            // itemSpacing is 0 until the first item is measured.
            if (itemSpacing == 0) return 0
            val position = scrollOffset / itemSpacing
            val mod = scrollOffset % itemSpacing
            // A remainder of half a step or more rounds up. For example, with spacing 200, offset
            // 300 gives 2.
            return if (abs(mod) >= itemSpacing * 0.5f) {
                if (mod >= 0) position + 1 else position - 1
            } else {
                position
            }
        }

    fun getPositionAt(index: Int): Int {
        val child = getChildAt(index)
        // The index must refer to an attached child.
        return getPosition(child!!)
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val offset = position * itemSpacing
        // Before the first layout, the position is only remembered, and onLayoutChildren converts
        // it to an offset.
        if (recycler != null && scrollState != null) {
            animateScrollTo(scrollOffset, offset)
        } else {
            selectedPosition = position
        }
    }

    override fun scrollToPosition(position: Int) {
        // Out-of-range positions are ignored.
        if (position < 0 || position > itemCount - 1) {
            return
        }
        scrollOffset = itemSpacing * position
        if (recycler != null && scrollState != null) {
            // Inserts new views at the front when moving back to an earlier position.
            layoutVisibleItems(recycler, scrollState, if (position > selectedPosition) 0 else 1)
            updateSelectedPosition()
        } else {
            selectedPosition = position
        }
    }

    private val itemSpacing: Int
        get() = (itemWidth * sizeRatio).roundToInt()

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    companion object
}
