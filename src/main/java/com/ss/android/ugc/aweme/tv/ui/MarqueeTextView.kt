/*
 * Reports focus from the alwaysFocused flag instead of real focus, so TextView behaviour that
 * depends on focus, such as a marquee, follows that flag.
 */
package com.ss.android.ugc.aweme.tv.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.bytedance.ies.dmt.ui.widget.DmtTextView

/**
* if [isFocused] returns true, the textView will be marquee
 */
class MarqueeTextView : DmtTextView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var alwaysFocused = false

    override fun isFocused(): Boolean {
        return alwaysFocused
    }

    /**
     * Left empty so that real focus changes skip TextView's own focus handling.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {}

    fun setAlwaysFocused(flag: Boolean) {
        alwaysFocused = flag
    }
}
