/*
 * Task contract bound to an activity class and a theme, always triggered by LegoKey.INFLATE; run
 * is empty, so the work happens in inflate with the activity.
 */
package com.ss.android.ugc.aweme.lego;

import android.app.Activity;
import android.content.Context;

public interface LegoInflate extends LegoBaseTask {
    Class<? extends Activity> activity();

    void inflate(Context context, Activity activity);

    @Override
    default LegoKey triggerType() {
        return LegoKey.INFLATE;
    }

    @Override
    default void run(Context context) {
    }

    @Override
    default int targetProcess() {
        return 1048575;
    }

    int theme();
}
