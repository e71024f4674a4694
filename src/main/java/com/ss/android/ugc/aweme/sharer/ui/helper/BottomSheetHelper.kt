package com.ss.android.ugc.aweme.sharer.ui.helper

import android.app.Dialog
import android.view.View
import com.ss.android.ugc.aweme.common.keyboard.MeasureLinearLayout

/**
 * Prepares a share panel after its content is set: the panel's root takes the focus, so the
 * remote's keys land in the panel, and a tap on the root itself is consumed, not passed to the
 * touch-outside area behind it.
 */
object BottomSheetHelper {
    @JvmStatic
    fun setup(dialog: Dialog, root: MeasureLinearLayout?) {
        root ?: return
        root.isClickable = true
        root.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS
        root.post { root.requestFocus(View.FOCUS_DOWN) }
    }
}
