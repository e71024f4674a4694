/*
 * Drives the play icon and tap-to-toggle playback for a player view. onBind wires up three inputs:
 * ResetEvent emissions from the view scope, taps on the holder, and resume and pause callbacks
 * from the session player. Resets and taps both lead to updatePlayState, which reads the player's
 * state index and then plays or pauses. The player listener is kept in playListener so that onStop
 * can remove it, which means onBind and onStop are expected to run in pairs.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.playbutton

import android.view.View
import androidx.lifecycle.Observer
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.model2.ResetEvent
import com.ss.android.ugc.mediabox.util.DebugUtils

internal class PlayButtonController : PlayerUiComponent() {

    /**
     * Kotlin's lazy caches its first result, even a null one, so a lookup made before rootView is
     * set leaves the icon null for the controller's whole life.
     */
    private val playIconLazy = lazy {
        rootView?.findViewById<View>(R.id.play_iv)
    }
    private val playIconView by playIconLazy

    private val playerServiceLazy = lazy {
        viewScope?.get(ResetEvent::class.java)
    }
    private val playerService by playerServiceLazy

    private val resetObserver = Observer<Unit> {
        onPlayStateChanged(it)
    }

    /** The listener added to the session player in onBind, removed again in onStop. */
    private var playListener: PlayerEventListener? = null

    override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)
        playerService?.apply {
            // Removing the observer first stops repeated onBind calls from registering
            // resetObserver twice.
            event.removeObserver(resetObserver)
            event.observe(viewScope!!.lifecycleOwner, resetObserver)
        }
        holder?.setClickListener {
            onPlayClicked(it)
        }

        player?.handle?.player?.addListener(object : PlayerEventListener {
            override fun onPlayResumed(itemId: String?) {
                playIconView?.run {
                    visibility = View.VISIBLE
                    alpha = 0f
                    animate().alpha(0.3f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(100)
                        .start()
                }
            }

            override fun onPlayPaused(itemId: String?) {
                playIconView?.run {
                    visibility = View.GONE
                }
            }
        }.also { playListener = it })
    }

    private fun onPlayStateChanged(state: Unit) {
        updatePlayState()
    }

    private fun onPlayClicked(view: View) {
        updatePlayState()
    }

    override fun onStop() {
        player?.handle?.player?.removeListener(playListener)
        super.onStop()
    }

    // Toggles playback depending on the player's current state code.
    private fun updatePlayState() {
        val simPlayer = player?.handle?.player
        // A missing player gives -1, which still goes through the same checks. Any index that
        // isValidMode rejects and that is not 5 leaves playback unchanged.
        val state = simPlayer?.getState()?.getIndex() ?: -1
        if (DebugUtils.isValidMode(state)) {
            player?.handle?.player?.play()
        } else if (5 == state) {
            player?.handle?.player?.pause()
        }
    }
}
