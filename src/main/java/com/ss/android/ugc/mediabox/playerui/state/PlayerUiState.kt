/*
 * Mutable configuration that PlayerUiLayout reads to pick its children, behaviors and root view,
 * plus player and playback status. controlVisibility starts as a default ControlVisibility; every
 * other nested state starts null.
 */
package com.ss.android.ugc.mediabox.playerui.state

import android.view.ViewGroup
import com.ss.android.ugc.aweme.video.simplayer.SimPlayer
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.view.ViewComponent

class PlayerUiState(private var name: String) {

    companion object

    /**
     * Created empty on first access; PlayerUiLayout copies it once at construction.
     */
    val components: MutableList<ViewComponent> by lazy {
        mutableListOf()
    }

    /**
     * Keyed by component class; PlayerUiLayout uses only the entry under its own class.
     */
    val mappings: MutableMap<Class<out ViewComponent>, MutableList<ViewBehavior>> by lazy {
        mutableMapOf()
    }

    /**
     * 可选：直接指定一个布局 layoutId（若提供则使用该布局，而非动态构造的约束布局）。
     */
    var layoutRes: Int? = null
        private set
    var layoutParams: ViewGroup.LayoutParams? = null
        private set

    /**
     * 控制视图区域的可见性。
     */
    var controlVisibility: ControlVisibility? = ControlVisibility()

    var playbackFlags: PlaybackFlags? = null

    var toggleState: ToggleState? = null

    var controlsState: ControlsState? = null

    var extras: EmptyExtras? = null
        private set

    var childFlags: ChildFlags? = null
        private set

    var simPlayer: SimPlayer? = null
        private set

    /**
     * simkit 播放器持有者。
     */
    var playerHolder: SimkitPlayerHolder? = null


    /**
     * ready has a private setter and paused a public one; isReady and isPaused mirror them.
     */
    var ready: Boolean = false
        private set
    var paused: Boolean = false

    val isReady: Boolean
        get() = ready

    val isPaused: Boolean
        get() = paused
}
