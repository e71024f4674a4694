/*
 * Shows current and total time labels around the seek bar while the user touches it. onPlayerBound
 * reads the total from the VideoMeta, styles the views from host.seekBarConfig, hides the root and
 * then registers the seek and touch observers. A START_TOUCH event shows the root and END_TOUCH
 * hides it again. Seek events update the current time only while dragging. Formatting switches to
 * hours, minutes and seconds only when the config is dashed and the total spans at least an hour.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.ExtraStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.helper.TimeFormatter
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.playerui.model2.SeekState
import com.ss.android.ugc.mediabox.playerui.model2.TouchPhase
import com.ss.android.ugc.mediabox.playerui.model2.TouchState
import com.ss.android.ugc.mediabox.util.DebugUtils

internal class ProgressDescPresenter(
    ps: ControlsState
) : HostedPresenter(ps) {

    private var style: ExtraStyle? = null

    private val logTag = DebugUtils.buildTag("ProgressDescPresenter")

    /**
     * Each view is looked up once. A non-null view that is not a TextView makes this cast throw,
     * while timeSplitView's safe cast yields null instead.
     */
    private val currentTimeView by lazy {
        holder.findView(R.id.osb_current_time).getView<View>() as TextView?
    }

    private val totalDurationView by lazy {
        holder.findView(R.id.osb_total_duration).getView<View>() as TextView?
    }

    private val timeSplitView by lazy {
        holder.findView(R.id.osb_time_split).getView<View>() as? ImageView
    }

    /**
     * Holds the total duration, or -1 when no item is bound. It feeds both the total label and the
     * hour decision in formatProgress.
     */
    private var progressMs: Long = -1

    private val progressObserver = Observer<SeekState> {
        updateCurrentTime(it)
    }


    private val stateObserver = Observer<TouchState> {
        updateTouchState(it)
    }

    /**
     * Phases other than start and end leave visibility as it is.
     */
    private fun updateTouchState(event: TouchState) {
        when (event.phase) {
            TouchPhase.START_TOUCH -> rootView.visibility = View.VISIBLE
            TouchPhase.END_TOUCH -> rootView.visibility = View.GONE
            else -> {}
        }
    }

    private fun updateCurrentTime(event: SeekState) {
        // Non-drag seek updates are ignored, so the label keeps the last dragged value.
        if (event.isDragging) {
            currentTimeView?.text = formatProgress(event.progress)
        }
    }

    override fun onPlayerBound(item: VideoMeta?) {

        style = host.seekBarConfig
        progressMs = item?.duration ?: -1
        applyStyle()
        bindObservers()

    }

    /**
     * Each optional config value is applied only when it is non-null. The current label takes its
     * colour, text size and typeface style from progressColor, progressAlpha and thumbColor. The
     * total label takes them from thumbAlpha, thumbScale and thumbRadius.
     */
    private fun applyStyle() {
        currentTimeView?.text = formatProgress(0)
        totalDurationView?.text = formatProgress(progressMs.toInt())

        host.seekBarConfig.progressColor?.let {
            currentTimeView?.setTextColor(it)
        }
        host.seekBarConfig.progressAlpha?.let {
            currentTimeView?.textSize = it
        }
        host.seekBarConfig.thumbColor?.let {
            currentTimeView?.typeface = Typeface.defaultFromStyle(it)
        }

        host.seekBarConfig.thumbAlpha?.let {
            totalDurationView?.setTextColor(it)
        }
        host.seekBarConfig.thumbScale?.let {
            totalDurationView?.textSize = it
        }
        host.seekBarConfig.thumbRadius?.let {
            totalDurationView?.typeface = Typeface.defaultFromStyle(it)
        }

        host.seekBarConfig.icon?.let {
            timeSplitView?.setImageDrawable(it)
        }
        // Uses first as the width and second as the height. Reassigning the params makes the view
        // pick up the new size.
        host.seekBarConfig.range?.let {
            timeSplitView?.layoutParams?.let { params ->
                params.width = it.first
                params.height = it.second
                timeSplitView?.layoutParams = params
            }
        }

        // markerCount becomes the root's bottom margin in pixels. It is applied only when the root
        // sits in FrameLayout params.
        host.seekBarConfig.markerCount?.let {
            (rootView.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.bottomMargin = it
                rootView.layoutParams = params
            }
        }
        // The root starts hidden until a START_TOUCH event arrives.
        rootView.visibility = View.GONE
    }

    /**
     * Observers are tied to viewScope's lifecycle owner. A later bind with the same owner adds no
     * duplicate, because LiveData ignores an observer already registered with that owner.
     */
    private fun bindObservers() {
        if (host.seekBar.isLive) {
            playerService?.seekState?.observe(viewScope.lifecycleOwner, progressObserver)
            playerService?.touchState?.observe(viewScope.lifecycleOwner, stateObserver)
        } else {
            playerService?.seekState?.observe(viewScope.lifecycleOwner, progressObserver)
            playerService?.touchState?.observe(viewScope.lifecycleOwner, stateObserver)
        }
    }

    private fun formatProgress(progress: Int): String {
        val seconds = TimeFormatter.toSeconds(progress)
        return if (host.seekBarConfig.isDashed) {
            // Hours are only shown when the total duration reaches at least one hour
            val totalHour = TimeFormatter.toSeconds(progressMs.toInt()) / 3600
            // This is integer division. A total of 3599 seconds gives 0 and keeps minutes:seconds,
            // while 3600 gives 1 and adds hours.
            if (totalHour > 0) {
                TimeFormatter.DEFAULT.formatHoursMinutesSeconds(seconds)
            } else {
                TimeFormatter.DEFAULT.formatMinutesSeconds(seconds)
            }
        } else {
            TimeFormatter.DEFAULT.formatMinutesSeconds(seconds)
        }
    }
}
