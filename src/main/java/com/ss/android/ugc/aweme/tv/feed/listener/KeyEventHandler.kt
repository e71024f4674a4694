/*
 * Key handling contract that returns Int codes; onKeyUp returns 1 unless an implementer overrides
 * it.
 */
package com.ss.android.ugc.aweme.tv.feed.listener

import android.view.KeyEvent

interface KeyEventHandler {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Int

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Int {
        return 1
    }

    companion object
}
