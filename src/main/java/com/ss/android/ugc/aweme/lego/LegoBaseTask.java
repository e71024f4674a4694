/*
 * Base startup-task contract; getTaskName defaults to the implementing class's simple name, for
 * example InitFramework.
 */
package com.ss.android.ugc.aweme.lego;

import android.content.Context;

public interface LegoBaseTask {
    LegoKey triggerType();

    void run(Context context);

    default String getTaskName() {
        return getClass().getSimpleName();
    }

    int targetProcess();
}
