/*
 * Base for a view behavior that, on start, records the root view and builds a scope and a finder
 * from it, then calls onBind; stop runs onStop once per start.
 */
package com.ss.android.ugc.mediabox.behavior

import android.view.View
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.ui.ViewFinder
import com.ss.android.ugc.mediabox.view.ViewManager

abstract class BaseBehavior : ViewBehavior {

    lateinit var viewScope: SContext
        private set
    lateinit var holder: ViewFinder
        private set
    lateinit var rootView: View
        private set

    private var started = false

    final override fun start(attachment: Attachment?, view: View, manager: ViewManager?) {
        rootView = view
        viewScope = SContext(view)
        if (manager != null) {
            viewScope.token = manager
        }
        holder = ViewFinder(view)
        onBind(attachment)
        // Set after onBind, so if onBind throws the behavior stays unstarted and stop skips
        // onStop.
        started = true
    }

    final override fun stop() {
        if (started) {
            onStop()
            started = false
        }
    }

    final override fun isStarted(): Boolean {
        return started
    }

    abstract fun onBind(attachment: Attachment?)

    open fun onStop() {}
}
