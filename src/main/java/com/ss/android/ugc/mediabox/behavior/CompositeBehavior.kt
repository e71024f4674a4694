/*
 * Groups view behaviors so they start and stop together, passing each one either the given view or
 * a child found by its recorded id. bindContext and release reach only members that also implement
 * ChildBehavior.
 */
package com.ss.android.ugc.mediabox.behavior

import android.view.View
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.view.ViewManager

class CompositeBehavior : ViewBehavior, ChildBehavior {
    private val behaviors: MutableList<ViewBehavior> = ArrayList()
    private val childIds: MutableList<Int?> = ArrayList()
    private var started = false

    fun addBehavior(behavior: ViewBehavior): CompositeBehavior {
        return insertBehavior(0, behavior)
    }

    private fun insertBehavior(index: Int, behavior: ViewBehavior): CompositeBehavior {
        // Behaviors are appended in the order they are added, each with child id 0, so start hands
        // each one the parent view itself.
        behaviors.add(behavior)
        childIds.add(0)
        return this
    }

    override fun start(attachment: Attachment?, view: View, manager: ViewManager?) {
        // With no behaviors the loop is skipped, but started still becomes true, so a later stop
        // just clears it.
        val length = behaviors.size
        if (length > 0) {
            var i = 0
            while (true) {
                val behavior = behaviors[i]
                val childId = childIds[i]
                var realView = view
                // a non-zero id targets a child of the given view
                if (childId != 0) {
                    realView = view.findViewById(childIds[i]!!)
                }
                behavior.start(attachment, realView, manager)
                i++
                if (i >= length) {
                    break
                }
            }
        }
        started = true
    }

    override fun stop() {
        // Only a started composite forwards stop, so repeated stop calls reach the members once.
        if (started) {
            for (behavior in behaviors) {
                behavior.stop()
            }
            started = false
        }
    }

    override fun isStarted(): Boolean {
        return started
    }

    override fun bindContext(attachment: Attachment?, manager: ViewManager) {
        for (behavior in behaviors) {
            // Members that are not ChildBehavior are skipped.
            if (behavior is ChildBehavior) {
                behavior.bindContext(attachment, manager)
            }
        }
    }

    override fun release() {
        for (behavior in behaviors) {
            if (behavior is ChildBehavior) {
                behavior.release()
            }
        }
    }
}
