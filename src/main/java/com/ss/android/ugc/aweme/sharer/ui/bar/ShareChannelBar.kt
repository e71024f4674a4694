/*
 * Builds the channel row from a list of channels. Each entry reads the listener only when it is
 * clicked, so the listener can be set before or after setChannels, and clicks do nothing while it
 * is null.
 */
package com.ss.android.ugc.aweme.sharer.ui.bar

import android.content.Context
import android.util.AttributeSet
import com.ss.android.ugc.aweme.sharer.ShareChannel

/** The share panel's channel row: one entry per channel, in the order given. */
class ShareChannelBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ShareItemRow(context, attrs) {

    private var listener: ShareChannelListener? = null

    fun setChannels(channels: List<ShareChannel>?) {
        // Old entries are cleared first, so a repeat call replaces the row and a null list leaves
        // it empty.
        removeAllViews()
        channels?.forEach { channel ->
            addEntry(channel.label, channel.iconRes) { listener?.onChannelClick(channel) }
        }
    }

    fun setOnChannelClickListener(listener: ShareChannelListener?) {
        this.listener = listener
    }
}
