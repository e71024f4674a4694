/*
 * Shows one lazily created success dialog that every call shares, and skips showing it while that
 * instance is already added.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import androidx.fragment.app.FragmentManager

private val dialogLazy = lazy { FeedbackSuccessDialogFragment() }

private val dialog: FeedbackSuccessDialogFragment
    get() = dialogLazy.value

fun showDialog(manager: FragmentManager) {
    if (!dialog.isAdded) {
        dialog.show(manager, dialog.tag)
    }
}
