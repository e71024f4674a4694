/*
 * Service contract whose run simply calls init, with the trigger key resolved from its TaskType
 * through resolveService rather than the resolve used by LegoTask.
 */
package com.ss.android.ugc.aweme.lego;

import android.content.Context;

import com.ss.android.ugc.aweme.lego.boot.LegoTriggerResolver;

public interface LegoService extends LegoBaseTask {
    void init(Context context);

    TaskType type();

    @Override
    default void run(Context context) {
        init(context);
    }

    @Override
    default LegoKey triggerType() {
        return LegoTriggerResolver.INSTANCE.resolveService(type());
    }

    @Override
    default int targetProcess() {
        return 1048575;
    }
}
