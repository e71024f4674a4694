/*
 * Marker type accepted by setExtra on both player interfaces; it declares no members.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerExtra {
}
