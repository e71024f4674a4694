/*
 * Looks up experiment configuration text by key; EMPTY overrides only toString, so getExpConfig
 * gives it an empty string for every key.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface IStrategyCenterPreciseExpService {
    public static final IStrategyCenterPreciseExpService EMPTY = new IStrategyCenterPreciseExpService() {
        @Override
        public final String toString() {
            return "IPreciseExpService.EMPTY";
        }
    };

    default String getExpConfig(String abKey) {
        return "";
    }
}
