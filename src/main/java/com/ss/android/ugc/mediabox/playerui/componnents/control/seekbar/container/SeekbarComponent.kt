/*
 * Builds the seek bar area of the player controls. The component is a bottom-aligned, full-width
 * FrameLayout container. createChildren fills it with exactly one seek bar component made by
 * SeekBarBuilder. The builder uses the ControlsState's style when one is given and a fixed default
 * style when it is not. There is no presenter, and shouldReplace returns true for every id.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.container

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items.SeekBarBuilder
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.util.ColorResolver
import com.ss.android.ugc.mediabox.view.ViewComponent
import kotlin.math.roundToInt

/**
 * config may be null, and createSeekbarComponent chooses its build path based on it.
 */
class SeekbarComponent(
    id: Int,
    private val config: ControlsState?
) : ViewComponent(id) {

    /**
     * The container spans the parent's width, takes its height from its content and sits at the
     * bottom.
     */
    override fun createView(context: Context, root: ViewGroup?): View {
        return FrameLayout(context).apply {
            // This id matches the layout id passed with withLayoutId on the default-style path.
            id = R.id.player_seekbar_container
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        }
    }

    /**
     * The returned list always holds exactly one child.
     */
    override fun createChildren(): MutableList<ViewComponent> {
        val children = mutableListOf<ViewComponent>()
        children.add(createSeekbarComponent())
        return children
    }

    /**
     * With no config, a fixed default style is built. Every size is converted from dp to pixels
     * with the system display metrics rather than a Context, and then rounded. For example, at
     * density 2.625 a 6 dp value becomes 15.75 and rounds to 16 px, and 12 dp becomes 31.5 and
     * rounds to 32 px. Setters given dimensions (Background, Height, Radius, Gap, Insets) take
     * pixel sizes, while Corner, Margin and Padding take color ints. Each alpha is 0x7f, which is
     * 127 of 255. All four parts (buffer, progress, track and thumb) are enabled, and the result
     * is built with buildWholeLayout.
     */
    private fun createSeekbarComponent(): ViewComponent {
        // With a config, the builder takes its style from the config, and isAttached decides which
        // build call is used.
        return config?.let {
            // An attached config produces only the seek bar item rather than the whole layout.
            if (config.isAttached) {
                SeekBarBuilder()
                    .withStyle(it)
                    .buildSeekBarItem()
            } else {
                SeekBarBuilder()
                    .withStyle(it)
                    .buildWholeLayout()
            }
        } ?: SeekBarBuilder()
            .withLayoutId(R.id.player_seekbar_container)
            .withBufferBackground(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withBufferCorner(ColorResolver.getColor(R.color.MediaBoxConstLineInverse2))
            .withBufferHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withBufferRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withBufferInsets(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    12f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withBufferGap(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withBufferMargin(Color.parseColor("#FFFFFFFF"))
            .withBufferPadding(ColorResolver.getColor(R.color.MediaBoxConstLineInverse))
            .withBufferAlpha(0x7f)
            .withProgressBackground(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withProgressCorner(ColorResolver.getColor(R.color.MediaBoxConstLineInverse2))
            .withProgressHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withProgressRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withProgressInsets(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withProgressGap(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withProgressMargin(Color.parseColor("#FFFFFFFF"))
            .withProgressAlpha(0x7f)
            .withProgressPadding(ColorResolver.getColor(R.color.MediaBoxConstLineInverse))
            .withTrackBackground(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withTrackCorner(ColorResolver.getColor(R.color.MediaBoxConstLineInverse2))
            .withTrackHeight(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withTrackRadius(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    6f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withTrackInsets(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f, Resources.getSystem().displayMetrics).roundToInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withTrackGap(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    4f, Resources.getSystem().displayMetrics).roundToInt()
            )
            .withTrackMargin(Color.parseColor("#FFFFFFFF"))
            .withTrackAlpha(0x7f)
            .withTrackPadding(ColorResolver.getColor(R.color.MediaBoxConstLineInverse))
            .withBufferEnabled(true)
            .withProgressEnabled(true)
            .withTrackEnabled(true)
            .withThumbEnabled(true)
            .buildWholeLayout()
    }

    /**
     * There is no behavior of its own; the child seek bar component supplies it.
     */
    override fun createPresenter(): ViewBehavior? = null

    /**
     * Returns true whatever id is passed.
     */
    override fun shouldReplace(id: Int): Boolean = true

}
