/*
 * Attachment holding seek bar configuration and status. PlayerUiLayout takes it from
 * PlayerUiState.controlsState and passes it to SeekbarComponent. Most properties can be written
 * only inside this class.
 */
package com.ss.android.ugc.mediabox.playerui.state

import android.view.View
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarView
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.ExtraStyle
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings.SeekBarConfig
import com.ss.android.ugc.mediabox.view.ViewComponent

/**
 * 明确 seek bar 及控制容器的配置。
 */
class ControlsState : Attachment {
    var seekBar: SeekBarConfig = SeekBarConfig()
        private set
    var seekBarConfig: ExtraStyle = ExtraStyle()
        private set
    /**
     * False until markAttached runs; isAttached exposes it.
     */
    var attached: Boolean = false
        private set

    /** [attached], as the seek bar container reads it. */
    val isAttached: Boolean
        get() = attached
    /**
     * The only publicly writable property.
     */
    var view: View? = null
    var seekBarState: SeekBarView? = null
        private set
    var progress: Int? = null
        private set
    /**
     * Typed as a read-only List, though built with mutableListOf.
     */
    var listeners: List<ViewBehavior> = mutableListOf()
        private set
    var children: List<ViewComponent> = mutableListOf()
        private set

    fun markAttached(flag: Boolean) {
        attached = true
    }
}
