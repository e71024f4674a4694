/*
 * Pauses the player when the host pauses or the playing flag turns false, and calls play on the
 * next resume signal only if that pause was its own. With config.enabled it watches the lifecycle
 * owner's ON_PAUSE and ON_RESUME, otherwise PlaybackFlagsHolder.playing; onBind registers the
 * matching observer and onStop removes it.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.config.ResumeConfig
import com.ss.android.ugc.mediabox.playerui.model2.PlaybackFlagsHolder
import com.ss.android.ugc.mediabox.state.StateMode

class ResumePlaybackComponent(
    private val config: ResumeConfig?
) : PlayerUiComponent() {
    /**
     * Set when pauseIfNeeded paused the player; resumeIfNeeded plays only while it is set.
     */
    private var autoResumePending = false
    // 绑定后的第一次恢复不做处理
    private var skipNextResume = true

    private val resumeObserver by lazy {
        object: LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                resumeIfNeeded()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pauseIfNeeded()
            }
        }
    }

    private val visibilityObserver by lazy {
        Observer<Boolean> {
            if (it == true) resumeIfNeeded() else pauseIfNeeded()
        }
    }

    override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)
        if (config == null || !config.visible) return
        // Reset on each bind so the first resume signal is ignored, such as the catch-up ON_RESUME
        // sent when observing an already resumed lifecycle.
        skipNextResume = true
        if (config.enabled) {
            viewScope!!.lifecycleOwner.lifecycle.addObserver(resumeObserver)
        } else {
            viewScope?.get(PlaybackFlagsHolder::class.java)?.playing?.observeForever(visibilityObserver)
        }
    }

    override fun onStop() {
        super.onStop()
        skipNextResume = false

        if (config?.enabled == true) {
            viewScope!!.lifecycleOwner.lifecycle.removeObserver(resumeObserver)
        } else {
            viewScope?.get(PlaybackFlagsHolder::class.java)?.playing?.removeObserver(visibilityObserver)
        }
    }

    private fun resumeIfNeeded() {
        if (skipNextResume) {
            skipNextResume = false
            return
        }
        // A missing player reads as mode 0; if isValidMode accepts the mode, nothing is played.
        val mode = player?.handle?.player?.state?.index ?: 0
        if (StateMode.isValidMode(mode)) return
        if (autoResumePending) {
            player?.handle?.player?.play()
        }
    }

    private fun pauseIfNeeded() {
        // State index 5 returns early, leaving both flags unchanged.
        if (player?.handle?.player?.state?.index == 5) return
        val mode = player?.handle?.player?.state?.index ?: 0
        if (StateMode.isValidMode(mode)) {
            autoResumePending = true
            player?.handle?.player?.pause()
        } else {
            autoResumePending = false
        }
        // A handled pause clears the skip, so the next resume is acted on.
        skipNextResume = false
    }
}
