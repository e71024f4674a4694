/*
 * Empty marker interface; it declares no members to implement.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerConfig {
}
