package com.ss.android.ugc.aweme.tv.settings.pannel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ss.android.ugc.aweme.tv.ui.FocusScrollView
import java.util.ArrayList

/**
 * Offers only the last focused view for focus search while nothing inside has focus
 */
class SettingsTabAutoFocusScrollView(context: Context, attrs: AttributeSet) :
    FocusScrollView(context, attrs) {
    /**
     * Record latest focused view
     */
    var lastFocusView: View? = null

    /**
     * Focus entering from outside returns to lastFocusView; until that is set, normal focus search
     * applies.
     */
    override fun addFocusables(views: ArrayList<View>, direction: Int, mode: Int) {
        val latestFocusView = lastFocusView
        if (findFocus() == null && latestFocusView != null) {
            views.clear()
            views.add(latestFocusView)
        } else {
            super.addFocusables(views, direction, mode)
        }
    }
}
