/*
 * A horizontal LinearLayout that shows up to columnCount views from a BaseAdapter, each inside its
 * own wrapper with weight 1. Setting the adapter registers an observer, so every change reported
 * by the adapter rebuilds the children. populateChildren reuses an existing wrapper and passes its
 * first child to getView as the view to recycle. A child is only replaced when the adapter returns
 * a different view. Example: with columnCount 4 and two items, weightSum is 4 and two wrappers
 * each take a quarter of the width, leaving the rest empty.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout

/**
 * Special LinearLayout that populates children from adapter.
 */
class GridAdapterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Stays 0 until setup, and while it is 0 populateChildren adds no wrappers.
     */
    var columnCount: Int = 0

    var adapter: BaseAdapter? = null
        set(value) {
            // Clearing the adapter detaches the observer from the old adapter and drops it;
            // populateChildren then removes all views.
            if (value == null) {
                field?.unregisterDataSetObserver(observer)
                observer = null
            } else {
                // The old adapter is unregistered before a new observer replaces the field, so it
                // no longer triggers populateChildren.
                field?.unregisterDataSetObserver(observer)
                observer = object : DataSetObserver() {
                    override fun onChanged() {
                        populateChildren()
                    }
                }

                value.registerDataSetObserver(observer)
            }
            // The field is assigned before populateChildren because that method reads adapter.
            field = value
            populateChildren()
        }

    var observer: DataSetObserver? = null

    init {
        orientation = HORIZONTAL
    }

    fun setup(adapter: BaseAdapter, columnCount: Int) {
        // weightSum and columnCount are set before the adapter, because the adapter setter fills
        // the children at once.
        weightSum = columnCount.toFloat()
        this.columnCount = columnCount
        this.adapter = adapter
    }

    private fun populateChildren() {
        val adapter = adapter
        if (adapter == null) {
            removeAllViews()
            return
        }

        // Trailing wrappers beyond the item count are removed. For example, going from 3 items to
        // 1 removes two wrappers.
        while (childCount > adapter.count) {
            removeViewAt(childCount - 1)
        }

        // Items past columnCount are never shown.
        val count = Math.min(columnCount, adapter.count)

        for (i in 0 until count) {
            val container: ViewGroup
            var child: View? = null

            // An existing wrapper is reused, and its first child is the view offered for
            // recycling.
            if (i < childCount) {
                container = getChildAt(i) as ViewGroup
                child = container.getChildAt(0)
            } else {
                container = LinearLayout(context)
                        .apply {
                            gravity = Gravity.CENTER
                            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
                                    .apply { weight = 1F }
                            clipChildren = false
                        }
                addView(container)
            }

            val newChild = adapter.getView(i, child, container)

            // Reference comparison: if the adapter returned the same view, the wrapper is left
            // untouched.
            if (child !== newChild) {
                container.removeAllViews()
                container.addView(newChild)
            }
        }
    }
}
