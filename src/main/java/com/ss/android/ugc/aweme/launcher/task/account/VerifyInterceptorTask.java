/*
 * Background startup task whose only work is registering a fresh AiInterceptorImpl with
 * AiInterceptorRegistry; trigger and process handling come from the LegoTask defaults.
 */
package com.ss.android.ugc.aweme.launcher.task.account;

import android.content.Context;

import com.ss.android.ugc.aweme.ai.AiInterceptorImpl;
import com.ss.android.ugc.aweme.ai.AiInterceptorRegistry;
import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;

public class VerifyInterceptorTask implements LegoTask {
    @Override // com.ss.android.ugc.aweme.lego.LegoTask
    public TaskType type() {
        return TaskType.BACKGROUND;
    }

    @Override // com.ss.android.ugc.aweme.lego.LegoBaseTask
    public void run(Context context) {
        AiInterceptorRegistry.register(new AiInterceptorImpl());
    }
}
