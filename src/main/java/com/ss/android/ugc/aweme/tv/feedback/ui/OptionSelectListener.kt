/*
 * Callback through which a feedback option picked in the UI is passed on.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption

interface OptionSelectListener {
    fun onOptionSelected(option: FeedbackOption)
}
