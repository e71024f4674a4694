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
}
