/*
 * Wraps an incoming preload config twice: first in a SimPreloadConfigProxy, then in a
 * FallbackVideoPreloadConfig that is returned as the outermost layer.
 */
package com.ss.android.ugc.aweme.simkit.config;

import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfig;
import com.ss.android.ugc.aweme.video.preload.IVideoPreloadConfigInjectWrapper;
import com.ss.android.ugc.aweme.video.preload.api.impl.FallbackVideoPreloadConfig;

public class SimPreloadConfigInjectWrapper implements IVideoPreloadConfigInjectWrapper {
    @Override
    public IVideoPreloadConfig wrap(IVideoPreloadConfig videoPreloadConfig) {
        return new FallbackVideoPreloadConfig(new SimPreloadConfigProxy(videoPreloadConfig));
    }
}
