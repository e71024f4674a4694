/*
 * Declares a lego launcher task for the BOOT_FINISH stage whose run method does nothing with the
 * context it is given.
 */
package com.ss.android.ugc.aweme.launcher.task;

import android.content.Context;

import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;

public class PostVideoMusicManagerInitTask implements LegoTask {
    @Override
    public TaskType type() {
        return TaskType.BOOT_FINISH;
    }

    @Override
    public void run(Context context) {
    }
}
