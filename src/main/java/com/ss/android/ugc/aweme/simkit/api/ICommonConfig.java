/*
 * Supplies shared settings through default methods, so an implementation overrides only the
 * settings it needs. Each object getter builds a new empty anonymous instance, the debug flag is
 * false and the preload list is null.
 */
package com.ss.android.ugc.aweme.simkit.api;

import com.ss.android.ugc.playerkit.videoview.url.PreloadTarget;

import java.util.List;

public interface ICommonConfig {
    default  PlayerConfig getPlayerConfig() {
        // A new anonymous instance is made on each call, so two calls never return the same
        // object.
        return new PlayerConfig() {};
    }

    default PlayerFactory getPlayerFactory() {
        return new PlayerFactory() {};
    }

    default ExtraConfig getExtraConfig() {
        return new ExtraConfig() {};
    }

    default boolean isDebugMode() {
        return false;
    }

    /**
     * Null rather than an empty list, so a caller iterating the result has to check for null
     * first.
     */
    default List<PreloadTarget> getPreloadTargets() {
        return null;
    }
}
