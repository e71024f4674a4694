/*
 * Marker interface with no members; implementing it adds no obligations.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerTag {
}
