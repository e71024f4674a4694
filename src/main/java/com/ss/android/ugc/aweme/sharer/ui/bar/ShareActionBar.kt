package com.ss.android.ugc.aweme.sharer.ui.bar

import android.content.Context
import android.util.AttributeSet
import com.ss.android.ugc.aweme.sharer.ui.ShareActionItem

/**
 * The share panel's action row: one entry per action. A click runs the item's own onClick, then
 * tells the listener. playAnimation slides the entries in one after another.
 */
class ShareActionBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ShareItemRow(context, attrs) {

    private var listener: ShareActionListener? = null

    fun setActions(items: List<ShareActionItem>?) {
        removeAllViews()
        items?.forEach { item ->
            addEntry(item.label, item.iconRes) {
                item.onClick?.invoke(item)
                listener?.onActionClick(item)
            }
        }
    }

    fun setOnActionClickListener(listener: ShareActionListener?) {
        this.listener = listener
    }

    fun playAnimation() {
        val shift = 40 * resources.displayMetrics.density
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.translationX = shift
            child.alpha = 0f
            child.animate().translationX(0f).alpha(1f).setStartDelay(i * 50L).setDuration(200L).start()
        }
    }
}
