package com.ss.android.ugc.aweme.sharer.ui

import android.content.Context
import android.view.View
import androidx.annotation.IdRes
import com.ss.android.ugc.aweme.sharer.ui.slideup.SlideUpDialog

/**
 * Base of the share panels: a SlideUpDialog, so every panel slides in over the current screen.
 * The panels look up only views their own layout has, so findViewById answers non-null here and
 * throws for an id the content lacks.
 */
open class ShareBottomSheetDialog(context: Context) : SlideUpDialog(context) {
    override fun <T : View?> findViewById(@IdRes id: Int): T {
        return super.findViewById<T>(id) ?: throw IllegalArgumentException("No view with id $id in this panel")
    }
}
