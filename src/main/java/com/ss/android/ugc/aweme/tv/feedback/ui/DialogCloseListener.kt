package com.ss.android.ugc.aweme.tv.feedback.ui

/**
 * Callback for when a feedback dialog has closed. It takes no arguments.
 */
interface DialogCloseListener {
    fun onDialogClosed()
}

/** The name the feedback pages and the success dialog use for [DialogCloseListener]. */
typealias FeedbackSubmitSuccessDialogListener = DialogCloseListener
