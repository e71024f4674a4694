/*
 * Keeps one process-wide debug string that switches app-log debugging on when non-empty and off
 * when empty, and expires it after two days. setValue records the time only when the string
 * actually changes, so setting the same value again does not extend its life. getValue resets both
 * value and timestamp once the window has passed.
 */
package com.ss.android.ugc.aweme.tv.settings.debug;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.applog.AppLogConfig;

import java.util.concurrent.TimeUnit;

public final class DebugSettingManager {
    private String value = "";

    private long updateTime;

    static final class SingletonHolder {

        static final DebugSettingManager INSTANCE = new DebugSettingManager();

        SingletonHolder() {
        }
    }

    public static DebugSettingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public final void setValue(String newValue) {
        if (!newValue.equals(this.value)) {
            this.value = newValue;
            this.updateTime = System.currentTimeMillis();
        }
        if (StringUtils.isEmpty(newValue)) {
            disableDebug();
        } else {
            enableDebug();
        }
    }

    private void enableDebug() {
        AppLogConfig.getInstance().setDebugValue(this.value);
        AppLogConfig.getInstance().setDebugEnabled(true);
    }

    private void disableDebug() {
        AppLogConfig.getInstance().setDebugValue(this.value);
        AppLogConfig.getInstance().setDebugEnabled(false);
    }

    // A value set more than two days ago is cleared.
    public final String getValue() {
        // Example: a value set at hour 0 and read at hour 49 gives a gap over 48 hours, so value
        // becomes empty.
        if (System.currentTimeMillis() - this.updateTime > TimeUnit.DAYS.toMillis(2)) {
            this.value = "";
            this.updateTime = 0;
        }
        return this.value;
    }
}
