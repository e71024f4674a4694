/*
 * A view component that inflates the play button layout and hands its behavior to a
 * PlayButtonController, which toggles playback.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.playbutton

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.view.ViewComponent

class PlayButtonComponent(id: Int) : ViewComponent(id) {

    /**
     * The root argument is ignored, so the inflated layout gets no parent layout params from it.
     */
    override fun createView(context: Context, root: ViewGroup?): View
            = LayoutInflater
        .from(context)
        .inflate(R.layout.mediabox_play_btn_view, null)

    override fun createPresenter(): ViewBehavior = PlayButtonController()

}
