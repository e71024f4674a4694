/*
 * Keeps a seek bar in step with a player and with shared LiveData on playerService. Player
 * callbacks push playback and buffering progress into the bar. The bar's own listener publishes
 * drag progress and touch phases back as LiveData, and seeks the player when a drag ends.
 * onFirstBind registers the phase and controls-visibility observers. onPlayerBound either just
 * hides the bar for a ready item or, in this order, attaches the player listener, applies the
 * duration, attaches the bar components and observes the LiveData. The touching flag is set from
 * touch phases and stops player progress from overwriting the bar during a drag.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.player.sdk.PlayerLog
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.mediabox.PlayerHandle
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarListener
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarStateMachine
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SeekBarView
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.SimVisibilityChangeListener
import com.ss.android.ugc.mediabox.playerui.api.PlaybackControl
import com.ss.android.ugc.mediabox.playerui.model2.SeekState
import com.ss.android.ugc.mediabox.playerui.model2.TouchEventHolder
import com.ss.android.ugc.mediabox.playerui.model2.TouchPhase
import com.ss.android.ugc.mediabox.playerui.model2.TouchState
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.util.DebugUtils
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import org.json.JSONObject

/**
 * 视频进度条 presenter
 *
 * 功能：
 *  - 支持手动拖动控制视频进度
 *  - 向进度条上挂载的组件同步时长等数据
 */
