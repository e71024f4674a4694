/*
 * Builds player sessions, each with its own ViewManager and a DefaultPlayerHandle, and keeps them
 * in a map keyed by DebugUtils.identityHash of that manager, so findSession and releaseSession can
 * look a session up from the manager alone. createSession registers the session, attaches a
 * PlayerUiLayout and adds the manager's root view to the group. releaseSession removes the entry
 * and frees the player.
 */
package com.ss.android.ugc.mediabox

import android.view.ViewGroup
import com.ss.android.ugc.mediabox.view.ViewManager
import com.ss.android.ugc.mediabox.playerui.layout.PlayerUiLayout
import com.ss.android.ugc.mediabox.playerui.state.PlayerUiState
import com.ss.android.ugc.mediabox.playerui.state.SimkitPlayerHolder
import com.ss.android.ugc.mediabox.util.DebugUtils

/**
 * Creates player sessions and keeps them keyed by their view manager.
 */
object MediaBoxManager {

    /**
     * Not synchronized; entries leave only through releaseSession.
     */
    private val sessions: MutableMap<Int, PlayerSession> = mutableMapOf()

    @JvmStatic
    fun createDefaultHandle(): PlayerHandle {
        return DefaultPlayerHandle(null)
    }

    @JvmStatic
    fun createHandle(holder: SimkitPlayerHolder?): PlayerHandle {
        return DefaultPlayerHandle(holder)
    }

    fun createSession(group: ViewGroup, state: PlayerUiState): PlayerSession {
        val manager = ViewManager()
        val session = PlayerSessionImpl(
            manager,
            createHandle(state.playerHolder),
            state
        )
        manager.setImmediate(state.isPaused)
        // Registered before attach, so a findSession for this manager made during attach already
        // finds it.
        sessions[DebugUtils.identityHash(manager)] = session
        manager.attach(
            PlayerUiLayout(-1, null, state),
            group.context
        )
        group.addView(manager.rootView)
        return session
    }

    @JvmStatic
    fun releaseSession(manager: ViewManager, state: PlayerUiState) {
        // An unknown or already released manager returns here, so a second release does nothing.
        val session = sessions.remove(DebugUtils.identityHash(manager)) ?: return
        if (state.isReady) {
            //if ready, release simPlayer
            session.handle.player.release()
        } else {
            //else release handle
            session.handle.release()
        }
    }

    @JvmStatic
    fun findSession(manager: ViewManager): PlayerSession? {
        return sessions[DebugUtils.identityHash(manager)]
    }
}
