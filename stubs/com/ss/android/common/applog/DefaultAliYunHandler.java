// Stub: replaces the analytics SDK's handler for one vendor's device identifiers
// (com.ss.android.common.applog.DefaultAliYunHandler, not served): there is no such vendor service
// here, so it reports no identifier.
package com.ss.android.common.applog;

public final class DefaultAliYunHandler {
    private static final DefaultAliYunHandler INSTANCE = new DefaultAliYunHandler();

    private DefaultAliYunHandler() {
    }

    public static DefaultAliYunHandler getInstance() {
        return INSTANCE;
    }

    public String getCloudUuid() {
        return null;
    }
}
