package com.ss.android.ugc.aweme.video.config;

/**
 * Wraps the app's player config before the player kit uses it.
 */
public interface ISimPlayerConfigInjectWrapper {
    ISimPlayerConfig wrap(ISimPlayerConfig config);
}
