package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to display [From DuoShan] hashtag. Though this field is int type, it is used as a Boolean. */
@SettingsKey
@SettingsTag
public interface ShowFromDuoshanLabelSettings {
    /**
     * Read as a boolean: 0 is false, so the label is hidden by default.
     */
    int DEFAULT = 0;
}
