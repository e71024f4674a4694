/*
 * The time-description item under the seek bar. It is presented by a ProgressDescPresenter built
 * from the style, and one config flag decides whether it is shown or removed.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items

import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.ProgressDescPresenter

class TimeDescItem(
    id: Int,
    layoutParams: ViewGroup.LayoutParams? = null,
    style: ControlsState
) : BaseSeekBarItem(id, layoutParams, style) {

    override fun createBehavior(): ViewBehavior {
        // Creates a new presenter on each call, but the base class calls this only once.
        return ProgressDescPresenter(style)
    }

    override fun getLayoutId(): Int {
       return style.seekBarConfig.layoutId?:R.layout.sb_time_desc
    }


    override fun computeVisibility(attachment: Attachment?): Int {
        // The attachment is ignored. When enabled is false the result is GONE, so the view takes
        // no space.
        return if (style.seekBarConfig.enabled) View.VISIBLE else View.GONE
    }

    override fun shouldReplace(id: Int): Boolean {
        return true
    }
}
