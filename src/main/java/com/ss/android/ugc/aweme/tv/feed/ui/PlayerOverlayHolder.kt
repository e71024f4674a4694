/*
 * Builds a full-width overlay strip pinned to the bottom of a player view and lets callers show or
 * hide it. createView must run first: it creates the RelativeLayout root, adds the strip with its
 * background drawable, and keeps a reference to the strip. hideOverlay and showOverlay use that
 * reference and do nothing before createView has run. The presenter is always a new
 * FeedPlayerView.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.view.ViewComponent
import kotlin.math.roundToInt

internal class PlayerOverlayHolder(layoutRes: Int) : ViewComponent(layoutRes) {
    private var overlayView: View? = null

    override fun createView(context: Context, container: ViewGroup?): View {
        val startTime = System.currentTimeMillis()

        val framelayout = RelativeLayout(context)
        framelayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val view = View(context)
        // The height is 45 dp converted with the system display metrics rather than the passed
        // context's, so at density 2.0 it rounds to 90 px.
        val textarealayout = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                45F,
                Resources.getSystem().displayMetrics
            ).roundToInt()
        ).also {
            it.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        view.setBackgroundResource(R.drawable.video_overlay_background)
        framelayout.addView(view, textarealayout)
        overlayView = view
        // The root is assigned to the inherited view property as well as returned, so both refer
        // to the same layout.
        this.view = framelayout
        return framelayout
    }

    override fun createPresenter(): ViewBehavior? {
        return FeedPlayerView()
    }

    fun hideOverlay() {
        // Does nothing when createView has not run yet.
        val overlay = overlayView ?: return
        overlay.visibility = View.GONE
    }

    fun showOverlay() {
        val overlay = overlayView ?: return
        overlay.visibility = View.VISIBLE
    }

    companion object
}
