/*
 * String template key; positional %1$s fills the subdomain and %2$s the segment after wiki/ in
 * DEFAULT.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 非中国区维基百科一词条的复用能力，新增文案配置，%1$s、%2$s 为替换变量
 */
@SettingsKey
@SettingsTag
public interface WikipediaAnchorUrlPlaceholderSettings {
    String DEFAULT = "https://%1$s.m.wikipedia.org/wiki/%2$s";
}
