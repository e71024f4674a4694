// Stub: part of the maker's tracing core (Otis, not served by any registry), written from Otis.kt,
// OtisConfig.kt and the app's tracking code: the launch scene: traced once per process, from the first trace call to
// the first finish call.
package com.bytedance.otis.core.monitor.scene;

import com.bytedance.otis.core.tracer.Tracer;

import java.util.Map;

public final class LaunchScenes {
    private LaunchScenes() {
    }

    public static final class Provider {
        private Provider() {
        }

        public static Tracer.Factory create() {
            return scene -> new Tracer() {
                private boolean started;

                @Override
                public synchronized boolean accept(Map<String, String> tags) {
                    if (started) return false;
                    started = true;
                    return true;
                }

                @Override
                public synchronized boolean shouldFinish(Map<String, String> tags) {
                    return started;
                }
            };
        }
    }
}
