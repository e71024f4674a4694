package com.ss.android.ugc.aweme.player.sdk.api

/**
 * Marker interface without members.
 */
interface PlayerEventMarker
