/*
 * Contract for behaviors started on a view with an attachment and an optional ViewManager, then
 * stopped.
 */
package com.ss.android.ugc.mediabox.behavior

import android.view.View
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.view.ViewManager

interface ViewBehavior {
    fun stop()

    fun start(attachment: Attachment?, view: View, manager: ViewManager?)

    fun isStarted(): Boolean
}
