/*
 * Int fold threshold; with DEFAULT 3, three history entries fold while two do not.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 在大于等于这个数时，会折叠历史搜索记录 */
@SettingsKey
@SettingsTag
public interface MtSearchHistoryFoldCountSettings {
    int DEFAULT = 3;
}
