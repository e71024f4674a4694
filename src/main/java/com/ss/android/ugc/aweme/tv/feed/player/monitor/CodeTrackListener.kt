package com.ss.android.ugc.aweme.tv.feed.player.monitor

import com.ss.android.ugc.playerkit.tracker.TrackedItem

/**
 * The app's listener on the player kit's code tracker (CodeTracker.setListener), set at player-kit
 * start; the tracked codes are read with CodeTracker.drainCodes when a play is reported.
 */
class CodeTrackListener : TrackedItem
