package com.ss.android.ugc.aweme.player.sdk.component;

import com.ss.ttvideoengine.TTVideoEngine;

/**
 * Audio effect checks on the engine.
 */
public final class AudioEffectHelper {
    /** Engine int option that turns the volume hook (the app's own loudness processing) on. */
    public static final int VOLUME_HOOK_OPTION = 1071;

    private AudioEffectHelper() {
    }

    public static boolean isVolumeHookEnabled(TTVideoEngine engine) {
        return engine != null && engine.getIntOption(VOLUME_HOOK_OPTION) == 1;
    }
}
