package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** The name and version of the TCM module are dynamically configurable. Change this field to switch to a new module. */
@SettingsKey
@SettingsTag
public interface TcmNameCtrySettings {
    /**
     * "TCM" is the module name used while this setting keeps its default.
     */
    String DEFAULT = "TCM";
}
