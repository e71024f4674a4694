/*
 * Annotated String settings key whose only member is its DEFAULT constant.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

@SettingsKey
@SettingsTag
public interface ShopLinkAnchorDisclaimerSettings {
    String DEFAULT = "";
}
