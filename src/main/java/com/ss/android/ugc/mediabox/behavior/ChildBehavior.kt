/*
 * Hooks for binding to an attachment and ViewManager, and for releasing them.
 */
package com.ss.android.ugc.mediabox.behavior

import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.view.ViewManager

interface ChildBehavior {
    fun bindContext(attachment: Attachment?, manager: ViewManager)
    fun release()
}
