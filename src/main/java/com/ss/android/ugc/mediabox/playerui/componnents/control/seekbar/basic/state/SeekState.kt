/*
 * Mutable seek position, starting at -1, plus a nullable pair of integers for the range.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.state

class SeekState {
    var position: Long = -1
    var range: Pair<Int, Int>? = null
}
