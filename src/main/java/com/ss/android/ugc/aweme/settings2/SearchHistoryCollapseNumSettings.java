/*
 * Int threshold; with DEFAULT 4, four history words show the more button and three do not.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 历史搜索词总数大于等于该值才会展示更多按钮 */
@SettingsKey
@SettingsTag
public interface SearchHistoryCollapseNumSettings {
    int DEFAULT = 4;
}
