package com.ss.android.ugc.aweme.compliance.api

import android.view.View
import android.widget.Toast

/**
 * A short notice of a policy change shown over the given view's screen.
 */
open class PolicyNoticeToast(private val anchor: View) {
    open fun show(text: CharSequence) {
        Toast.makeText(anchor.context, text, Toast.LENGTH_LONG).show()
    }
}
