/*
 * Registers a lego launcher task for the BOOT_FINISH stage, but its run method does no work.
 */
package com.ss.android.ugc.aweme.launcher.task;

import android.content.Context;

import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;

public class LiteInitTask implements LegoTask {
    @Override
    public TaskType type() {
        return TaskType.BOOT_FINISH;
    }

    @Override
    public void run(Context context) {
    }
}
