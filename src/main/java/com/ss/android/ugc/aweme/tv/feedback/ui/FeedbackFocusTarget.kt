/*
 * Enumerates the feedback screen's focus steps; the fragments compare the current step against
 * CATEGORY.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

enum class FeedbackFocusTarget {
    CATEGORY, QUICK_OPTION, SUBMIT_ONLINE_OPTION, SUBMIT_FREEFORM, NO_FOCUS
}
