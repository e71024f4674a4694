/*
 * On each bind, looks up the session for the view scope's token through MediaBoxManager and hands
 * its handle to playerService as the player. A missing token, session or handle leaves the player
 * unchanged.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import com.ss.android.ugc.mediabox.MediaBoxManager
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta

internal class PlayerSourcePresenter : BasePresenter() {

    override fun onPlayerBound(item: VideoMeta?) {
        viewScope.token?.let { MediaBoxManager.findSession(it) }?.handle?.let {
            playerService?.player =  it
        }
    }
}
