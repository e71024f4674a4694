/*
 * Each list entry is either wrapped content or a placeholder.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui

sealed class ContentState {
    data class ContentItem<M>(val contentItem: M) : ContentState()
    object Placeholder : ContentState()
}
