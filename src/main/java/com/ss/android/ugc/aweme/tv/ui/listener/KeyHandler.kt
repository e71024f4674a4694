/*
 * Base key handler: onKeyDown runs onUnhandledKey as a pre-check, then routes D-pad, enter/center
 * and back/B keys to overridable hooks that return an Int code. Each default hook returns 2, other
 * keys get 0 from onOtherKey, and a 0 from the pre-check ends handling early.
 */
package com.ss.android.ugc.aweme.tv.ui.listener

import android.view.KeyEvent
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler

open class KeyHandler : KeyEventHandler {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        // KeyEventHandler allows a null event; without one no hook can run, so nothing is handled.
        event ?: return 0
        // A zero result from the pre-check stops any further handling
        val code = onUnhandledKey(keyCode, event)
        if (code == 0) {
            return 0
        }

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> onDpadUp(event)
            KeyEvent.KEYCODE_DPAD_DOWN -> onDpadDown(event)
            KeyEvent.KEYCODE_DPAD_LEFT -> onDpadLeft(event)
            KeyEvent.KEYCODE_DPAD_RIGHT -> onDpadRight(event)
            // Enter and D-pad center always yield 2 and have no hook to override.
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> 2
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_B -> onBack(event)
            else -> onOtherKey(keyCode, event)
        }
    }

    open fun onDpadLeft(event: KeyEvent): Int {
        return 2
    }

    open fun onDpadRight(event: KeyEvent): Int {
        return 2
    }

    open fun onDpadUp(event: KeyEvent): Int {
        return 2
    }

    open fun onDpadDown(event: KeyEvent): Int {
        return 2
    }

    open fun onBack(event: KeyEvent): Int {
        return 2
    }

    /**
     * Default 0 for every key outside the routed set.
     */
    open fun onOtherKey(keyCode: Int, event: KeyEvent): Int {
        return 0
    }

    /**
     * The default 2 lets every key reach routing; an override that returns 0 blocks all of them.
     */
    open fun onUnhandledKey(keyCode: Int, event: KeyEvent): Int {
        return 2
    }

}
