package com.ss.android.ugc.aweme.tv.feed.listener

/**
 * The video fragments name the feed player's event listener (hardware decode failure, completion,
 * first frame, next video) by this name; it is the same interface.
 */
typealias HardwarePlayFailedListener = PlayerEventListener
