package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** User Behavior Realtime Reporting Switch. The default value is open. */
@SettingsKey
@SettingsTag
public interface RealTimeReportEnableSettings {
    /**
     * True matches the documented default of real-time reporting being open.
     */
    boolean DEFAULT = true;
}
