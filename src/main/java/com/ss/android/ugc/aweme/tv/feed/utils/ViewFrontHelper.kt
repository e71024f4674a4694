package com.ss.android.ugc.aweme.tv.feed.utils

import android.view.View
import android.view.ViewGroup

/**
 * Finishes a View.bringToFront: the view is raised above its siblings' elevation too (bringToFront
 * only changes the drawing order, which an elevated sibling still covers), and the parent lays out
 * and redraws so the new order shows at once.
 */
object ViewFrontHelper {

    @JvmStatic
    fun bringViewToFront(view: View) {
        val parent = view.parent as? ViewGroup ?: return
        var topZ = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child !== view) topZ = maxOf(topZ, child.z)
        }
        if (view.z <= topZ) view.translationZ = topZ - view.elevation + 1f
        parent.requestLayout()
        parent.invalidate()
    }
}
