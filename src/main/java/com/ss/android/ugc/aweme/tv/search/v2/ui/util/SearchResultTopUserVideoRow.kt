/*
 * A RecyclerView row that takes over D-pad focus moves among its items. focusSearch holds moves
 * that come too fast, remembers the last focused item and scrolls a newly focused child toward the
 * start edge. It returns null past the last item, hands off to the top user card before the first,
 * and calls blockDescendantFocus once focus leaves. requestFocus calls afterDescendantFocus and
 * refocuses the remembered item. setSection clears that item and restores the section's scroll
 * state.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.search.v2.SearchV2Config
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.SearchResultState
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection
import com.ss.android.ugc.aweme.tv.utils.drawable.afterDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.blockDescendantFocus
import com.ss.android.ugc.aweme.tv.utils.drawable.findAncestor
import com.ss.android.ugc.aweme.tv.utils.drawable.hasAncestor

class SearchResultTopUserVideoRow private constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int
) : RecyclerView(context, attrs, defStyleAttr) {

    private val TAG: String
        get() = "${SearchResultTopUserVideoRow::class.simpleName}- SectionType: ${type?.name}"

    /**
     * Measured once, the first time an unanimated scroll needs it, so later width changes are not
     * picked up; with no children at that moment it stays 0.
     */
    private val scrollOffsetLazy = lazy { getFirstChildWidth() }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private var section: SearchResultState? = null

    private var lastFocusedView: View? = null

    /**
     * Starts at construction time, so moves in the first 150 ms after creation are held as well.
     */
    private var lastFocusTime = System.currentTimeMillis()

    var type: TopSection? = null

    var onRecyclerViewFocusChangeAction: ((Boolean) -> Unit)? = null

    override fun focusSearch(focused: View?, direction: Int): View? {
        if (SearchV2Config.isUnanimatedScrollEnabled()) {
            val now = System.currentTimeMillis()
            // Returning the focused view keeps focus in place. With key repeats every 100 ms,
            // presses at 0, 100 and 200 ms move focus only at 0 and 200.
            if (now - lastFocusTime < 150) {
                return focused
            }
            lastFocusTime = now
        } else if (isScrolling) return focused

        val next = try {
            super.focusSearch(focused, direction)
        } catch (e: ArrayIndexOutOfBoundsException) {
            lastFocusedView
        }

        // Records the view that focus is leaving, so that returning focus lands on it.
        if (isOutsideRow(next)) {
            onFocusLeft(focused)
        }

        return when {
            // When nothing is found, focus stays on the remembered item or on the first child,
            // which then becomes the remembered item.
            next == null -> lastFocusedView ?: getChildAt(0).also { lastFocusedView = it }
            // With 5 items, pressing right on position 4 yields null, so focus does not move past
            // the end.
            direction == FOCUS_RIGHT && getChildAdapterPosition(focused ?: next) == (adapter?.let { it.itemCount - 1 } ?: -1) -> return null
            direction == FOCUS_LEFT && getChildAdapterPosition(focused ?: next) == 0 -> return findAncestor(R.id.top_user_card_view)
            else -> next.also {
                // Only direct children have an adapter position to scroll to; deeper views are
                // still remembered when they are inside the row.
                if (it.isChildOf(this)) {
                    scrollToChild(it)
                }
                if (isInsideRow(it)) {
                    lastFocusedView = it
                }
            }
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        onFocusEntered()
        // Returns false when nothing is remembered and the view at the section's scroll position
        // is not laid out.
        return lastFocusedView?.requestFocus() ?: false
    }

    fun setSection(section: SearchResultState?) {
        // Cleared so that the next focus entry starts from the new section's scrollPosition;
        // descendants stay blocked until requestFocus.
        lastFocusedView = null
        this.section = section
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        layoutManager?.onRestoreInstanceState(section?.listState)
    }

    fun hasSection() = section != null

    private fun scrollToChild(view: View) {
        val position = getChildAdapterPosition(view)
        if (position != NO_POSITION && position in 0 until (adapter?.itemCount
                ?: 0)) {
            layoutManager?.let {
                if (SearchV2Config.isUnanimatedScrollEnabled()) {
                    (it as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        position,
                        unanimatedScrollOffset
                    ) ?: return
                } else {
                    // OffsetSmoothScroller subtracts this from super.calculateDxToMakeVisible, so a 200 px first child
                    // gives an offset of -200 and a result 200 larger.
                    val firstWidth = getNegativeFirstWidth()
                    val smoothScroller = OffsetSmoothScroller(firstWidth, context)
                    smoothScroller.targetPosition = position
                    (it as? LinearLayoutManager)?.startSmoothScroll(smoothScroller) ?: return
                }
            }
        }
    }

    private fun onFocusLeft(next: View?) {
        lastFocusedView = next

        blockDescendantFocus()

        onRecyclerViewFocusChangeAction?.invoke(false)
    }

    private fun onFocusEntered() {
        if (lastFocusedView == null) {
            // Falls back to adapter position 0 without a section; findViewByPosition returns null
            // if that item is not laid out.
            lastFocusedView = layoutManager?.findViewByPosition(section?.scrollPosition ?: 0)
        }
        afterDescendantFocus()

        onRecyclerViewFocusChangeAction?.invoke(true)
    }

    private fun isOutsideRow(view: View?) = view != null && !view.hasAncestor(this)

    private fun isInsideRow(view: View?) = view != null && view.hasAncestor(this)

    private val isScrolling: Boolean
        get() = scrollState != SCROLL_STATE_IDLE

    private val unanimatedScrollOffset
        get() = scrollOffsetLazy.value

    private class OffsetSmoothScroller(private val offset: Int, context: Context) :
        LinearSmoothScroller(context) {

        override fun calculateDxToMakeVisible(view: View, snapPreference: Int) =
            super.calculateDxToMakeVisible(view, snapPreference) - offset

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            // Gives milliseconds per pixel: at 320 dpi that is 0.13125, about 131 ms for 1000 px.
            return 42F / displayMetrics!!.densityDpi
        }

        override fun getHorizontalSnapPreference() = LinearSmoothScroller.SNAP_TO_START
    }
}
