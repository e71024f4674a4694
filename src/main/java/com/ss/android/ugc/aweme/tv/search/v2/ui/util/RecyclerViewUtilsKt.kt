/*
 * Scroll listeners that report on every scroll callback whether a RecyclerView sits at its top,
 * left or right end, plus small helpers about its first child.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun createTopScrollListener(action: (Boolean) -> Unit): RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // getChildAt(0) is the first child in layout order; when no child is laid out, the
            // action is not called at all.
            recyclerView.layoutManager?.getChildAt(0)?.let {
                action(recyclerView.getChildAdapterPosition(it) == 0 && it.top >= 0)
            }
        }
    }

/**
 * action 收到 true：第一个子 view 的 position 为 0，且其左边距不小于 20
 */
fun createLeftScrollListener(action: (Boolean) -> Unit) =
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            recyclerView.layoutManager?.getChildAt(0)?.let {
                action(recyclerView.getChildAdapterPosition(it) == 0 && it.left >= 20)
            }
        }
    }

fun createEndScrollListener(action: (Boolean) -> Unit): RecyclerView.OnScrollListener =
    object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Direction 1 checks for more content to the right, so true means the row is scrolled
            // fully to its end.
            if (recyclerView.canScrollHorizontally(1)) {
                action(false)
            } else {
                action(true)
            }
        }
    }

/**
 * Checks the direct parent only; a view nested deeper inside the list returns false.
 */
fun View.isChildOf(view: RecyclerView): Boolean {
    return parent == view
}

/**
 * Returns 0 when the list has no children; a 200 px first child gives -200.
 */
fun RecyclerView.getNegativeFirstWidth() = -(getChildAt(0)?.width ?: 0)

fun RecyclerView.getFirstChildWidth() = getChildAt(0)?.width ?: 0
