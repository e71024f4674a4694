package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Configuration item for injecting the parameter {sec_link_scene} */
@SettingsKey
@SettingsTag
public interface UgSecLinkUrlSettings {
    /**
     * String setting for sec_link_scene injection; it defaults to empty rather than null.
     */
    String DEFAULT = "";
}
