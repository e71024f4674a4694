package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** When the conversation is not read for recommendations, display the number of messages before the last read message. By default, 5 messages are displayed. */
@SettingsKey
@SettingsTag
public interface MaxMessageCountForRecommendSettings {
    /**
     * At most 5 earlier messages before the last read one are shown.
     */
    int DEFAULT = 5;
}
