/*
 * Deferred task contract whose trigger key comes from resolving getStage() through
 * LegoTriggerResolver. Run does nothing, so the work goes through initialize, and targetProcess
 * returns 1048575.
 */
package com.ss.android.ugc.aweme.lego;

import android.content.Context;

import com.ss.android.ugc.aweme.lego.boot.LegoTriggerResolver;

public interface LegoDeferredTask extends LegoBaseTask {
    TaskPriority getStage();

    void initialize(Context context, boolean isForced);

    @Override
    default LegoKey triggerType() {
        return LegoTriggerResolver.INSTANCE.resolveStage(getStage());
    }

    @Override
    default void run(Context context) {
    }

    @Override
    default int targetProcess() {
        return 1048575;
    }
}
