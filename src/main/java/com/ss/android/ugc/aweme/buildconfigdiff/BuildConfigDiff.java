package com.ss.android.ugc.aweme.buildconfigdiff;

/**
 * The values that differ between the app's build flavours. This build has one flavour, whose
 * AppsFlyer key is the placeholder that LiteInitAppsFlyer gives too.
 */
public final class BuildConfigDiff {
    private BuildConfigDiff() {
    }

    public static String getAppsFlyerKey() {
        return "YOUR_APPSFLYER_DEV_KEY";
    }
}
