package com.ss.android.ugc.playerkit.exp;

/**
 * Player experiment switches read by the player layer. Minimal version (the ab part owns this
 * package): every switch answers its default — features off, counts and modes at their base values.
 */
public final class PlayerExperiments {
    private PlayerExperiments() {
    }

    // session and tracing
    public static boolean isSessionTraceEnabled() { return false; }
    public static int getStackTraceMode() { return 0; }
    public static int getMaxCachedEventCount() { return 50; }
    public static boolean useSessionPlaySess() { return false; }
    public static boolean isPsmV3Enabled() { return false; }
    public static boolean isStoreAllEventsEnabled() { return false; }
    public static boolean isMergeCachedPlaySessionEnabled() { return false; }
    public static boolean isReportOverwrittenOnePlayEnabled() { return false; }
    public static boolean isReportWithoutSessionKeyEnabled() { return false; }
    public static boolean isReleaseBackgroundEnabled() { return false; }
    public static boolean isSaveTagEnabled() { return false; }

    // bitrate and url choice
    /** 1 highest, 2 lowest, anything else the one nearest the default bitrate. */
    public static int bitrateSelectMode() { return 0; }
    public static boolean skipBitrateConfig() { return true; }
    public static boolean enableSourceProviders() { return false; }
    public static boolean enableUrlFallback() { return false; }
    public static boolean isVideoOnlyBitrateEnabled() { return false; }
    public static boolean isBitrateSortEnabled() { return false; }
    public static boolean isVideoBitrateAdjustEnabled() { return false; }
    public static boolean isAudioBitrateMergeEnabled() { return false; }
    public static boolean hitBitrateEnabled() { return false; }
    public static boolean isPreloadedBitrateFirst() { return false; }
    public static boolean isPreSelectHookEnabled() { return false; }
    public static boolean isDashEnabled() { return false; }
    public static boolean isDashSelectSessionEnabled() { return false; }
    public static boolean isColdBootUrlEnabled() { return false; }
    public static boolean isLazyCacheInfoEnabled() { return false; }
    public static boolean isModelMapInitEnabled() { return false; }
    public static boolean isSubtitleUrlListEnabled() { return false; }

    // decoding
    public static boolean isHevcEnabled() { return false; }
    public static boolean isHardwareDecodeEnabled() { return true; }
    public static boolean isHardwareAccelerationEnabled() { return true; }
    public static boolean isDecodeLevelSwitchEnabled() { return false; }
    public static boolean isHdrFilterEnabled() { return false; }
    public static boolean isHdrOnlyEnabled() { return false; }
    public static int getPerfOptLevel() { return 0; }

    // loudness
    public static int getLoudnessNormMode() { return 0; }
    public static int getLoudnessNormAllMode() { return 0; }
    public static float getTargetMomentaryLoudness() { return 0f; }
    public static float getTargetShortTermLoudness() { return 0f; }
    public static float getMaxSourceLoudness() { return Float.MAX_VALUE; }
    public static String getEqInfoJson() { return null; }
    public static boolean isSkipMatchingPlatformLuEnabled() { return false; }

    // start-up scheduling
    public static boolean deferMdlStart() { return false; }
    public static boolean deferAdditionalInit() { return false; }
    public static boolean deferPreloadManagerServiceInit() { return false; }
    public static boolean deferPreloadManagerServiceImplInit() { return false; }
    public static boolean deferBrightnessInit() { return false; }
    public static boolean deferBrightnessMonitorInit() { return false; }
    public static boolean deferVideoPluginInit() { return false; }
    public static boolean deferBmfPluginInit() { return false; }
    public static boolean deferFeedPrerender() { return false; }
    public static long taskDelay() { return 0L; }
    public static boolean useScheduledExecutor() { return false; }
    public static boolean brightnessReportEnabled() { return false; }
    public static boolean isEnabled() { return false; }

    // packed switches (bit i = switch i, see ConfigFlags)
    /** Bit 0: bind the big core when preparing; bit 1: reset the core when stopping. */
    public static int bindCpuCoreFlags() { return 0; }
    /** Bit 0: check options, bit 1: set volume, bit 2: set playback params for duplicate calls. */
    public static int duplicateConfigFlags() { return 0; }
}
