/*
 * Runs a function inline on the calling thread when isImmediate is true; otherwise it posts the
 * function to the given Handler's queue to run later.
 */
package com.ss.android.ugc.mediabox.ui

import android.os.Handler

class MainThreadRunner(
    private val handler: Handler,
    val isImmediate: Boolean
) {
    fun runOrPost(function: () -> Unit) {
        if (isImmediate) {
            function()
        } else {
            handler.post { runTask(function) }
        }
    }

    companion object {
        private fun runTask(function: () -> Unit) {
            function()
        }
    }
}
