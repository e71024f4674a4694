package com.ss.android.ugc.aweme.sharer.ui.bar

import com.ss.android.ugc.aweme.sharer.ShareChannel

/** Hears clicks on the entries of a ShareChannelBar. */
interface ShareChannelListener {
    fun onChannelClick(channel: ShareChannel)
}
