package com.ss.android.ugc.aweme.sharer.ui

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.ss.android.ugc.aweme.sharer.ShareChannel

/**
 * What a SharePanelDialog shows: an optional top view, the channel row (shareChannels, which the
 * panel may filter in place), the action row, the titles and the cancel text. shareCallback hears
 * each channel click; shouldAnimateActionBar, when set, is asked at each show whether the action
 * row plays its entrance animation.
 */
class SharePanelConfig(
    val shareCallback: ShareCallback,
    val shareChannels: MutableList<ShareChannel> = ArrayList(),
    val actionItems: List<ShareActionItem>? = null,
    val topView: View? = null,
    val hideShareChannels: Boolean = false,
    val filterUnavailableChannels: Boolean = true,
    val shouldAnimateActionBar: (() -> Boolean)? = null,
    @StringRes val titleRes: Int,
    @StringRes val cancelTextRes: Int,
    @ColorRes val titleColorRes: Int,
    val titleAlpha: Float = 1f
) {
    interface ShareCallback {
        fun onChannelSelected(channel: ShareChannel)
    }
}