class SeekbarPresenter(controlsState: ControlsState) :
    HostedPresenter(controlsState) {

    private val logTag = DebugUtils.buildTag("SeekbarPresenter")
    /**
     * Resolved once, on first access: controlsState.seekBarState is used if present, otherwise the
     * view with id sb_seekbar is looked up in rootView and cast, so rootView must be ready before
     * the first use.
     */
    private val seekBarLazy = lazy {
        controlsState.seekBarState ?: rootView.findViewById<View>(R.id.sb_seekbar) as SeekBarView
    }
    private val seekBar by seekBarLazy


    /**
     * Stays -1 until applyDuration reads a positive item duration; any value of 0 or less makes
     * onStopTracking return before seeking and leaves updateSecondaryProgress without a fallback.
     */
    private var durationMs: Long = -1L
    /**
     * True between START_TOUCH and END_TOUCH phases; onProgressUpdate ignores player progress
     * while it is set, and onProgressChanged marks published states as dragging.
     */
    private var touching = false
    /**
     * Bar progress captured when tracking starts.
     */
    private var lastProgress = 0

    override fun onPlayerBound(meta: VideoMeta?) {
        // For a ready item the bar is only hidden; no player listener, duration, components or
        // LiveData observers are registered in that branch.
        if (meta != null && meta.isReady) {
            seekBar.setVisibility(View.GONE)
        } else {
            // 加入播放器事件监听
            playerSession?.secondaryUi = visibilityListener
            attachPlayerListener()
            // 绑定时长
            applyDuration()
            // 绑定 items
            attachSeekBarItems()
            // 监听触摸状态、进度与触摸事件
            observeSeekBarData()
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        val lifeOwner = getHostFragment().lifecycleOwner
        // The phase observer resets or releases the bar on touch phases; controlsVisible toggles
        // rootView between VISIBLE and GONE.
        playerService?.phaseState?.observe(lifeOwner, onPlayerPhase())
        playerService?.controlsVisible?.observe(lifeOwner, firstPhaseObserver)
    }

    private fun onPlayerPhase(): Observer<TouchState> {
        return Observer { state -> handleTouchEvent(state) }
    }

    /**
     * Unlike handleTouchEvent, this only updates touching and leaves the bar untouched.
     */
    private val playStateObserver = Observer<TouchState> { state ->
        when (state.phase) {
            TouchPhase.START_TOUCH -> touching = true
            TouchPhase.END_TOUCH -> touching = false
            else -> {}
        }
    }
    private fun handleTouchEvent(state: TouchState) {
        when (state.phase) {
            TouchPhase.START_TOUCH -> {
                touching = true
                seekBar?.reset()
            }

            TouchPhase.END_TOUCH -> {
                touching = false
                seekBar?.release()
            }

            else -> {}
        }
    }

    private fun syncProgressFromLiveData(
        controlsState: ControlsState,
        state: SeekState,
    ) {
        // Example: a state with progress 4000, not dragging, while the bar shows 3000, sets the
        // bar to 4000; with requireSeekEnabled on and isSeekEnabled false, nothing changes.
        // Dragging states are always skipped, so values this presenter publishes during a drag do
        // not loop back.
        var shouldUpdate = !state.isDragging && state.progress != seekBar?.getProgress()
        if (controlsState.seekBar.requireSeekEnabled) {
            shouldUpdate = shouldUpdate && state.isSeekEnabled
        }
        if (shouldUpdate) {
            seekBar?.setProgress(state.progress)
            PlayerLog.log(logTag, "seekbar progress change by livedata: " + state.progress)
        }
    }

    /**
     * Reads requireSeekEnabled from controlsState.seekBar, while syncProgressFromSeekState reads
     * it from host.seekBar.
     */
    private val progressObserver = Observer<SeekState> { syncProgressFromLiveData(controlsState, it) }

    private fun syncProgressFromSeekState(state: SeekState) {
        var shouldUpdate = !state.isDragging && state.progress != seekBar?.getProgress()
        if (host.seekBar.requireSeekEnabled) {
            shouldUpdate = shouldUpdate && state.isSeekEnabled
        }
        if (shouldUpdate) {
            seekBar?.setProgress(state.progress)
            PlayerLog.log(logTag, "seekbar progress change by livedata: " + state.progress)
        }
    }

    private fun dispatchTouchEvent(holder: TouchEventHolder) {
        seekBar?.onTouchEvent(holder.touchEvent)
    }

    private val touchObserver = Observer<TouchEventHolder> { dispatchTouchEvent(it) }

    private fun forwardTouchEvent(holder: TouchEventHolder) {
        seekBar?.onTouchEvent(holder.touchEvent)
    }

    private fun updateVisibility(visible: Boolean) {
        // Visibility is written only when it actually changes.
        if (visible && rootView.visibility != View.VISIBLE) {
            rootView.visibility = View.VISIBLE
        } else if (!visible && rootView.visibility == View.VISIBLE) {
            rootView.visibility = View.GONE
        }
    }

    private val firstPhaseObserver = Observer<Boolean> { updateVisibility(it) }


    private val playerListener by lazy {
        object : PlayerEventListener {

            // 首帧渲染时回调
            override fun onRenderFirstFrame(
                playerId: String?,
                info: PlayerFirstFrameInfo?,
            ) {
                // Shows the bar on first frame only for an item that is not ready; VIDEO_CHANGE is
                // dispatched in either case.
                if (item?.isReady != true) {
                    seekBar.setVisibility(View.VISIBLE)
                }
                seekBar?.dispatchEvent(SeekBarStateMachine.Event.VIDEO_CHANGE)
            }

            override fun onPlayResumed(playerId: String?) {
                seekBar?.dispatchEvent(SeekBarStateMachine.Event.RESUME)
            }

            /**
             * Any extra-info callback clears both the played and the buffered progress to 0.
             */
            override fun onExtraInfo(playerId: String?, what: JSONObject?) {
                seekBar?.setProgress(0)
                seekBar?.setSecondaryProgress(0)
            }

            // 未在拖动时才恢复
            override fun onPlayRetry(playerId: String?) {
                if (seekBar?.isDragging() == false) {
                    seekBar?.dispatchEvent(SeekBarStateMachine.Event.RESUME)
                }
            }

            override fun onProgressUpdate(playerId: String?, position: Long, duration: Long) {
                if (touching) return
                // Skips negative positions, positions equal to the current bar value, and
                // positions beyond the duration.
                if (position < 0 || position == (seekBar?.getProgress()?.toLong() ?: 0L) || position > duration) return
                // 距离结尾不足 300ms 时直接使用时长
                val progress = if (duration - position < 300) duration else position
                // android 7.0 才支持平滑动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && controlsState.seekBar.smoothProgress) {
                    seekBar?.setProgress(progress.toInt(), true)
                    PlayerLog.log(logTag, "progress update by player with animation: ${progress.toInt()}")
                } else {
                    seekBar?.setProgress(progress.toInt())
                    PlayerLog.log(logTag, "progress update by player: ${progress.toInt()}")
                }
            }

            override fun onBufferingUpdate(playerId: String?, seekPos: Long, percentage: Int) {
                updateSecondaryProgress(seekPos)
            }


        }
    }

    private fun applyDuration() {
        // A missing or non-positive duration returns early, so max, config, the change listener
        // and the sim visibility listener are never set and drags publish nothing.
        durationMs = item?.duration ?: -1L
        if (durationMs <= 0) return
        seekBar.setMax(durationMs.toInt())
        seekBar.setProgress(0)
        seekBar.applyConfig(host.seekBar)
        seekBar.addListener(seekBarChangeListener)
        // 用于 onSimVisibilityChanged 里面 setProgress 的
        seekBar.setOnSimVisibilityChangeListener(simVisibilityListener)
    }

    private val seekStateObserver = Observer<SeekState> { syncProgressFromSeekState(it) }

    private val forwardTouchObserver = Observer<TouchEventHolder> { forwardTouchEvent(it) }

    private fun observeSeekBarData() {
        val fragment = getHostFragment()
        val owner = fragment.lifecycleOwner
        // touchState is observed whichever branch below is taken.
        playerService?.touchState?.observe(owner, playStateObserver)
        // With requireSeekEnabled, the shared observers that check isSeekEnabled are used.
        // Otherwise the shared observers without that check are used.
        if (host.seekBar.requireSeekEnabled) {
            playerService?.seekState?.observe(owner, progressObserver)
            playerService?.touchEvents?.observe(owner, touchObserver)
        } else {
            playerService?.seekState?.observe(owner, seekStateObserver)
            playerService?.touchEvents?.observe(owner, forwardTouchObserver)
        } }

    private fun attachSeekBarItems() {
        if (getHostFragment().activity == null) return
        // This SeekState is the seekbar state type, not the imported model2 SeekState; position
        // carries the item duration (or -1) and range the item size.
        val statesUp = com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.state.SeekState()
            .apply {
                this.position = item?.duration ?: -1L
                this.range = item?.size
            }
        val items = seekBar
        // Each component is attached to the bar and then given the same data; nothing happens if
        // the activity is gone or the component list is null.
        host.seekBar.seekBarComponents?.forEach { component ->
            component.attach(items)
            component.updateData(statesUp)
        }

    }

    private val handle: PlayerHandle?
        get() = playerService?.player

    private fun attachPlayerListener() {
        handle?.player?.addListener(playerListener)
    }

    private fun updateSecondaryProgress(secondary: Long) {
        // Example: item duration 0 and durationMs 8000 give 8000, and a buffered position of 9000
        // is clamped to 8000; if both are non-positive the method returns without touching the
        // bar.
        val effectiveDuration = item?.duration?.takeIf { it > 0 } ?: durationMs
        val safeDuration = effectiveDuration.takeIf { it > 0 } ?: return
        val clamped = if (secondary > safeDuration) safeDuration else secondary
        seekBar?.setSecondaryProgress(clamped.toInt())
    }

    /**
     * Installed as the session's secondaryUi: play hides the bar and pause shows it.
     */
    private val visibilityListener = object : PlaybackControl {
        override fun play() {
            seekBar.setVisibility(View.GONE)
        }

        override fun pause() {
            seekBar.setVisibility(View.VISIBLE)
        }
    }

    private val seekBarChangeListener = object : SeekBarListener {
        override fun onProgressChanged(
            pView: SeekBarView,
            progress: Int,
            fromUser: Boolean,
        ) {
            // Every change, including player-driven ones, publishes a new SeekState whose
            // isDragging mirrors touching, with disableSeek(false) called on it.
            val currentState = playerService?.seekState
            if (touching) {
                currentState?.value = SeekState().apply {
                    this.progress = progress
                    this.isDragging = true
                    disableSeek(false)
                }
                PlayerLog.log(logTag, "seekbar progress change by drag: $progress")
            } else {
                currentState?.value = SeekState().apply {
                    this.progress = progress
                    this.isDragging = false
                    disableSeek(false)
                }
                PlayerLog.log(logTag, "seekbar progress change: $progress")
            }
        }

        override fun onStartTracking(pView: SeekBarView) {
            playerService?.touchState?.value = TouchState().apply {
                // Published before lastProgress is recorded, so phase observers set touching
                // before later progress changes arrive.
                this.isDragging = seekBar.isFrozen()
                this.phase = TouchPhase.START_TOUCH
            }
            lastProgress = seekBar?.getProgress() ?: 0
        }

        override fun onStopTracking(pView: SeekBarView) {
            if (!controlsState.seekBar.resumeOnDragRelease) {
                // When the player is not resumed on release, the bar's timeout is enabled only if
                // DebugUtils.isValidMode accepts the player's state index.
                seekBar?.setEnableTimeOut(handle?.player?.let { DebugUtils.isValidMode(it.state.index) } == true)
            }
            playerService?.touchState?.value = TouchState().apply {
                this.isDragging = seekBar?.isFrozen() ?: false
                this.phase = TouchPhase.END_TOUCH
            }
            val progress = seekBar?.getProgress() ?: 0
            // The touch state above is always published, but without a positive duration no seek
            // or resume follows.
            if (durationMs <= 0) return
            val baseDuration = item?.duration?.takeIf { it > 0 } ?: durationMs
            if (baseDuration > 0) {
                // Progress is the dragged position in ms; as a percentage of the duration (5000 on
                // a 10000 ms duration gives 50f), values above 100 never reach seekTo.
                val percent = progress.toFloat() / baseDuration * 100f
                if (percent <= 100) {
                    // The seek uses the bar value directly as milliseconds. When
                    // resumeOnDragRelease is set, the bar is flagged and play() is called only for
                    // a state index that isValidMode accepts.
                    handle?.player?.seekTo(progress.toLong())
                    if (controlsState.seekBar.resumeOnDragRelease) {
                        seekBar?.setResumeByDragRelease(true)
                        handle?.player?.let {
                            if (DebugUtils.isValidMode(it.state.index)) {
                                it.play()
                            }
                        }
                    }

                }
            }
        }
    }

    private val simVisibilityListener = object : SimVisibilityChangeListener {
        override fun onSimVisibilityChanged(prevV: Int, currentV: Int) {
            // When the bar becomes visible, it is restored from the last published seek progress;
            // if no value has been published, it returns.
            val progress = playerService?.seekState?.value?.progress ?: return
            if (currentV == View.VISIBLE && seekBar?.getProgress() != progress) {
                seekBar?.setProgress(progress)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears progress and detaches both the bar change listener and the player listener, so a
        // later bind re-adds them; the bar is shown and then hidden in that order.
        seekBar?.setProgress(0)
        seekBar?.removeListener(seekBarChangeListener)
        seekBar?.show()
        seekBar?.hide()
        handle?.player?.removeListener(playerListener)
    }
}
