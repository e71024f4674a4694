/*
 * Decorates an incoming player config by wrapping it in a SimPlayerConfigProxy, building a new
 * proxy on each wrap call.
 */
package com.ss.android.ugc.aweme.simkit.config;

import com.ss.android.ugc.aweme.video.config.ISimPlayerConfig;
import com.ss.android.ugc.aweme.video.config.ISimPlayerConfigInjectWrapper;

public class SimPlayerConfigInjectWrapper implements ISimPlayerConfigInjectWrapper {
    @Override
    public ISimPlayerConfig wrap(ISimPlayerConfig simPlayerConfig) {
        return new SimPlayerConfigProxy(simPlayerConfig);
    }
}
