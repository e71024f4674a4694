/*
 * Lays out entries left to right. Subclasses add each one through addEntry, which builds a white,
 * focusable TextView with the icon drawn above the text and the given action bound to its click.
 */
package com.ss.android.ugc.aweme.sharer.ui.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A horizontal row of focusable entries, each an icon above its label; the share panel's channel
 * and action rows are made of it.
 */
abstract class ShareItemRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    protected fun addEntry(label: String, iconRes: Int, onClick: () -> Unit): TextView {
        val density = resources.displayMetrics.density
        val entry = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            isFocusable = true
            // An iconRes of 0 means no icon, so no top drawable is set.
            if (iconRes != 0) setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
            // Sizes are in dp scaled by density: at density 2 the icon gap is 8 px and each side's
            // padding is 16 px.
            compoundDrawablePadding = (4 * density).toInt()
            val pad = (8 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { onClick() }
        }
        addView(entry, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        return entry
    }
}
