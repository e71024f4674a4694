/*
 * Empty marker interface with no members, returned by ICommonConfig.getExtraConfig.
 */
package com.ss.android.ugc.aweme.simkit.api;

public interface ExtraConfig {
}
