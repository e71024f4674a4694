/*
 * Holds a category's title together with the feedback options listed under it.
 */
package com.ss.android.ugc.aweme.tv.feedback.ui

import com.ss.android.ugc.aweme.tv.feedback.model.FeedbackOption

class CategoryOptions(
    val title: String,
    val options: List<FeedbackOption>
)
