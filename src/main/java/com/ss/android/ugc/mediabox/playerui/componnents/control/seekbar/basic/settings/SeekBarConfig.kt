package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.settings

import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarComponent
import com.ss.android.ugc.mediabox.view.ViewComponent

class SeekBarConfig {

    val trackStyle: SeekBarStyle = StyleFactory.newStyle()

    var progressStyle: SeekBarStyle = StyleFactory.createInvertedStyle()

    val bufferStyle: SeekBarStyle = StyleFactory.createGrayStyle()

    val thumbStyle: SeekBarStyle = StyleFactory.createMinimalStyle()

    val decorators: List<SeekBarComponent> = StyleFactory.createComponentList()

    val visible = true

    var enabled = true

    var keepOpen = true

    /**
     * The delay is in milliseconds, so 2000L is two seconds.
     */
    val autoHideDelay = 2000L

    val hoverEnabled = true

    val precise = false

    val pinned = false

    var locked = false

    val animated = true

    /**
     * Null means no layout override, so callers fall back to their bundled layout with ?:.
     */
    val resId: Int? = null

    var showLabel = true

    val dismissOnTouch = false

    /**
     * These lists start empty and are mutable so entries can be added before items are built.
     */
    val behaviors: MutableList<ViewBehavior> = mutableListOf()

    val viewItems: MutableList<ViewComponent> = mutableListOf()

    /** A live stream: the presenters keep one set of observers (no seeking through a live video). */
    var isLive = false

    /** Progress from the shared seek state is applied only while that state allows seeking. */
    var requireSeekEnabled = false

    /** Player progress moves the bar with an animation (Android 7.0+). */
    var smoothProgress = true

    /** Releasing a drag resumes playback at the new position instead of pausing there. */
    var resumeOnDragRelease = false

    /** The components drawn on the bar ([decorators]). */
    val seekBarComponents: List<SeekBarComponent>?
        get() = decorators
}
