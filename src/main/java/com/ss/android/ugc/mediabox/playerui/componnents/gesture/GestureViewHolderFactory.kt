/*
 * View component for the gesture layer: it builds a GestureFrameLayout that fills its parent in
 * code rather than inflating one, and pairs it with a GestureController.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.gesture

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.view.ViewComponent
import com.ss.android.ugc.mediabox.playerui.state.EmptyExtras

class GestureViewHolderFactory(layoutId: Int, private val playerHost: EmptyExtras) :
    ViewComponent(layoutId) {

    override fun createView(context: Context, container: ViewGroup?): View {
        val gestureFrameLayout = GestureFrameLayout(context)
        gestureFrameLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return gestureFrameLayout
    }

    /**
     * GestureController only sets up detection when its root view is a GestureFrameLayout, the
     * type built in createView.
     */
    override fun createPresenter(): ViewBehavior = GestureController(playerHost)
}
