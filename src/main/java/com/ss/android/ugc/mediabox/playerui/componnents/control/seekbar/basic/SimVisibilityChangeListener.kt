/*
 * Callback that receives a backup visibility and a current visibility value.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic

fun interface SimVisibilityChangeListener {
    fun onSimVisibilityChanged(backup: Int, current: Int)
}
