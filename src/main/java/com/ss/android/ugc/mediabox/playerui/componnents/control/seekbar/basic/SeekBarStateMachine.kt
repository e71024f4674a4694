/*
 * Tracks how the seek bar is being used as one of four states and maps each event to the next
 * state. The callback runs after state has been updated and gets the new state and the event that
 * caused it.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

class SeekBarStateMachine(private val listener:(SeekBarStateMachine.State, SeekBarStateMachine.Event) -> Unit) {

    enum class State {
        FROZEN, DEFAULT, ACTIVE, DRAGGING
    }

    enum class Event {
        PAUSE, RESUME, DRAG, RELEASE, TIMEOUT, FREEZE, UNFREEZE, VIDEO_CHANGE, RENDER_FIRST, SEARCH_SEEK
    }

    var state: State = State.DEFAULT
    var previousState: State = State.DEFAULT

    /**
     * RELEASE, FREEZE, UNFREEZE and VIDEO_CHANGE set their target state from any state. Every
     * other event moves the state only from the states named in its branch and otherwise leaves it
     * as it is.
     */
    fun handleEvent(event: Event) {
        val preState = state
        val newState = when (event) {
            Event.PAUSE -> if (state == State.DEFAULT) State.ACTIVE else state
            Event.RESUME -> if (state == State.ACTIVE) State.DEFAULT else state
            Event.DRAG -> if (state == State.DEFAULT || state == State.ACTIVE) State.DRAGGING else state
            Event.RELEASE -> State.ACTIVE
            Event.TIMEOUT -> if (state == State.ACTIVE) State.DEFAULT else state
            Event.FREEZE -> State.FROZEN
            Event.UNFREEZE -> State.DEFAULT
            Event.VIDEO_CHANGE -> State.DEFAULT
            Event.RENDER_FIRST -> if (state == State.ACTIVE) State.DEFAULT else state
            Event.SEARCH_SEEK -> if (state == State.DEFAULT) State.ACTIVE else state
        }
        state = newState
        // The listener also fires on VIDEO_CHANGE and PAUSE when the state does not change, for
        // example PAUSE while DRAGGING. previousState is updated only when the listener fires.
        if (preState != newState || event == Event.VIDEO_CHANGE || event == Event.PAUSE) {
            previousState = preState
            listener(state, event)
        }
    }
}
