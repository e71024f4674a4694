/*
 * Task contract used by the launcher tasks: the trigger key comes from resolving type() through
 * LegoTriggerResolver. Execution is not serial by default, and the deprecated process scope
 * defaults to MAIN.
 */
package com.ss.android.ugc.aweme.lego;

import com.ss.android.ugc.aweme.lego.boot.LegoTriggerResolver;

public interface LegoTask extends LegoBaseTask {
    @Deprecated
    default ProcessScope process() {
        return ProcessScope.MAIN;
    }

    default boolean serialExecute() {
        return false;
    }

    TaskType type();

    @Override
    default LegoKey triggerType() {
        return LegoTriggerResolver.INSTANCE.resolve(type());
    }

    @Override
    default int targetProcess() {
        return 1048575;
    }
}
