package com.ss.android.ugc.aweme.sharer.ui.bar

import com.ss.android.ugc.aweme.sharer.ui.ShareActionItem

/** Hears clicks on the entries of a ShareActionBar. */
interface ShareActionListener {
    fun onActionClick(item: ShareActionItem)
}
