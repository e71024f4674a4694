/*
 * Background startup task that warms up WebView cookie handling by creating the cookie sync
 * manager and then fetching the cookie manager instance.
 */
package com.ss.android.ugc.aweme.launcher.initializer.preload;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.lego.TaskType;

public class PreloadCookieTask implements LegoTask {
    @Override // com.ss.android.ugc.aweme.lego.LegoTask
    public TaskType type() {
        return TaskType.BACKGROUND;
    }

    @Override // com.ss.android.ugc.aweme.lego.LegoBaseTask
    public void run(Context context) {
        // Any Throwable from either call is swallowed, so the task ends normally even when cookie
        // setup fails.
        try {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance();
        } catch (Throwable th) {
        }
    }
}
