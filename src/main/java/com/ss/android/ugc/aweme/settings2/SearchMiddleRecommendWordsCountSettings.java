/*
 * Int settings key giving how many middle recommended words the search page requests, default 12.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 搜索页中部推荐词请求个数 */
@SettingsKey
@SettingsTag
public interface SearchMiddleRecommendWordsCountSettings {
    int DEFAULT = 12;
}
