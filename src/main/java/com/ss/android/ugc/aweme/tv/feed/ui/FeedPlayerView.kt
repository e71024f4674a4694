/*
 * Player UI component with no behavior of its own, used as PlayerOverlayHolder's presenter.
 */
package com.ss.android.ugc.aweme.tv.feed.ui

import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent

internal class FeedPlayerView: PlayerUiComponent()
