/*
 * Empty marker interface; ICommonConfig.getPlayerConfig returns an anonymous instance of it.
 */
package com.ss.android.ugc.aweme.simkit.api;

public interface PlayerConfig {
}
