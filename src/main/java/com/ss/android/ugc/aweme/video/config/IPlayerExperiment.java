package com.ss.android.ugc.aweme.video.config;

/**
 * A player experiment: whether it is on and its ratio value.
 */
public interface IPlayerExperiment {
    float getRatio();

    boolean isEnabled();
}
