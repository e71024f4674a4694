/*
 * Startup task that first initializes the video SDK and then sets up the launch log manager with
 * upload enabled. A listener on that manager forwards every event map to the shared event logger.
 */
package com.ss.android.ugc.aweme.launcher.task;

import android.content.Context;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.launchlog.LaunchLogListener;
import com.ss.android.launchlog.LaunchLogManager;
import com.ss.android.ugc.aweme.common.ExecutorProvider;
import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;
import com.ss.android.ugc.aweme.tv.exp.StartupOptExp;
import com.ss.android.ugc.aweme.video.VideoSdkInitializer;

import java.util.Map;

public class InitFramework implements LegoTask {
    @Override // com.ss.android.ugc.aweme.lego.LegoTask
    public TaskType type() {
        // The experiment flag is read on each type() call; when task optimization is on, the task
        // is scheduled as BACKGROUND, otherwise as MAIN.
        if (StartupOptExp.INSTANCE.isTasksOptimizeEnabled()) {
            return TaskType.BACKGROUND;
        }
        return TaskType.MAIN;
    }

    @Override // com.ss.android.ugc.aweme.lego.LegoBaseTask
    public void run(Context context) {
        VideoSdkInitializer.init(context);
        initializeLaunchLog();
    }

    private void initializeLaunchLog() {
        LaunchLogManager.getInstance(AppContextHolder.getApplication());
        LaunchLogManager.setNeedUpload(true);
        LaunchLogManager instance = LaunchLogManager.getInstance(AppContextHolder.getApplication());
        // Each launch-log event map is passed unchanged to ExecutorProvider.logEvent under the
        // event name launch_log.
        instance.setListener(new LaunchLogListener() {
            @Override
            public final void onEvent(Map<String, String> map) {
                ExecutorProvider.logEvent("launch_log", map);
            }
        });
    }
}
